package fonts;

/** A request for a downloadable font. */
public final class FontRequest {
}
