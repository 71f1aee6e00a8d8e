/*
 * Donation interval row in the "donate_intervals" table. It maps the months and type_id columns
 * and JSON keys to fields, and appears in spinners with its id as the value.
 */
package at.renravex.app.vedi.models;

import at.renravex.app.vedi.screens.announcements.interfaces.SpinnerInterface;
import at.renravex.app.vedi.utils.Helper;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "donate_intervals")
public class DonateInterval implements SpinnerInterface {

    @DatabaseField (id = true)
    private int id;
    @DatabaseField(columnName = "months")
    @SerializedName("months")
    private int monthsAmount;
    @DatabaseField(columnName = "type_id")
    @SerializedName("type_id")
    private int typeId;

    public int getId() {
        return id;
    }

    public int getMonthsAmount() {
        return monthsAmount;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * The label is whatever Helper.getMonthsForHumanRu builds from the month count. A row with
     * months = 6 passes 6 to that helper, so the label text depends entirely on it.
     */
    @Override
    public String getSpinnerTitle()
    {
        return Helper.getMonthsForHumanRu(getMonthsAmount());
    }

    @Override
    public int getSpinnerId()
    {
        return getId();
    }
}
