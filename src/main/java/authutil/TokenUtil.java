/*
 * Static helpers for the auth service's result bundle. parseTokenResult returns the authtoken
 * entry when it is present; otherwise it reads the Error entry and turns it into a retryable
 * IOException or a final AuthFailureException.
 */
package authutil;

import android.content.Context;
import android.os.Bundle;

import corecamera.AuthFailureException;

import java.io.IOException;

/** Reads the auth service's answer to a token request. */
public final class TokenUtil {

    /** Account types that the auth service accepts. */
    public static final String[] ACCOUNT_TYPES = {"com.google", "com.google.work", "cn.google"};

    private TokenUtil() {
    }

    /**
     * The token in the service's answer. Without one, a transient error (network, service
     * unavailable, internal) throws {@code IOException} and any other error
     * {@link AuthFailureException}.
     */
    public static String parseTokenResult(Context context, Bundle result) throws AuthFailureException, IOException {
        String token = result.getString("authtoken");
        if (token != null) return token;
        String error = result.getString("Error");
        // A missing Error entry reads as null, matches none of these, and so ends as an
        // AuthFailureException with a null message.
        if ("NetworkError".equals(error) || "ServiceUnavailable".equals(error) || "InternalError".equals(error))
            throw new IOException(error);
        throw new AuthFailureException(error);
    }
}
