/*
 * Billing client that answers from an in-memory BillingStore. The send methods record (kind,
 * operation, result code) in events before calling the callback, so a callback that throws still
 * leaves its event recorded. The process methods answer queries and consumes from the store,
 * replying through a handler or the bridge reply.
 */
package billing;

import java.util.ArrayList;
import java.util.List;

import app.dispatch3.ResponseHandler;
import bridge.ResultMessage;
import store.ResultCallback;
import util.ResultTranslator;

/**
 * The app's billing client: it runs billing calls against the store, answers the caller's callback
 * and logs each answer as (kind, operation, response code).
 */
public final class BillingCallbacks {
    public final BillingStore store = new BillingStore();
    public final BroadcastManager broadcastManager = new BroadcastManager();
    /** The answers logged, each {kind, operation, response code}. */
    public final List<int[]> events = new ArrayList<>();

    public void logEvent(int kind, int operation, BillingResult result) {
        // Only the response code is kept and the debug message is dropped; for example,
        // sendError(callback, ITEM_NOT_OWNED, 5, token) stores {5, 4, 8}.
        events.add(new int[]{kind, operation, result.responseCode});
    }

    /** Answers a list call (operation 2) with the items, an empty list for null. */
    public void sendResult(ResultCallback callback, BillingResult result, int kind, List<?> items) {
        logEvent(kind, 2, result);
        // A null list becomes an immutable empty list, so the callback never receives null items.
        callback.onResponse(result, items == null ? List.of() : items);
    }

    /** Answers a consume call (operation 4) with the purchase token, or null. */
    public void sendError(ResultCallback callback, BillingResult result, int kind, String purchaseToken) {
        logEvent(kind, 4, result);
        callback.onError(result, purchaseToken);
    }

    /** Answers an acknowledge call (operation 6) with its failure. */
    public void sendFailure(ResultCallback callback, BillingResult result, int kind, Exception cause) {
        logEvent(kind, 6, result);
        callback.onFailure(result);
    }

    /** Answers with the purchases the user owns of the requested type. */
    public void processRequest(PurchaseRequest request, ResponseHandler handler) {
        // The answer is always OK, even for a type the user owns nothing of, in which case the
        // list is empty.
        handler.onResponse(BillingResponses.OK, store.purchases(request.productType));
    }

    /** Consumes the purchase; a token the user does not own answers ITEM_NOT_OWNED. */
    public void processPurchase(PurchaseData purchase, bridge.ResultCallback callback) {
        // A consume succeeds at most once per token: the store removes it, so a repeat answers
        // ITEM_NOT_OWNED.
        callback.reply.send(ResultTranslator.toMessage(store.consume(purchase.token) ? BillingResponses.OK : BillingResponses.ITEM_NOT_OWNED));
    }

    /** Answers with the purchase history of the requested type; an empty history when nothing was bought. */
    public void processHistory(PurchaseHistory history, bridge.ResultCallback callback) {
        BillingResult result = BillingResponses.OK;
        // History carries the same copied list that purchases returns for the type, with OK's code
        // and message.
        callback.reply.send(new ResultMessage(result.responseCode, result.debugMessage, store.purchases(history.productType)));
    }
}
