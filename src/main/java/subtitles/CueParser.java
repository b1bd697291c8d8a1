/*
 * Subtitle parser contract. parse streams its results to a consumer, parseAll returns them all at
 * once, and reset clears state kept between separate inputs.
 */
package subtitles;

import mediautil.ResultConsumer;

/** Parses subtitle data into {@link CuesWithTiming}. */
public interface CueParser {

    /** Hands each {@link CuesWithTiming} found in {@code data[offset, offset + length)} to {@code emitter}. */
    void parse(byte[] data, int offset, int length, ParseOptions options, ResultConsumer emitter);

    ParsedCues parseAll(byte[] data, int offset, int size);

    int getCueReplacementBehavior();

    /** Drops any state kept between parse calls. */
    void reset();
}
