/*
 * Pairs the service's connection result with the account accessor's binder; both are set once in
 * the constructor and read directly as public fields.
 */
package accounts;

import android.os.IBinder;

import connection.ConnectionResult;

/** The sign-in service's answer: its result and the account accessor's binder. */
public final class ResolveAccountResponse {

    public final ConnectionResult connectionResult;
    public final IBinder binder;

    public ResolveAccountResponse(ConnectionResult connectionResult, IBinder binder) {
        this.connectionResult = connectionResult;
        this.binder = binder;
    }
}
