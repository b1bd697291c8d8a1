package processing;

import futures.FutureCompleter;

/** A processing result whose future is completed once the processing ends. */
public final class PendingResult {

    public FutureCompleter completer;
}
