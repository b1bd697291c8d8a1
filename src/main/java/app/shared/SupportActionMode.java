/*
 * Holds the callback, the menu model, and the title, subtitle and custom view that
 * ActionModeWrapper writes. invalidate and finish only notify the callback, so any refresh or
 * teardown happens there. The boolean that onPrepareActionMode returns is ignored.
 */
package app.shared;

import android.view.View;

import menus.MenuModel;

/** A compat action mode over a {@link MenuModel}; it reports invalidate and finish to its callback. */
public final class SupportActionMode {

    public final ActionModeCallback callback;

    public final MenuModel menu;

    public CharSequence title;

    public CharSequence subtitle;

    public View customView;

    public SupportActionMode(ActionModeCallback callback, MenuModel menu) {
        this.callback = callback;
        this.menu = menu;
    }

    public void invalidate() {
        callback.onPrepareActionMode(this, menu);
    }

    public void finish() {
        callback.onDestroyActionMode(this);
    }
}
