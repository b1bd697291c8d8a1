package parsing;

import subtitles.CueParser;
import subtitles.CuesWithTiming;
import subtitles.ParseOptions;
import subtitles.ParsedCues;

import java.util.ArrayList;

/** Helpers that run a cue parser over a whole buffer. */
public final class ParserSupport {

    private ParserSupport() {
    }

    /** Parses all cues of {@code data[offset, offset + size)} and collects them. */
    public static ParsedCues parseToCues(CueParser parser, byte[] data, int offset, int size) {
        ArrayList<CuesWithTiming> parts = new ArrayList<>();
        parser.parse(data, offset, size, ParseOptions.ALL, result -> parts.add((CuesWithTiming) result));
        return new ParsedCues(parts);
    }
}
