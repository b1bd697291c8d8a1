/*
 * Fans each load event out to every listener in list order, adding the dispatcher's fixed window
 * index and period id to each call. The list is held, not copied, so changes made through the
 * owning composite show up in later events. periodId may be null, as it is for the base
 * dispatchers that CompositeSourceBase builds.
 */
package mediasource;

import java.io.IOException;
import java.util.List;

/** Sends source events to {@link #listeners} for one window index and period. */
public final class SourceEventDispatcher {

    public final List<SourceEventListener> listeners;

    public final int windowIndex;

    public final PeriodId periodId;

    public SourceEventDispatcher(List<SourceEventListener> listeners, int windowIndex, PeriodId periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }

    public void loadStarted(LoadInfo loadInfo, MediaLoadData data) {
        // An exception thrown by a listener ends the loop, so the listeners after it miss that
        // event.
        for (SourceEventListener listener : listeners) listener.onLoadStarted(windowIndex, periodId, loadInfo, data);
    }

    public void loadCompleted(LoadInfo loadInfo, MediaLoadData data) {
        for (SourceEventListener listener : listeners) listener.onLoadCompleted(windowIndex, periodId, loadInfo, data);
    }

    public void loadCanceled(LoadInfo loadInfo, MediaLoadData data) {
        for (SourceEventListener listener : listeners) listener.onLoadCanceled(windowIndex, periodId, loadInfo, data);
    }

    public void loadError(LoadInfo loadInfo, MediaLoadData data, IOException error, boolean wasCanceled) {
        // The error and the wasCanceled flag are passed through exactly as received.
        for (SourceEventListener listener : listeners)
            listener.onLoadError(windowIndex, periodId, loadInfo, data, error, wasCanceled);
    }

    public void upstreamDiscarded(MediaLoadData data) {
        // Carries no LoadInfo, unlike the load callbacks.
        for (SourceEventListener listener : listeners) listener.onUpstreamDiscarded(windowIndex, periodId, data);
    }

    public void downstreamFormatChanged(MediaLoadData data) {
        for (SourceEventListener listener : listeners) listener.onDownstreamFormatChanged(windowIndex, periodId, data);
    }
}
