/*
 * Tracks one fragment's identity, its flags and its own ChildManager, created with the item; who
 * is the key RetainedStateRegistry uses.
 */
package fragments;

/** A fragment as the store sees it, identified by {@link #who}. */
public final class FragmentItem {

    public final String who;

    public final ChildManager childManager = new ChildManager();

    public boolean added;

    public boolean retainInstance;

    public FragmentItem(String who) {
        this.who = who;
    }
}
