package media;

/** The audio attributes the player uses. */
public final class AudioAttributesInfo {
}
