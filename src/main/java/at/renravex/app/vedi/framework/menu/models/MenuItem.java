/*
 * Holds two int ids, one for a title and one for an icon, that are fixed at construction. getTitle
 * and getIcon return these ids, not text or images, so callers must resolve them.
 */
package at.renravex.app.vedi.framework.menu.models;

public class MenuItem {

    private int titleResId;
    private int iconResId;

    public MenuItem(int titleResId, int iconResId) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    public int getTitle() {
        return titleResId;
    }

    public int getIcon() {
        return iconResId;
    }
}
