package app.shared;

/** Only selects the {@code MultiHolder} constructor that starts a kind 22 holder. */
public final class OverloadMarker {
}
