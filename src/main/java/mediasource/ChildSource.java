/*
 * Placement record for one child: a fixed uid, window start and time offset, plus a mutable period
 * list that CompositeSourceBase checks before it maps a period.
 */
package mediasource;

import java.util.ArrayList;

/**
 * A source inside a composite: its windows start at {@link #firstWindowIndex} of the composite, its
 * media times are shifted by {@link #timeOffsetMs}, and {@link #periods} lists its periods that the
 * composite currently uses.
 */
public final class ChildSource {

    public final Object uid;

    public final int firstWindowIndex;

    public final long timeOffsetMs;

    /**
     * Membership uses PeriodId.equals, so both uid and window sequence number must match.
     */
    public final ArrayList<PeriodId> periods = new ArrayList<>();

    public ChildSource(Object uid, int firstWindowIndex, long timeOffsetMs) {
        this.uid = uid;
        this.firstWindowIndex = firstWindowIndex;
        this.timeOffsetMs = timeOffsetMs;
    }
}
