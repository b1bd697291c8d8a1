package media;

/** Playback speed and pitch. */
public final class PlaybackParametersInfo {
}
