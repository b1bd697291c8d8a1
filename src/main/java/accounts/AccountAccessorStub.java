/*
 * Wraps a remote account accessor's binder; asBinder returns exactly the binder passed to the
 * constructor, and that binder is all this type exposes.
 */
package accounts;

import android.os.IBinder;

/** An AccountAccessor in another process, reached over its binder. */
public final class AccountAccessorStub implements AccountAccessor {

    private final IBinder binder;

    public AccountAccessorStub(IBinder binder, String descriptor, int code) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
