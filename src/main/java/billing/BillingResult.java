/*
 * Immutable pair of a response code and a message; it defines no equals, so two results match only
 * by comparing responseCode.
 */
package billing;

/** The store's answer to a billing call: a response code (see BillingResponses) and a message. */
public final class BillingResult {
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
