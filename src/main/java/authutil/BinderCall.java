/*
 * One operation run against a bound service's binder; its failures reach the caller as the three
 * checked exceptions.
 */
package authutil;

import android.os.IBinder;
import android.os.RemoteException;

import corecamera.AuthFailureException;

import java.io.IOException;

/** A call made on the binder of a bound service. */
public interface BinderCall {

    Object execute(IBinder binder) throws RemoteException, AuthFailureException, IOException;
}
