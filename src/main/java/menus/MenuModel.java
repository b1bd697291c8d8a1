package menus;

import java.util.ArrayList;

import menuitem.CompatMenuItem;

/** The items of a compat menu, kept in order. */
public final class MenuModel {

    public final ArrayList<CompatMenuItem> items = new ArrayList<>();
}
