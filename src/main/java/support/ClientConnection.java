/*
 * Tracks whether a client is connected, and through which accessor and scopes. connect records
 * both and sets the flag. disconnect and finish clear only the flag, so accessor and scopes keep
 * their last values.
 */
package support;

import java.util.Set;

import accounts.AccountAccessor;

/** A client's connection to its service, made for an account accessor and a set of scopes. */
public final class ClientConnection {

    private final Set<String> request;
    private boolean connected;
    public AccountAccessor accessor;
    public Set<String> scopes;

    /** request: the scopes the client asks for by itself. */
    public ClientConnection(Set<String> request) {
        this.request = request;
    }

    public Set<String> getRequest() {
        return request;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Replaces any earlier accessor and scopes, even while already connected.
     */
    public void connect(AccountAccessor accessor, Set<String> scopes) {
        this.accessor = accessor;
        this.scopes = scopes;
        connected = true;
    }

    public void disconnect(String reason) {
        connected = false;
    }

    /** Ends the connection once its work is done. */
    public void finish() {
        connected = false;
    }
}
