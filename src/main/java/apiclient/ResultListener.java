/*
 * Holds at most one waiting resolve request in an atomic reference. When resolving ends, the
 * failure is routed to the client manager under the client id. Cancelling the dialog takes the
 * pending request with getAndSet(null), so a request is failed at most once even if another path
 * takes it at the same moment.
 */
package apiclient;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicReference;

import connection.ApiAvailability;
import connection.ConnectionResult;

/** Resolves clients' connection failures in an activity; what it can't resolve fails the client. */
public final class ResultListener implements DialogInterface.OnCancelListener {

    public final FragmentHost host;
    public final ApiAvailability apiAvailability;
    private final ClientManager manager;
    /**
     * Null when no failure is waiting.
     */
    public final AtomicReference<ResolveRequest> pendingResult = new AtomicReference<>();
    /** Set while a failure is being resolved. */
    public boolean resolving;

    public ResultListener(FragmentHost host, ApiAvailability apiAvailability, ClientManager manager) {
        this.host = host;
        this.apiAvailability = apiAvailability;
        this.manager = manager;
    }

    public Activity getActivity() {
        return host.activity;
    }

    /** Ends resolving: the failure goes to the client's record. */
    public void handleFailure(ConnectionResult result, int clientId) {
        resolving = false;
        // The int id is boxed to an Integer key, so it reaches only records stored under an
        // Integer.
        manager.fail(clientId, result);
    }

    /** A canceled dialog fails the pending client with code 13. */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Takes and clears the request in one atomic step, so a second cancel finds null and does
        // nothing.
        ResolveRequest request = pendingResult.getAndSet(null);
        if (request != null) {
            handleFailure(new ConnectionResult(13), request.clientId);
        }
    }
}
