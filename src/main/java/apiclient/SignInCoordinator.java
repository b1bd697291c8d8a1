/*
 * Value bundle for one sign-in: the connection it is for, the scopes it requests, and the sign-in
 * client whose lifecycle ends with it. logKey is a single LogKey shared by all instances.
 */
package apiclient;

import java.util.Set;

import logging.LogKey;
import support.ClientConnection;

/** Signs a connection in: the scopes it asks for and the sign-in client that serves it. */
public final class SignInCoordinator {

    public static final LogKey logKey = new LogKey();

    public final ConnectionEntry connection;
    public final Set<String> scopes;
    /** The sign-in client, finished once the sign-in is resolved. */
    public final ClientConnection lifecycle;

    public SignInCoordinator(ConnectionEntry connection, Set<String> scopes, ClientConnection lifecycle) {
        this.connection = connection;
        this.scopes = scopes;
        this.lifecycle = lifecycle;
    }
}
