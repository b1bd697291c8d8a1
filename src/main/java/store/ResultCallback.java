/*
 * Receives billing answers. Each is a BillingResult, plus the list for list calls or the purchase
 * token for consume calls.
 */
package store;

import java.util.List;

import billing.BillingResult;

/** Hears the store's answer to one billing call; each call uses the method that fits its answer. */
public interface ResultCallback {

    /** An answer that carries a list (details, purchases or history). */
    void onResponse(BillingResult result, List<?> items);

    /** A consume answer with the consumed purchase token, or null. */
    void onError(BillingResult result, String purchaseToken);

    void onSuccess(BillingResult result);

    void onFailure(BillingResult result);
}
