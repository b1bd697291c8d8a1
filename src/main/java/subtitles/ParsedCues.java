/*
 * Wraps the ordered timed cue groups that CueParser.parseAll returns.
 */
package subtitles;

import java.util.List;

/** Everything one parse produced, in order. */
public final class ParsedCues {

    public final List<CuesWithTiming> parts;

    public ParsedCues(List<CuesWithTiming> parts) {
        this.parts = parts;
    }
}
