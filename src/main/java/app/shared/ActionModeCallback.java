/*
 * Callback contract for a SupportActionMode: its invalidate calls onPrepareActionMode and its
 * finish calls onDestroyActionMode, each passing the mode itself.
 */
package app.shared;

import android.view.MenuItem;

import menus.MenuModel;

/** Hears the life of a {@link SupportActionMode}: created, prepared, item clicked, destroyed. */
public interface ActionModeCallback {

    boolean onCreateActionMode(SupportActionMode actionMode, MenuModel menu);

    boolean onPrepareActionMode(SupportActionMode actionMode, MenuModel menu);

    boolean onActionItemClicked(SupportActionMode actionMode, MenuItem item);

    void onDestroyActionMode(SupportActionMode actionMode);
}
