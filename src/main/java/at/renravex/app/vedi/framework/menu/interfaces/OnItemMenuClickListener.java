/*
 * Single-method callback that hands the implementer the MenuItem a menu reports.
 */
package at.renravex.app.vedi.framework.menu.interfaces;

import at.renravex.app.vedi.framework.menu.models.MenuItem;

public interface OnItemMenuClickListener {
    void onItemMenuClick(MenuItem menuItem);
}
