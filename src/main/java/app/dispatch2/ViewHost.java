/*
 * Plain mutable holder; callers read and replace all four fields directly.
 */
package app.dispatch2;

import android.view.View;

import ui.ViewEntry;

/** A view showing one entry, with the transition it shows now and the one waiting to apply. */
public final class ViewHost {

    public View view;
    public ViewEntry entry;
    public Transition current;
    public Transition pending;
}
