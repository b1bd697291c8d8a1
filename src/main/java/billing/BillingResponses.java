/*
 * Fixed BillingResult constants with their codes. create builds a new result on every call, so two
 * results with equal codes can be distinct objects.
 */
package billing;

/** The billing results the client answers with. */
public final class BillingResponses {
    public static final BillingResult SERVICE_TIMEOUT = create("Timed out waiting for the billing service.", -3);
    public static final BillingResult SERVICE_DISCONNECTED = create("The billing service is disconnected.", -1);
    public static final BillingResult OK = create("", 0);
    public static final BillingResult ITEM_NOT_OWNED = create("The item is not owned.", 8);

    private BillingResponses() {
    }

    public static BillingResult create(String message, int responseCode) {
        return new BillingResult(responseCode, message);
    }
}
