package recording;

/** One recording: the file it goes to. */
public final class RecordingSession {

    public final String outputPath;

    public RecordingSession(String outputPath) {
        this.outputPath = outputPath;
    }
}
