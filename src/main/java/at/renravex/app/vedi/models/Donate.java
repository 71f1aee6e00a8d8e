/*
 * Maps one donate option both to the donate table and from server JSON. intervalId is read from
 * interval_id in the JSON and stored in the interval_id column, which getDonateByInterval filters
 * on.
 */
package at.renravex.app.vedi.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A paid option of a donate interval; price is in points.
 */
@DatabaseTable(tableName = "donate")
public class Donate {

    @DatabaseField (id = true)
    private int    id;
    @DatabaseField
    private String name;
    @DatabaseField
    private int    price;
    @DatabaseField(columnName = "interval_id")
    @SerializedName("interval_id")
    private int    intervalId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }
}
