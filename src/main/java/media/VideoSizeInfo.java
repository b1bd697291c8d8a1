package media;

/** The size of the rendered video. */
public final class VideoSizeInfo {
}
