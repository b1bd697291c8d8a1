/*
 * Listener for load and format events; each call carries the window index and period id stamped by
 * the sending dispatcher, and periodId may be null.
 */
package mediasource;

import java.io.IOException;

/**
 * Hears load events of a media source, with the window index and period they belong to. Every
 * method has an empty default.
 */
public interface SourceEventListener {

    default void onLoadStarted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, MediaLoadData data) {
    }

    default void onLoadCompleted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, MediaLoadData data) {
    }

    default void onLoadCanceled(int windowIndex, PeriodId periodId, LoadInfo loadInfo, MediaLoadData data) {
    }

    /**
     * Receives the IOException and the wasCanceled flag exactly as SourceEventDispatcher.loadError
     * was given them.
     */
    default void onLoadError(int windowIndex, PeriodId periodId, LoadInfo loadInfo, MediaLoadData data, IOException error, boolean wasCanceled) {
    }

    default void onUpstreamDiscarded(int windowIndex, PeriodId periodId, MediaLoadData data) {
    }

    default void onDownstreamFormatChanged(int windowIndex, PeriodId periodId, MediaLoadData data) {
    }
}
