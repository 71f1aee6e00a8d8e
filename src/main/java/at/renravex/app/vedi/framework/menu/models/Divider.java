/*
 * A MenuItem whose title and icon ids are both 0. Code that builds a menu can recognise it by its
 * type alone.
 */
package at.renravex.app.vedi.framework.menu.models;

public class Divider extends MenuItem {

    public Divider() {
        this(0, 0);
    }

    private Divider(int titleResId, int iconResId) {
        super(titleResId, iconResId);
    }
}
