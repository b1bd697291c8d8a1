/*
 * Declares the DRM callbacks that DrmEventDispatcher calls; all but the one-argument error carry
 * the window index and period the dispatcher was built with, and all do nothing unless overridden.
 */
package drm;

import mediasource.PeriodId;

/**
 * Hears DRM session events. Every method has an empty default, so a listener overrides only the
 * events it wants. The one-argument error form is the one {@link app.dispatch3.TaskWrapper} calls;
 * {@link DrmEventDispatcher} hands it on to the three-argument form with its window and period.
 */
public interface DrmEventListener {

    default void onDrmSessionManagerError(Exception error) {
    }

    default void onDrmSessionManagerError(int windowIndex, PeriodId periodId, Exception error) {
    }

    /**
     * state is passed through unchanged from drmSessionAcquired.
     */
    default void onDrmSessionAcquired(int windowIndex, PeriodId periodId, int state) {
    }

    default void onDrmKeysLoaded(int windowIndex, PeriodId periodId) {
    }

    default void onDrmKeysRestored(int windowIndex, PeriodId periodId) {
    }

    default void onDrmKeysRemoved(int windowIndex, PeriodId periodId) {
    }

    default void onDrmSessionReleased(int windowIndex, PeriodId periodId) {
    }
}
