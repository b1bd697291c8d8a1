/*
 * Immutable wrapper of the token that BillingCallbacks.processPurchase consumes.
 */
package billing;

/** A purchase to consume, named by its token. */
public final class PurchaseData {
    public final String token;

    public PurchaseData(String token) {
        this.token = token;
    }
}
