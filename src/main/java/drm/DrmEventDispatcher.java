/*
 * Fans DRM events out to a fixed list of listeners, stamping each with the window index and period
 * given at construction. Every method walks listeners in list order and calls the matching
 * callback, so an empty list makes every call do nothing. The error event alone goes through a
 * TaskWrapper and an adapter that adds the window and period back.
 */
package drm;

import app.dispatch3.TaskWrapper;
import mediasource.PeriodId;

import java.util.List;

/** Sends DRM events to {@link #listeners} for one window index and period. */
public final class DrmEventDispatcher {

    /**
     * The caller's list is kept, not copied, so listeners added to it later still receive events.
     */
    public final List<DrmEventListener> listeners;

    public final int windowIndex;

    public final PeriodId periodId;

    public DrmEventDispatcher(List<DrmEventListener> listeners, int windowIndex, PeriodId periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }

    public void drmSessionAcquired(int state) {
        for (DrmEventListener listener : listeners) listener.onDrmSessionAcquired(windowIndex, periodId, state);
    }

    public void drmKeysLoaded() {
        for (DrmEventListener listener : listeners) listener.onDrmKeysLoaded(windowIndex, periodId);
    }

    /**
     * The error goes out through a {@link TaskWrapper}, which calls the one-argument form; the
     * adapter hands it on to each listener with this dispatcher's window index and period.
     */
    public void drmSessionManagerError(Exception error) {
        // A fresh TaskWrapper and adapter are made for each listener, so every listener gets its
        // own delivery.
        for (DrmEventListener listener : listeners)
            new TaskWrapper(0, error).accept(new DrmEventListener() {
                @Override
                public void onDrmSessionManagerError(Exception e) {
                    listener.onDrmSessionManagerError(windowIndex, periodId, e);
                }
            });
    }

    public void drmKeysRestored() {
        for (DrmEventListener listener : listeners) listener.onDrmKeysRestored(windowIndex, periodId);
    }

    public void drmKeysRemoved() {
        for (DrmEventListener listener : listeners) listener.onDrmKeysRemoved(windowIndex, periodId);
    }

    public void drmSessionReleased() {
        for (DrmEventListener listener : listeners) listener.onDrmSessionReleased(windowIndex, periodId);
    }
}
