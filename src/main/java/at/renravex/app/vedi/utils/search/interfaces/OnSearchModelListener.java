/*
 * Supplies the text a model is searched by, plus equality for pinning.
 */
package at.renravex.app.vedi.utils.search.interfaces;

public interface OnSearchModelListener<T extends OnSearchModelListener> {
    String onSearchModel();

    @Override
    boolean equals(Object otherModel);
}
