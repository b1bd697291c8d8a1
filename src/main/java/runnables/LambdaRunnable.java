package runnables;

import app.dispatch3.CameraControlImpl;
import futures.FutureCompleter;

/** Runs the work of a future on an executor and completes the future with its result. */
public final class LambdaRunnable implements Runnable {

    public final Object target;

    public final int kind;

    public final FutureCompleter completer;

    public LambdaRunnable(Object target, int kind, FutureCompleter completer) {
        this.target = target;
        this.kind = kind;
        this.completer = completer;
    }

    @Override
    public void run() {
        // Kind 2 updates the camera session; kind 26 hands the fetched source on.
        completer.set(kind == 2 ? ((CameraControlImpl) target).updateSessionConfig() : target);
    }
}
