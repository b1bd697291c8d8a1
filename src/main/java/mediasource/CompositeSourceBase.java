/*
 * Translates child coordinates into the composite's own. Window indices are shifted by adding the
 * child's first index, times by adding its offset, and period ids are rebuilt by pairing uids.
 * Every mapping casts the child object to ChildSource.
 */
package mediasource;

import android.util.Pair;

import drm.DrmEventDispatcher;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A source made of {@link ChildSource}s. It maps a child's windows, periods and media times to
 * its own, and holds the dispatchers of its own listeners.
 */
public final class CompositeSourceBase {

    public final SourceEventDispatcher sourceDispatcher = new SourceEventDispatcher(new CopyOnWriteArrayList<>(), 0, null);

    public final DrmEventDispatcher drmDispatcher = new DrmEventDispatcher(new CopyOnWriteArrayList<>(), 0, null);

    public SourceEventDispatcher createEventDispatcher(PeriodId periodId) {
        // Shares the base listener list rather than copying it, so listeners added later still
        // hear this dispatcher; its window index is always 0.
        return new SourceEventDispatcher(sourceDispatcher.listeners, 0, periodId);
    }

    /** The composite's id for a period of the child, or null when the composite does not use it. */
    public PeriodId getChildPeriodId(Object child, PeriodId periodId) {
        ChildSource source = (ChildSource) child;
        if (!source.periods.contains(periodId)) return null;
        // The new uid is Pair(child uid, period uid), and the window sequence number is kept.
        return new PeriodId(Pair.create(source.uid, periodId.uid), periodId.windowSequenceNumber);
    }

    public int getWindowIndex(int windowIndex, Object child) {
        // Example: a child whose windows start at 3 maps its window 2 to 5.
        return ((ChildSource) child).firstWindowIndex + windowIndex;
    }

    /** Shifts a child media time; an unset time (-9223372036854775807) stays unset. */
    public long getMediaTime(Object child, long mediaTimeMs) {
        // Example: with a child offset of 1000, a media time of 500 becomes 1500.
        return mediaTimeMs == -9223372036854775807L ? mediaTimeMs : mediaTimeMs + ((ChildSource) child).timeOffsetMs;
    }
}
