/*
 * Keeps one active FragmentItem, fixed at construction.
 */
package fragments;

/** Holds the state of one active fragment. */
public final class FragmentStateHolder {

    public final FragmentItem fragment;

    public FragmentStateHolder(FragmentItem fragment) {
        this.fragment = fragment;
    }
}
