/*
 * Immutable holder of a cue list with its start time and duration, both in microseconds.
 */
package subtitles;

import java.util.List;

/** Cues shown together, from {@link #startTimeUs} for {@link #durationUs} (-9223372036854775807 when unset). */
public final class CuesWithTiming {

    /**
     * A raw List, so the element type is not checked here.
     */
    public final List cues;

    public final long startTimeUs;

    public final long durationUs;

    public CuesWithTiming(List cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
