/*
 * Base for binder client stubs. obtainData starts a request Parcel with the interface token;
 * transact or transactOneway then sends it and always recycles the request. transact returns the
 * reply positioned past its exception header, and the caller must recycle that reply.
 */
package binderproxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of a remote interface: writes requests to {@link #remote} as Parcels. */
public class BinderProxy implements IInterface {

    public final IBinder remote;

    public final String descriptor;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A request Parcel that starts with the interface token. */
    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the request and returns the reply, past its exception header; the caller recycles it. */
    public Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // readException rethrows any error the remote side wrote into the reply, so remote
            // failures surface as exceptions from this method.
            reply.readException();
        } finally {
            data.recycle();
        }
        return reply;
    }

    /** Sends the request without waiting for a reply. */
    public void transactOneway(Parcel data, int code) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            // A failed one-way send becomes an unchecked exception, which is why this method
            // declares no RemoteException.
            throw e.rethrowAsRuntimeException();
        } finally {
            data.recycle();
        }
    }
}
