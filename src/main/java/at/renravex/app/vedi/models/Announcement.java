/*
 * Announcement record that ORMLite stores and Gson converts to and from JSON. SerializedName and
 * columnName map snake_case keys such as photo_url onto camelCase fields. No setters exist, so
 * every field holds what the database row or the parsed JSON supplied. toString gives the JSON
 * form, and onSearchModel gives the text that a search matches against.
 */
package at.renravex.app.vedi.models;

import at.renravex.app.vedi.utils.search.interfaces.OnSearchModelListener;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.Collection;

public class Announcement implements OnSearchModelListener {

    /**
     * The primary key is the id as received, not a generated one, so the same id always refers to
     * the same row.
     */
    @DatabaseField (id = true)
    private int    id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String description;
    @DatabaseField
    private String email;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String skype;
    @DatabaseField
    private String country;
    @DatabaseField
    private String name;
    @DatabaseField(columnName = "photo_url")
    @SerializedName("photo_url")
    private String photoUrl;
    @DatabaseField(columnName = "created_at")
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Category and subcategory are kept as plain name strings, not as links to Category rows.
     */
    @DatabaseField(columnName = "category")
    @SerializedName("category")
    private String categoryName;
    @DatabaseField(columnName = "sub_category")
    @SerializedName("sub_category")
    private String subCategoryName;
    @DatabaseField(columnName = "is_colored_title")
    @SerializedName("is_colored_title")
    private boolean isColoredTitle;
    @DatabaseField(columnName = "is_bold_title")
    @SerializedName("is_bold_title")
    private boolean isBoldTitle;
    @DatabaseField(columnName = "is_top")
    @SerializedName("is_top")
    private boolean isTop;
    @DatabaseField(columnName = "is_fill_color")
    @SerializedName("is_fill_color")
    private boolean isFillColor;
    @DatabaseField(columnName = "is_stroke")
    @SerializedName("is_stroke")
    private boolean isStroke;
    /**
     * ORMLite fills this from the Photo rows whose announcement_id column holds this
     * announcement's id.
     */
    @ForeignCollectionField
    private Collection<Photo> photos;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getSkype() {
        return skype;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getCountry() {
        return country;
    }

    public Collection<Photo> getPhotos() {
        return photos;
    }

    public boolean isStroke() {
        return isStroke;
    }

    public boolean isColoredTitle() {
        return isColoredTitle;
    }

    public boolean isBoldTitle() {
        return isBoldTitle;
    }

    public boolean isFillColor() {
        return isFillColor;
    }

    /**
     * True only for a non-null, non-empty string. A string of spaces still counts as present. The
     * phone and skype checks below follow the same rule.
     */
    public boolean isHasEmail() {
        return email != null && !email.isEmpty();
    }

    public boolean isHasPhone() {
        return phone != null && !phone.isEmpty();
    }

    public boolean isHasSkype() {
        return skype != null && !skype.isEmpty();
    }

    @Override
    public String toString() {
        // Gson writes every non-transient field under its SerializedName key, so the output uses
        // the same key names that are read back when JSON is parsed.
        return new Gson().toJson(this);
    }

    @Override
    public String onSearchModel() {
        // The parts are joined with no separator, and a null part becomes "null". For example,
        // title "Flat", country null, category "Homes" and subcategory "Rent" give
        // "FlatnullHomesRent".
        return getTitle() + getCountry() + getCategoryName() + getSubCategoryName();
    }
}
