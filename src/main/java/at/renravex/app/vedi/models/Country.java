/*
 * Country row in the "countries" table, used as a spinner entry with its name as the title and its
 * id as the value. Its search text is only its name. Equality looks only at the id.
 */
package at.renravex.app.vedi.models;

import at.renravex.app.vedi.screens.announcements.interfaces.SpinnerInterface;
import at.renravex.app.vedi.utils.search.interfaces.OnSearchModelListener;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "countries")
public class Country implements OnSearchModelListener, SpinnerInterface {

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

    public Country(){

    }

    /**
     * An id alone is enough for equals, e.g. to select a matching entry in a spinner's list.
     */
    public Country(int id){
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

    public String getTag() {
        return tag;
    }

    @Override
    public String onSearchModel() {
        return getName();
    }

    /**
     * The argument must be a Country. Any other type throws ClassCastException and null throws
     * NullPointerException, while any two countries with the same id are equal.
     */
    @Override
    public boolean equals(Object model) {
        return this.id == ((Country) model).getId();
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
