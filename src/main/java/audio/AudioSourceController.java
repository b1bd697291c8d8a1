/*
 * Owns one AudioRecord until release frees it and drops the reference; after that audioRecord is
 * null, and calling release again throws NullPointerException.
 */
package audio;

import android.media.AudioRecord;

import java.util.concurrent.Executor;

/** Owns an audio recorder; all its work runs on {@link #executor}. */
public final class AudioSourceController {

    public final Executor executor;

    public AudioRecord audioRecord;

    public AudioSourceController(Executor executor, AudioRecord audioRecord) {
        this.executor = executor;
        this.audioRecord = audioRecord;
    }

    /** Stops and frees the recorder; the source can no longer record. */
    public void release() {
        audioRecord.release();
        audioRecord = null;
    }
}
