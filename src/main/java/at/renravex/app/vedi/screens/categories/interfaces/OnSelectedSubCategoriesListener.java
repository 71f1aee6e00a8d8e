package at.renravex.app.vedi.screens.categories.interfaces;

import at.renravex.app.vedi.models.SubCategory;

import java.util.List;

/**
 * Receives the selected subcategories together with the id of the category they belong to.
 */
public interface OnSelectedSubCategoriesListener {
    void onSelectedSubCategories(int categoryId, List<SubCategory> selectedSubCategories);
}
