/*
 * Holds the notification filters as two id lists, which start empty rather than null. toString
 * serialises the whole object with Gson. The setters keep the list passed in, not a copy, so later
 * changes to that list show here.
 */
package at.renravex.app.vedi.data.settings;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification preferences: the picked country ids and subcategory ids. Stored in Config as its
 * JSON.
 */
public class Settings {

    private List<Integer> countriesId  = new ArrayList<>();
    private List<Integer> categoriesId = new ArrayList<>();

    public List<Integer> getCountriesId() {
        return countriesId;
    }

    public void setCountriesId(List<Integer> countriesId) {
        this.countriesId = countriesId;
    }

    public List<Integer> getCategoriesId() {
        return categoriesId;
    }

    public void setCategoriesId(List<Integer> categoriesId) {
        this.categoriesId = categoriesId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
