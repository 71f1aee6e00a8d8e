/*
 * Filters a model list by a text query and pushes each result to an adapter. find rebuilds a fresh
 * list from the untouched original on every call. It keeps models whose search string contains the
 * query, ignoring case. Models registered through ignore are kept whatever the query is, which
 * makes them behave as pinned entries. autoFind wires an EditText so every text change reruns
 * find.
 */
package at.renravex.app.vedi.utils.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import at.renravex.app.vedi.utils.search.interfaces.OnSearchAdapterListener;
import at.renravex.app.vedi.utils.search.interfaces.OnSearchModelListener;

import java.util.ArrayList;
import java.util.List;

public class Search <A extends OnSearchAdapterListener, T extends OnSearchModelListener>{

    private A adapter;
    /**
     * Held by reference and never modified, so each search starts from the full set.
     */
    private List<T> originalList;
    private List<T> ignoredList;
    private TextWatcher autoTextWatcher;

    public Search(A adapter, List<T> models) {
        this.ignoredList = new ArrayList<>();
        this.autoTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Ignore
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                find(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Ignore
            }
        };
        this.adapter = adapter;
        this.originalList = models;
    }

    public void find(String searchableString) {
        List<T> newList = new ArrayList<>();

        for (T model : originalList) {
            String modelString = model.onSearchModel();
            // A null search string excludes the model even if it is ignored. An empty query
            // matches every non-null string, because contains("") is true. For example, a query of
            // "Ap" matches "apple".
            if (modelString != null && (modelString.toLowerCase().contains(searchableString.toLowerCase()) || isIgnored(model))) {
                newList.add(model);
            }
        }
        adapter.onSetNewList(newList);
    }

    public void autoFind(EditText etSearch) {
        etSearch.addTextChangedListener(autoTextWatcher);
    }

    /**
     * This only affects later find calls. Adding the same model twice is harmless.
     */
    public void ignore(T model) {
        ignoredList.add(model);
    }

    /**
     * Matches by equals, so the model class's equals decides identity.
     */
    private boolean isIgnored(T model) {
        for (T ignoredModel : ignoredList) {
            if (model.equals(ignoredModel)) {
                return true;
            }
        }
        return false;
    }
}
