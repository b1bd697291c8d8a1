package recording;

import android.media.MediaMuxer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;

import app.dispatch3.TaskWrapper;
import encoding.EncodedChunk;
import encoding.OutputConfig;

/**
 * Muxes a recording's encoded video and audio into its file. The muxer starts with the first
 * video keyframe; audio that comes before it waits in {@link #pendingAudioData}.
 */
public final class RecordingController {

    /** 3: audio is disabled. */
    public int audioState;

    public MediaMuxer muxer;

    public boolean stopping;

    public final ArrayDeque<EncodedChunk> pendingAudioData = new ArrayDeque<>();

    public EncodedChunk cachedVideoKeyframe;

    public OutputConfig videoOutputConfig;

    public OutputConfig audioOutputConfig;

    public TaskWrapper encodeErrorHandler;

    int audioTrack;

    /** Starts the muxer on the session's file, writes the cached keyframe, then the waiting audio. */
    public void setupAndStartMuxer(RecordingSession session) {
        try {
            muxer = new MediaMuxer(session.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        int videoTrack = muxer.addTrack(videoOutputConfig.format);
        audioTrack = muxer.addTrack(audioOutputConfig.format);
        muxer.start();
        muxer.writeSampleData(videoTrack, cachedVideoKeyframe.buffer, cachedVideoKeyframe.info);
        cachedVideoKeyframe.close();
        cachedVideoKeyframe = null;
        for (EncodedChunk chunk; (chunk = pendingAudioData.poll()) != null; chunk.close()) writeAudioData(chunk, session);
    }

    public void writeAudioData(EncodedChunk data, RecordingSession session) {
        muxer.writeSampleData(audioTrack, data.buffer, data.info);
    }
}
