package at.renravex.app.vedi.screens.categories.interfaces;

import at.renravex.app.vedi.models.SubCategory;

import java.util.List;

/**
 * Receives the selected subcategories together with their count, which is passed as a separate
 * argument.
 */
public interface OnSelectedSubCategoriesListener {
    void onSelectedSubCategories(int sizeSelectedSubCategories, List<SubCategory> selectedSubCategories);
}
