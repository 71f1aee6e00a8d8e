/*
 * Keeps the set of Donate options picked within one interval and sums their prices. Loading an
 * interval through MainActivity's database controller clears earlier picks and preselects the
 * first entry. select and deselect then edit the same list that the id, total and wording getters
 * read.
 */
package at.renravex.app.vedi.screens.announcements.calculator;

import android.content.Context;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.models.Donate;
import at.renravex.app.vedi.models.DonateInterval;
import at.renravex.app.vedi.utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class Calculator {
    /**
     * Bundle key under which DonateTotalDialog stores and reads the selected ids.
     */
    public static String TAG_IDS = "ids";

    private Context       context;
    private List<Donate> selectedDonate;

    public Calculator(Context context) {
        this.context = context;
        selectedDonate = new ArrayList<>();
    }

    public List<DonateInterval> getIntervalsByTypeId(int typeId) {
        return MainActivity.getDatabaseController().getDonateIntervalsByType(typeId);
    }

    /**
     * Clearing before adding keeps exactly one preselected entry per load. An empty result makes
     * get(0) throw IndexOutOfBoundsException.
     */
    public List<Donate> getDonateByIntervalId(int intervalId) {
        reset();
        List<Donate> donate = MainActivity.getDatabaseController().getDonateByInterval(intervalId);
        // the first entry is always part of the selection
        selectedDonate.add(donate.get(0));
        return donate;
    }

    /**
     * The list allows duplicates, and deselect removes only the first equal element.
     */
    public void select(Donate donate) {
        selectedDonate.add(donate);
    }

    public void deselect(Donate donate) {
        selectedDonate.remove(donate);
    }

    public void reset() {
        selectedDonate.clear();
    }

    /**
     * Returns the internal list itself, so changes made by a caller alter the selection.
     */
    public List<Donate> getSelectedDonate() {
        return selectedDonate;
    }

    public int[] getSelectedDonateIds() {
        int[] ids = new int[selectedDonate.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = selectedDonate.get(i).getId();
        }
        return ids;
    }

    public double getTotal() {
        double total = 0;
        for (Donate donate : selectedDonate) {
            total += donate.getPrice();
        }
        return total;
    }

    /**
     * The total is cast down first, so 3.5 becomes 3 before it is passed to Helper with the three
     * plural-form strings.
     */
    public String getTotalCurrency() {
        return Helper.getEndingsForm((int) getTotal(), context.getString(R.string.one_points),
                context.getString(R.string.two_four_points),
                context.getString(R.string.five_more_points));
    }
}
