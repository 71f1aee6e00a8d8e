/*
 * Checks standalone rules without walking through screens: donation pricing in Calculator and the
 * interval spinner adapter, eviction by byte size in the image cache, and Russian plural endings
 * in Helper. Each test builds its object directly and asserts exact values from the test data.
 */
package at.renravex.app.vedi;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.TextView;

import at.renravex.app.vedi.framework.utils.Cache;
import at.renravex.app.vedi.models.Donate;
import at.renravex.app.vedi.models.DonateInterval;
import at.renravex.app.vedi.screens.announcements.adapters.ForAnnouncementSpinnerAdapter;
import at.renravex.app.vedi.screens.announcements.calculator.Calculator;
import at.renravex.app.vedi.utils.Helper;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTestBase {

    @Test
    public void calculatorChargesTheIntervalsFirstOptionAndSpinnerIdsAreIntervalIds() {
        Calculator calculator = new Calculator(activity);
        // Loading interval 2's options also preselects its first option, id 5, which counts toward
        // every total below.
        List<Donate> options = calculator.getDonateByIntervalId(2);
        assertEquals(4, options.size());
        assertArrayEquals(new int[]{5}, calculator.getSelectedDonateIds());
        calculator.select(options.get(1));
        calculator.select(options.get(3));
        assertEquals(87, calculator.getTotal(), 0);
        assertEquals("баллов", calculator.getTotalCurrency());
        // Worked numbers: dropping option 1 lowers the total from 87 to 37, so that option costs
        // 50, and the ids left are 5 and 8, so option 3 has id 8.
        calculator.deselect(options.get(1));
        assertArrayEquals(new int[]{5, 8}, calculator.getSelectedDonateIds());
        assertEquals(37, calculator.getTotal(), 0);
        // Another interval starts over from its own first option.
        calculator.getDonateByIntervalId(3);
        // Interval 3 resets the selection to its own first option, id 9, priced 5.
        assertArrayEquals(new int[]{9}, calculator.getSelectedDonateIds());
        assertEquals(5, calculator.getTotal(), 0);

        ForAnnouncementSpinnerAdapter<DonateInterval> adapter = new ForAnnouncementSpinnerAdapter<>(activity, R.layout.li_spinner, calculator.getIntervalsByTypeId(2));
        // Item ids are the intervals' own ids (3 and 4 for type 2), not positions, so a spinner's
        // selected id is the interval id.
        assertEquals(3, adapter.getItemId(0));
        assertEquals(4, adapter.getItemId(1));
        TextView row = (TextView) adapter.getView(1, null, new FrameLayout(activity)).findViewById(R.id.text);
        assertEquals("3 месяца", row.getText().toString());
    }

    /** The cache's limit is in bytes: a second large image pushes the first one out. */
    @Test
    public void cacheEvictsImagesPastItsByteLimit() {
        Cache cache = Cache.getInstance();
        // Each 4000 by 2000 ARGB_8888 bitmap takes 4 bytes per pixel, 32,000,000 bytes, so the
        // limit fits one image but not two.
        cache.put("first", Bitmap.createBitmap(4000, 2000, Bitmap.Config.ARGB_8888));
        cache.put("second", Bitmap.createBitmap(4000, 2000, Bitmap.Config.ARGB_8888));
        assertFalse(cache.has("first"));
        assertTrue(cache.has("second"));
    }

    @Test
    public void russianPluralForms() {
        // Numbers ending in 1 take the first form unless they end in 11, so 101 is "one" but 111
        // is "many".
        for (int n : new int[]{1, 21, 101})
            assertEquals(n + "", "one", Helper.getEndingsForm(n, "one", "few", "many"));
        // Numbers ending in 2 to 4 take the second form unless they end in 12 to 14.
        for (int n : new int[]{2, 3, 4, 22, 34})
            assertEquals(n + "", "few", Helper.getEndingsForm(n, "one", "few", "many"));
        // Zero, endings 5 to 9, and 11 to 14 in any hundred take the third form.
        for (int n : new int[]{0, 5, 11, 12, 14, 20, 25, 111, 112})
            assertEquals(n + "", "many", Helper.getEndingsForm(n, "one", "few", "many"));
        assertEquals("1 месяц", Helper.getMonthsForHumanRu(1));
        assertEquals("3 месяца", Helper.getMonthsForHumanRu(3));
        assertEquals("6 месяцев", Helper.getMonthsForHumanRu(6));
    }
}
