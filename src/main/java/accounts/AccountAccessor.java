package accounts;

import android.os.IInterface;

/** Gives a connection the account it acts for. */
public interface AccountAccessor extends IInterface {
}
