/*
 * Declares a click callback that receives an id, a position and the clicked item as an Object.
 */
package at.renravex.app.vedi.screens.announcements.interfaces;

public interface OnItemClickListener {
    void onItemClick(int id, int position, Object object);
}
