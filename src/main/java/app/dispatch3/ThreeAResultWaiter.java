package app.dispatch3;

import futures.FutureCompleter;

/** Waits for the capture result in which focus, exposure and white balance have settled. */
public final class ThreeAResultWaiter {

    /** Completed with that capture result. */
    public FutureCompleter completer;
}
