package requests;

import futures.FutureCompleter;

/** Completes a capture request's future once the request has completed. */
public final class RequestCompleteListener {

    public FutureCompleter completer;
}
