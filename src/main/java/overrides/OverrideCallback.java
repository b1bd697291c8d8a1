package overrides;

import android.util.Log;

import java.util.function.Consumer;

import billing.BillingCallbacks;
import billing.BillingResult;

/**
 * Waits for a licence tester's billing override (ActionRunnable kind 24): a positive one answers the
 * listener, anything else, or a failure to read it, runs the normal call (fallback).
 */
public final class OverrideCallback {

    public final BillingCallbacks client;
    /** The operation's log code. */
    public final int code;
    public final Consumer<BillingResult> listener;
    public final Runnable fallback;

    public OverrideCallback(BillingCallbacks client, int code, Consumer<BillingResult> listener, Runnable fallback) {
        this.client = client;
        this.code = code;
        this.listener = listener;
        this.fallback = fallback;
    }

    public void fail(Throwable failure) {
        Log.w("BillingClient", "Billing override value could not be read", failure);
        fallback.run();
    }
}
