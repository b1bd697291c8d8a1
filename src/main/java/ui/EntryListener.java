/*
 * Callback told when its ViewEntry is removed from the view host.
 */
package ui;

/** Hears that its entry left the view host. */
public interface EntryListener {

    void onRemoved(ViewEntry entry);
}
