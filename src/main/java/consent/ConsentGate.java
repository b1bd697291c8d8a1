/*
 * Reads the stored DMA consent setting and answers two questions from it. Each call re-reads and
 * reparses the preference string, so changes show at once; the runtime must be an
 * AnalyticsRuntime, or the cast throws.
 */
package consent;

import analytics.AnalyticsRuntime;
import analytics.ComponentHost;
import analytics.ConsentStatus;
import analytics.DmaConsent;
import measurement.ConsentType;

/** Whether DMA consent restricts what the runtime may keep. */
public final class ConsentGate {
    public final ComponentHost runtime;

    public ConsentGate(ComponentHost runtime) {
        this.runtime = runtime;
    }

    private DmaConsent dma() {
        return DmaConsent.parse(((AnalyticsRuntime) runtime).prefs.preferences().getString("dma_consent_settings", null));
    }

    /** Active once DMA consent has been set from any source. */
    public boolean isActive() {
        // Only a parsed source of exactly 100 counts as inactive.
        return dma().source != 100;
    }

    /** Restricted while ad user data is denied. */
    public boolean isRestricted() {
        return dma().statuses.get(ConsentType.AD_USER_DATA) == ConsentStatus.DENIED;
    }
}
