/*
 * Immutable pair of a connection failure and the id of the client it belongs to, kept until the
 * failure is resolved or given up.
 */
package apiclient;

import connection.ConnectionResult;

/** A client's connection failure waiting to be resolved. */
public final class ResolveRequest {

    public final ConnectionResult result;
    public final int clientId;

    public ResolveRequest(ConnectionResult result, int clientId) {
        this.result = result;
        this.clientId = clientId;
    }
}
