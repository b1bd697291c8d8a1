/*
 * Declares one callback carrying the billing result and the untyped purchases list.
 */
package listeners;

import java.util.List;

import billing.BillingResult;

/** Hears purchase updates from the store; purchases may be null. */
public interface PurchaseListener {

    void onResult(BillingResult result, List<?> purchases);
}
