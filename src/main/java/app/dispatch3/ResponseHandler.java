/*
 * Callback that receives a billing result together with its item list.
 */
package app.dispatch3;

import java.util.List;

import billing.BillingResult;

/** Receives a billing answer with its list of items. */
public interface ResponseHandler {

    void onResponse(BillingResult result, List<?> items);
}
