/*
 * Callback interface with one method per player state change; every method is abstract, so an
 * implementer must supply all eight, even the ones it ignores.
 */
package media;

import java.util.List;

import text.CueGroup;

/** Hears changes of the player's state. */
public interface PlayerListener {

    void onTracksChanged(TracksInfo tracks);

    void onAudioAttributesChanged(AudioAttributesInfo attributes);

    void onMediaMetadataChanged(MediaMetadataInfo metadata);

    void onCueListChanged(List<?> cues);

    void onPlaybackParametersChanged(PlaybackParametersInfo parameters);

    void onCueGroupChanged(CueGroup cueGroup);

    void onDeviceInfoChanged(DeviceInfo deviceInfo);

    void onVideoSizeChanged(VideoSizeInfo videoSize);
}
