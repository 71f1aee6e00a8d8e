/*
 * Holds the filter choices for announcements in static fields. One set of countries, subcategories
 * and a category type is shared by every caller in the process until a setter replaces it.
 */
package at.renravex.app.vedi.screens.announcements.data;

import at.renravex.app.vedi.models.Country;
import at.renravex.app.vedi.models.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementsFilter {

    /**
     * The setters swap these references rather than copying, so later edits to a passed list show
     * up here.
     */
    private static List<Country>     countriesForFilter = new ArrayList<>();
    private static List<SubCategory> subCategoriesForFilter = new ArrayList<>();
    /**
     * Stays 0 until setCategoriesTypeForFilter is first called.
     */
    private static int categoriesTypeForFilter;

    public static List<Country> getCountriesForFilter() {
        return countriesForFilter;
    }

    public static void setCountriesForFilter(List<Country> countriesForFilter) {
        AnnouncementsFilter.countriesForFilter = countriesForFilter;
    }

    public static List<SubCategory> getSubCategoriesForFilter() {
        return subCategoriesForFilter;
    }

    public static void setSubCategoriesForFilter(List<SubCategory> subCategoriesForFilter) {
        AnnouncementsFilter.subCategoriesForFilter = subCategoriesForFilter;
    }

    public static int getCategoriesTypeForFilter() {
        return categoriesTypeForFilter;
    }

    public static void setCategoriesTypeForFilter(int categoriesTypeForFilter) {
        AnnouncementsFilter.categoriesTypeForFilter = categoriesTypeForFilter;
    }
}
