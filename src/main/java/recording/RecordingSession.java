package recording;

/** One recording: the file it goes to and the bytes written so far. */
public final class RecordingSession {

    public final String outputPath;

    public long recordedBytes;

    public RecordingSession(String outputPath) {
        this.outputPath = outputPath;
    }
}
