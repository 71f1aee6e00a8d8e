/*
 * Category row in the "categories" table, filled by ORMLite or Gson. It also serves as a spinner
 * entry, with its name as the title and its id as the value. Its search text is its name followed
 * by the names of all its subcategories. Two categories are equal when their ids match.
 */
package at.renravex.app.vedi.models;

import at.renravex.app.vedi.screens.announcements.interfaces.SpinnerInterface;
import at.renravex.app.vedi.utils.search.interfaces.OnSearchModelListener;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "categories")
public class Category implements OnSearchModelListener, SpinnerInterface {

    @DatabaseField (id = true)
    private int    id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String tag;
    @DatabaseField
    @SerializedName("image_url")
    private String imageUrl;
    @DatabaseField
    @SerializedName("image_url_a")
    private String imageUrlA;
    @DatabaseField(columnName = "type_id")
    @SerializedName("type_id")
    private int typeId;
    @DatabaseField
    private int position;
    /**
     * ORMLite loads this from the SubCategory rows that refer to this category. Iterating a
     * ForeignCollection that is not eager queries the database.
     */
    @ForeignCollectionField
    private ForeignCollection<SubCategory> subCategories;

    public Category(){

    }

    /**
     * An id alone is enough for equals, so this object can be used to look up a full category in a
     * list.
     */
    public Category(int id){
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageUrlA() {
        return imageUrlA;
    }

    @Override
    public String onSearchModel() {
        return getName() + getSubCategoriesToString();
    }

    /**
     * Only ids are compared. The argument must be a Category, because the cast throws
     * ClassCastException for any other type and the call throws NullPointerException for null.
     */
    @Override
    public boolean equals(Object model) {
        return this.id == ((Category) model).getId();
    }

    public ForeignCollection<SubCategory> getSubCategories() {
        return subCategories;
    }

    /**
     * Requires subCategories to be non-null, as it is for a category loaded by ORMLite. The names
     * are appended with no separator, so "Cars" and "Bikes" give "CarsBikes".
     */
    private String getSubCategoriesToString() {
       StringBuilder stringBuilder = new StringBuilder();
        for (SubCategory subCategory : getSubCategories()) {
            stringBuilder.append(subCategory.getName());
        }

        return stringBuilder.toString();
    }

    @Override
    public String getSpinnerTitle()
    {
        return getName();
    }

    @Override
    public int getSpinnerId()
    {
        return getId();
    }

    public String getTag() {
        return tag;
    }
}
