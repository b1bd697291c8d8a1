/*
 * Options passed to CueParser.parse; ALL is one shared instance.
 */
package subtitles;

/** Options of a parse call; {@link #ALL} asks for all cues. */
public final class ParseOptions {

    public static final ParseOptions ALL = new ParseOptions();
}
