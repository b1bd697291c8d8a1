package signin;

import accounts.ResolveAccountResponse;
import connection.ConnectionResult;

/** The outcome of a sign-in: its result, and on success the account response. */
public final class ResolveResult {

    public final ConnectionResult connectionResult;
    public final ResolveAccountResponse response;

    public ResolveResult(ConnectionResult connectionResult, ResolveAccountResponse response) {
        this.connectionResult = connectionResult;
        this.response = response;
    }
}
