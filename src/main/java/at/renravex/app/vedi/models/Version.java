/*
 * Row in the "versions" table, keyed by name, holding an int version and a Date updated_at. Only
 * getters exist, so the values come from the database.
 */
package at.renravex.app.vedi.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "versions")
public class Version {

    @DatabaseField (id = true)
    private String name;
    @DatabaseField
    private int version;
    @DatabaseField
    private Date updated_at;

    public String getName() {
        return name;
    }

    public Date getUpdated_at() {
        return updated_at;
    }

    public int getVersion() {
        return version;
    }
}
