package processing;

import audio.AudioSourceController;
import futures.FutureCompleter;

/** Releases an audio source on its executor and completes the release future. */
public final class ProcessingRunnable implements Runnable {

    public final AudioSourceController source;

    public final FutureCompleter completer;

    public ProcessingRunnable(AudioSourceController source, int kind, FutureCompleter completer) {
        this.source = source;
        this.completer = completer;
    }

    @Override
    public void run() {
        source.release();
        completer.set(null);
    }
}
