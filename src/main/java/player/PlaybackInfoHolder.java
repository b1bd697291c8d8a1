package player;

import media.MediaMetadataInfo;

/** Holds the player's playback info for a pending update. */
public final class PlaybackInfoHolder {

    public final Info info;

    public PlaybackInfoHolder(Info info) {
        this.info = info;
    }

    public static final class Info {

        public final MediaMetadataInfo mediaMetadata;

        public Info(MediaMetadataInfo mediaMetadata) {
            this.mediaMetadata = mediaMetadata;
        }
    }
}
