/*
 * Receives each filtered list that a search produces, for display.
 */
package at.renravex.app.vedi.utils.search.interfaces;

import java.util.List;

public interface OnSearchAdapterListener<T extends OnSearchModelListener> {
    void onSetNewList(List<T> list);
}
