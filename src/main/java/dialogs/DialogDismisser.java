/*
 * Closes a dialog and ends the request behind it: dismiss hides the dialog only while it is still
 * showing, then always sets the pendingResult of the listener held in source.first to null, even
 * when the dialog was already gone.
 */
package dialogs;

import android.app.Dialog;

import app.dispatch2.ActionRunnable;
import apiclient.ResultListener;

/** Dismisses the dialog that a resolving ActionRunnable showed, ending its pending request. */
public final class DialogDismisser {

    private final ActionRunnable source;
    private final Dialog dialog;

    public DialogDismisser(ActionRunnable source, Dialog dialog) {
        this.source = source;
        this.dialog = dialog;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        ((ResultListener) source.first).pendingResult.set(null);
    }
}
