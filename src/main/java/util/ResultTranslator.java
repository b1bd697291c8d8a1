/*
 * Converts a BillingResult into a ResultMessage with its response code and debug message.
 */
package util;

import java.util.List;

import billing.BillingResult;
import bridge.ResultMessage;

/** Turns billing results into messages for the app's other side. */
public final class ResultTranslator {
    private ResultTranslator() {
    }

    public static ResultMessage toMessage(BillingResult result) {
        // Always an empty, immutable list.
        return new ResultMessage(result.responseCode, result.debugMessage, List.of());
    }
}
