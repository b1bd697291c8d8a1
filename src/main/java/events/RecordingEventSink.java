/*
 * Stores each value it receives as the recorder's audioOutputConfig, replacing any earlier one; a
 * value that is not an OutputConfig throws ClassCastException.
 */
package events;

import encoding.OutputConfig;
import functional.Sink;
import recording.RecordingController;

/** Records the audio encoder's output config on the recorder. */
public final class RecordingEventSink implements Sink {

    final RecordingController recorder;

    public RecordingEventSink(RecordingController recorder) {
        this.recorder = recorder;
    }

    @Override
    public void accept(Object value) {
        recorder.audioOutputConfig = (OutputConfig) value;
    }
}
