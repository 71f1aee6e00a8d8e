package at.renravex.app.vedi.models;

import at.renravex.app.vedi.screens.announcements.interfaces.SpinnerInterface;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Primary key is id; equals compares ids only.
 */
@DatabaseTable(tableName = "sub_categories")
public class SubCategory implements SpinnerInterface {

    @DatabaseField (id = true)
    private int    id;
    @DatabaseField
    private String name;
    /**
     * Read by Gson only; linkCategory turns it into the stored foreign link.
     */
    @SerializedName("category_id")
    private int    categoryId;
    /**
     * Stored as the category's id in category_id. Category.subCategories follows this link.
     */
    @DatabaseField(columnName = "category_id", foreign = true)
    private Category category;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Points the foreign link at the category named by category_id in the JSON.
     */
    public void linkCategory() {
        category = new Category(categoryId);
    }

    @Override
    public boolean equals(Object model) {
        return model instanceof SubCategory && this.id == ((SubCategory) model).getId();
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
}
