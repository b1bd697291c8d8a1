/*
 * Maps who to retained fragments; removeRetained drops by who only, so an unknown who does nothing
 * and items sharing a who share one slot.
 */
package fragments;

import java.util.HashMap;

/** Fragments retained across configuration changes, by {@code who}. */
public final class RetainedStateRegistry {

    public final HashMap<String, FragmentItem> retained = new HashMap<>();

    public void removeRetained(FragmentItem fragment) {
        retained.remove(fragment.who);
    }
}
