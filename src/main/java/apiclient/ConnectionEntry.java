/*
 * Per-client connection state held for its manager: the client, its key, the account accessor and
 * scopes for sign-in, and whether connecting may go ahead. Failures are not stored here; fail
 * forwards them through the manager to the record kept under apiKey.
 */
package apiclient;

import java.util.Set;

import accounts.AccountAccessor;
import connection.ConnectionResult;
import support.ClientConnection;

/** One client's connection as its manager tracks it. */
public final class ConnectionEntry {

    public final ClientManager manager;
    public final Object apiKey;
    public final ClientConnection client;
    /** Set once connecting may go ahead. */
    public boolean pending;
    public AccountAccessor accountAccessor;
    public Set<String> scopes;

    public ConnectionEntry(ClientManager manager, Object apiKey, ClientConnection client) {
        this.manager = manager;
        this.apiKey = apiKey;
        this.client = client;
    }

    /** The connection failed: the client's record gets the result. */
    public void fail(ConnectionResult result) {
        // If the manager has no record under apiKey, the failure is lost.
        manager.fail(apiKey, result);
    }
}
