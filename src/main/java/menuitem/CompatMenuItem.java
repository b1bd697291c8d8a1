/*
 * Implements MenuItem by storing every property in its own fields, with setters returning the item
 * itself for chaining. Resource ids for the title, icon and action view are resolved through the
 * context when they are set. invoke lets a click listener handle the item first and otherwise
 * starts its intent. Expanding and collapsing need an action view, and the expand listener may
 * veto either.
 */
package menuitem;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/** An item of a compat menu; it holds its own state. */
public final class CompatMenuItem implements MenuItem {

    /**
     * Used to resolve string, drawable and layout resources and to start the item's intent.
     */
    final Context context;
    /**
     * Fixed at construction; no setter changes them.
     */
    final int group, id, order;
    CharSequence title, titleCondensed;
    Drawable icon;
    Intent intent;
    char numericShortcut, alphabeticShortcut;
    /**
     * Items start visible and enabled, but not checkable, not checked and collapsed.
     */
    boolean checkable, checked, visible = true, enabled = true, expanded;
    OnMenuItemClickListener clickListener;
    OnActionExpandListener expandListener;
    View actionView;
    ActionProvider actionProvider;

    public CompatMenuItem(Context context, int group, int id, int order, CharSequence title) {
        this.context = context;
        this.group = group;
        this.id = id;
        this.order = order;
        this.title = title;
    }

    /** Runs the click listener; without one, starts the item's intent. True when either acted. */
    public boolean invoke() {
        // A listener that returns false does not stop the intent from starting.
        if (clickListener != null && clickListener.onMenuItemClick(this)) return true;
        if (intent == null) return false;
        context.startActivity(intent);
        return true;
    }

    @Override public int getItemId() { return id; }
    @Override public int getGroupId() { return group; }
    @Override public int getOrder() { return order; }
    @Override public MenuItem setTitle(CharSequence title) { this.title = title; return this; }
    /**
     * The string is looked up once, now; later configuration changes do not update the stored
     * title.
     */
    @Override public MenuItem setTitle(int title) { return setTitle(context.getString(title)); }
    @Override public CharSequence getTitle() { return title; }
    @Override public MenuItem setTitleCondensed(CharSequence title) { titleCondensed = title; return this; }
    /**
     * Falls back to the full title when no condensed title was set, so the result is null only if
     * both are.
     */
    @Override public CharSequence getTitleCondensed() { return titleCondensed != null ? titleCondensed : title; }
    @Override public MenuItem setIcon(Drawable icon) { this.icon = icon; return this; }
    /**
     * The drawable is resolved at once; an unknown id throws Resources.NotFoundException.
     */
    @Override public MenuItem setIcon(int iconRes) { return setIcon(context.getDrawable(iconRes)); }
    @Override public Drawable getIcon() { return icon; }
    @Override public MenuItem setIntent(Intent intent) { this.intent = intent; return this; }
    @Override public Intent getIntent() { return intent; }
    /**
     * Only the alphabetic shortcut is lower-cased, so 'S' is stored and returned as 's'.
     */
    @Override public MenuItem setShortcut(char numericChar, char alphaChar) { numericShortcut = numericChar; alphabeticShortcut = Character.toLowerCase(alphaChar); return this; }
    @Override public MenuItem setNumericShortcut(char numericChar) { numericShortcut = numericChar; return this; }
    @Override public char getNumericShortcut() { return numericShortcut; }
    @Override public MenuItem setAlphabeticShortcut(char alphaChar) { alphabeticShortcut = Character.toLowerCase(alphaChar); return this; }
    @Override public char getAlphabeticShortcut() { return alphabeticShortcut; }
    @Override public MenuItem setCheckable(boolean checkable) { this.checkable = checkable; return this; }
    @Override public boolean isCheckable() { return checkable; }
    @Override public MenuItem setChecked(boolean checked) { this.checked = checked; return this; }
    @Override public boolean isChecked() { return checked; }
    @Override public MenuItem setVisible(boolean visible) { this.visible = visible; return this; }
    @Override public boolean isVisible() { return visible; }
    @Override public MenuItem setEnabled(boolean enabled) { this.enabled = enabled; return this; }
    @Override public boolean isEnabled() { return enabled; }
    /**
     * No submenus: hasSubMenu is always false and getSubMenu always null.
     */
    @Override public boolean hasSubMenu() { return false; }
    @Override public SubMenu getSubMenu() { return null; }
    @Override public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) { clickListener = listener; return this; }
    @Override public ContextMenu.ContextMenuInfo getMenuInfo() { return null; }
    /** The model has no action bar to place items in, so placement hints are dropped. */
    @Override public void setShowAsAction(int actionEnum) { }
    /**
     * Drops the flags like setShowAsAction, but still returns the item for chaining.
     */
    @Override public MenuItem setShowAsActionFlags(int actionEnum) { return this; }
    @Override public MenuItem setActionView(View view) { actionView = view; return this; }
    /**
     * Inflates without a parent, so the layout attributes on the inflated root are not applied.
     */
    @Override public MenuItem setActionView(int resId) { return setActionView(LayoutInflater.from(context).inflate(resId, null)); }
    @Override public View getActionView() { return actionView; }
    /**
     * Stored only; the provider plays no part in expanding or invoking.
     */
    @Override public MenuItem setActionProvider(ActionProvider provider) { actionProvider = provider; return this; }
    @Override public ActionProvider getActionProvider() { return actionProvider; }
    /**
     * Returns true only when the expanded state actually changed.
     */
    @Override public boolean expandActionView() { return setExpanded(true); }
    @Override public boolean collapseActionView() { return setExpanded(false); }
    @Override public boolean isActionViewExpanded() { return expanded; }
    @Override public MenuItem setOnActionExpandListener(OnActionExpandListener listener) { expandListener = listener; return this; }

    /** An item without an action view neither expands nor collapses; the listener may veto. */
    private boolean setExpanded(boolean expand) {
        // Asking for the current state returns false without calling the listener.
        if (actionView == null || expanded == expand) return false;
        // The listener gets the callback that matches the direction; a false answer leaves
        // expanded unchanged and returns false.
        if (expandListener != null && !(expand ? expandListener.onMenuItemActionExpand(this) : expandListener.onMenuItemActionCollapse(this))) return false;
        expanded = expand;
        return true;
    }
}
