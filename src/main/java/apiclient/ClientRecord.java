/*
 * Holds only the latest failure; each fail overwrites it, and the cause is not kept.
 */
package apiclient;

import connection.ConnectionResult;

/** The manager's record of one API client: how its last connection attempt failed. */
public final class ClientRecord {

    public ConnectionResult failure;

    public void fail(ConnectionResult result, Exception cause) {
        failure = result;
    }
}
