package at.renravex.app.vedi.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A category type; its id is also the radio button id and the type_id of categories.
 */
@DatabaseTable(tableName = "category_types")
public class CategoryType {

    @DatabaseField (id = true)
    private int    id;
    @DatabaseField
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
