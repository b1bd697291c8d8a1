package media;

/** The tracks of the current media item and which are selected. */
public final class TracksInfo {
}
