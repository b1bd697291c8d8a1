/*
 * Immutable query naming the product type whose owned purchases processRequest returns.
 */
package billing;

/** A query for the purchases the user owns of one product type ("inapp", "subs"). */
public final class PurchaseRequest {
    public final String productType;

    public PurchaseRequest(String productType) {
        this.productType = productType;
    }
}
