/*
 * Declares what an encoder reports to its user: start, stop, pause and resume, errors, each chunk
 * of encoded output and changes to the output format.
 */
package encoding;

import app.dispatch3.TaskWrapper;

/** Hears an encoder's life and its output. */
public interface EncoderCallback {

    void onEncodeStart();

    void onEncodeStop();

    void onEncodePaused();

    void onEncodeResumed();

    void onEncodeError(TaskWrapper listener);

    /** The receiver must close {@code data} once it is done with it. */
    void onEncodedData(EncodedChunk data);

    void onOutputConfigUpdate(OutputConfig config);
}
