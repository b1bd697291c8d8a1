/*
 * Keeps owned purchase tokens in lists keyed by product type. purchases returns a copy, so callers
 * cannot change the store through it. consume removes a matching token from whichever list holds
 * it.
 */
package billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app store: it holds the purchase tokens the user owns by product type. It starts
 * with none, so every query answers unpaid; only a test's own call may add a purchase.
 */
public final class BillingStore {
    public final Map<String, List<String>> owned = new HashMap<>();

    public List<String> purchases(String productType) {
        return new ArrayList<>(owned.getOrDefault(productType, List.of()));
    }

    /** Removes the purchase; false when no product type holds the token. */
    public boolean consume(String token) {
        // Lists put in owned must be mutable, since remove is called on them. anyMatch stops at
        // the first list that removed the token, so a token held under two types loses only one
        // entry.
        return owned.values().stream().anyMatch(tokens -> tokens.remove(token));
    }
}
