/*
 * Immutable query naming the product type whose history processHistory returns.
 */
package billing;

/** A query for the purchase history of one product type. */
public final class PurchaseHistory {
    public final String productType;

    public PurchaseHistory(String productType) {
        this.productType = productType;
    }
}
