package accounts;

import android.os.IBinder;

/** An AccountAccessor in another process, reached over its binder. */
public final class AccountAccessorStub implements AccountAccessor {

    private final IBinder binder;
    public final String descriptor;
    /** The transaction code that asks for the account. */
    public final int code;

    public AccountAccessorStub(IBinder binder, String descriptor, int code) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.code = code;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
