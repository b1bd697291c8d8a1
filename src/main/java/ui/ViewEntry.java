/*
 * An entry with the listener to notify on removal; null until one is set.
 */
package ui;

/** An entry shown by a view host. */
public final class ViewEntry {

    public EntryListener listener;
}
