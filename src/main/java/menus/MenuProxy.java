/*
 * Presents a MenuModel's item list through the framework Menu interface, so adds, removals, group
 * changes and lookups all work on that one shared list. Items are inserted by order, and each
 * lookup wraps the found CompatMenuItem in a new MenuItemProxy. Lookups by id scan the list and
 * take the first match. Shortcut keys are matched against alphabetic or numeric shortcuts
 * depending on the mode last set with setQwertyMode.
 */
package menus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import menuitem.CompatMenuItem;

/** The framework {@link Menu} face of a {@link MenuModel}; items are handed out as {@link MenuItemProxy}. */
public final class MenuProxy implements Menu {

    final Context context;

    public final MenuModel menu;

    /**
     * False until setQwertyMode is called; picks which shortcut shortcutItem compares against.
     */
    boolean qwerty;

    public MenuProxy(Context context, MenuModel menu) {
        this.context = context;
        this.menu = menu;
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        CompatMenuItem item = new CompatMenuItem(context, groupId, itemId, order, title);
        // Items stay sorted by order; equal orders keep the order they were added in.
        int i = menu.items.size();
        while (i > 0 && menu.items.get(i - 1).getOrder() > order) i--;
        // Example: with orders 0, 2, 2, 5 and a new order of 2, the scan stops at index 3, after
        // both 2s, so the new item goes just before the 5.
        menu.items.add(i, item);
        // A new wrapper is made on each call, so proxies of the same item are not the same object.
        return new MenuItemProxy(context, item);
    }

    /**
     * Group, id and order all default to 0.
     */
    @Override public MenuItem add(CharSequence title) { return add(0, 0, 0, title); }
    @Override public MenuItem add(int titleRes) { return add(0, 0, 0, context.getString(titleRes)); }
    @Override public MenuItem add(int groupId, int itemId, int order, int titleRes) { return add(groupId, itemId, order, context.getString(titleRes)); }

    /** A compat menu model holds no sub-menus. */
    @Override public SubMenu addSubMenu(CharSequence title) { throw new UnsupportedOperationException(); }
    @Override public SubMenu addSubMenu(int titleRes) { throw new UnsupportedOperationException(); }
    @Override public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) { throw new UnsupportedOperationException(); }
    @Override public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) { throw new UnsupportedOperationException(); }
    @Override public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) { throw new UnsupportedOperationException(); }

    /**
     * Removes every item with the id, while findItem and performIdentifierAction act on only the
     * first match.
     */
    @Override public void removeItem(int id) { menu.items.removeIf(item -> item.getItemId() == id); }
    @Override public void removeGroup(int groupId) { menu.items.removeIf(item -> item.getGroupId() == groupId); }
    @Override public void clear() { menu.items.clear(); }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        for (CompatMenuItem item : menu.items) if (item.getGroupId() == group) item.setCheckable(checkable);
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        for (CompatMenuItem item : menu.items) if (item.getGroupId() == group) item.setVisible(visible);
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        for (CompatMenuItem item : menu.items) if (item.getGroupId() == group) item.setEnabled(enabled);
    }

    @Override
    public boolean hasVisibleItems() {
        // An empty menu has no visible items.
        for (CompatMenuItem item : menu.items) if (item.isVisible()) return true;
        return false;
    }

    @Override
    public MenuItem findItem(int id) {
        CompatMenuItem item = find(id);
        return item == null ? null : new MenuItemProxy(context, item);
    }

    @Override public int size() { return menu.items.size(); }
    /**
     * An index outside 0 to size - 1 throws from the list.
     */
    @Override public MenuItem getItem(int index) { return new MenuItemProxy(context, menu.items.get(index)); }

    /** The model is not shown by itself, so there is nothing to close. */
    @Override public void close() { }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        CompatMenuItem item = shortcutItem(event);
        // False when no enabled item matches, or when the matching item's invoke returns false.
        return item != null && item.invoke();
    }

    @Override public boolean isShortcutKey(int keyCode, KeyEvent event) { return shortcutItem(event) != null; }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        CompatMenuItem item = find(id);
        // The enabled check is made here because find also returns disabled items.
        return item != null && item.isEnabled() && item.invoke();
    }

    @Override public void setQwertyMode(boolean isQwerty) { qwerty = isQwerty; }

    private CompatMenuItem find(int id) {
        for (CompatMenuItem item : menu.items) if (item.getItemId() == id) return item;
        return null;
    }

    /** The enabled item whose alphabetic (qwerty mode) or numeric shortcut is the key's character. */
    private CompatMenuItem shortcutItem(KeyEvent event) {
        // A key without a character gives 0, which the key != 0 test keeps from matching any item;
        // letters are lowercased first, so Shift+A compares as 'a' with the item's shortcut as
        // stored.
        char key = Character.toLowerCase((char) event.getUnicodeChar());
        for (CompatMenuItem item : menu.items)
            if (item.isEnabled() && key != 0 && key == (qwerty ? item.getAlphabeticShortcut() : item.getNumericShortcut())) return item;
        return null;
    }
}
