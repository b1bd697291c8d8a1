package text;

/** The cues shown together at one time. */
public final class CueGroup {
}
