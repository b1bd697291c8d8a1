// Stand-in for the auth manager service interface and the auth service itself (outside code).
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface v0_2 extends IInterface {

    /**
     * In-process auth service reading and writing real Parcels. Code 5 (auth manager) answers
     * {@link #answer}; one-way code 1 (auth service) sends {@link #answer} to the callback binder.
     * It keeps the last request it read. {@link #answer} is null (no token) unless a caller sets it.
     */
    final class Service extends Binder {

        public Bundle answer;

        public Account account;

        public String scope;

        public Bundle options;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IBinder callback = null;
            if (code == 5) {
                data.enforceInterface("com.google.android.auth.IAuthManagerService");
            } else if (code == 1) {
                data.enforceInterface("com.google.android.gms.auth.account.data.IGoogleAuthService");
                callback = data.readStrongBinder();
            } else {
                return super.onTransact(code, data, reply, flags);
            }
            account = (Account) f_2.a(data, Account.CREATOR);
            scope = data.readString();
            options = (Bundle) f_2.a(data, Bundle.CREATOR);
            if (callback == null) {
                reply.writeNoException();
                f_2.b(reply, answer);
                return true;
            }
            Parcel result = Parcel.obtain();
            result.writeInterfaceToken(s2_2.DESCRIPTOR);
            f_2.b(result, answer);
            callback.transact(1, result, null, IBinder.FLAG_ONEWAY);
            result.recycle();
            return true;
        }
    }
}
