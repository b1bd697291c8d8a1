package media;

/** Metadata of the current media item. */
public final class MediaMetadataInfo {
}
