/*
 * Drives the announcement screens through the UI against the stub server. It opens the list from
 * the start screen, and on the first row's detail it toggles the favorite in the local database,
 * shares, files a report and opens each contact channel, checking the intents the activity starts.
 * It then opens the photo pager, goes back to the list, checks that search still filters, and
 * opens an announcement without photos whose contact dialog offers Skype alone. Each step starts
 * from the screen or dialog the previous one leaves, so the order of the calls matters.
 */
package at.renravex.app.vedi;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import at.renravex.app.vedi.screens.announcements.AnnouncementFragment;
import at.renravex.app.vedi.screens.announcements.AnnouncementsFragment;
import at.renravex.app.vedi.screens.announcements.PhotosFragment;
import at.renravex.app.vedi.screens.announcements.dialogs.FeedbackDialog;
import at.renravex.app.vedi.screens.announcements.dialogs.ReportDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnnouncementTest extends AppTestBase {

    /**
     * All steps share one activity and one back stack, so moving or dropping a step changes which
     * screen the following lookups find.
     */
    @Test
    public void detailSharesReportsContactsAndStars() throws Exception {
        GridView list = openList();
        // Row 0 is the top announcement 1: main photo, two more, phone and e-mail.
        click(list.getAdapter().getView(0, null, list));
        View root = waitForScreen(AnnouncementFragment.class).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.wrapPhoto).getVisibility());

        // Starring and then unstarring must leave announcement 1 out of the database again. The
        // check in between shows that the stored favorite keeps both extra photos.
        click(R.id.btnFavorite);
        assertTrue(MainActivity.getDatabaseController().isFavoriteById(1));
        assertEquals(2, MainActivity.getDatabaseController().getFavoriteById(1).getPhotos().size());
        click(R.id.btnFavorite);
        assertFalse(MainActivity.getDatabaseController().isFavoriteById(1));

        // Sharing goes through a chooser, so chosen() unwraps the inner ACTION_SEND intent, whose
        // text carries the description.
        click(R.id.btnShare);
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Две комнаты, 60 м²"));

        click(R.id.btnReport);
        View report = waitForDialog(ReportDialog.class).getView();
        // Confirming with an empty text only raises a toast and sends nothing, which is why
        // reports() later finds exactly one entry.
        click(report.findViewById(R.id.btnYes));
        assertEquals("Введите текст жалобы", ShadowToast.getTextOfLatestToast());
        type(report, R.id.etReport, "Мошенник");
        click(report.findViewById(R.id.btnYes));
        // The report reaches the server on another thread, so the success toast is polled rather
        // than asserted at once.
        waitFor(() -> "Жалоба отправлена".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("Мошенник"), reports("Квартира в центре Вены"));

        click(R.id.btnFeedback);
        View contact = waitForDialog(FeedbackDialog.class).getView();
        // Announcement 1 has a phone number and an e-mail address but no Skype name, so only the
        // Skype row is hidden.
        assertEquals(View.GONE, contact.findViewById(R.id.wrapSkype).getVisibility());
        click(contact.findViewById(R.id.tvPhone));
        // A phone tap starts ACTION_CALL directly with no chooser, unlike the e-mail tap below.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+43 1 2345678", call.getDataString());
        click(contact.findViewById(R.id.tvEmail));
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("anna@example.com", mail.getData().getSchemeSpecificPart());
        // Closing the dialog returns to the detail, so the photo grid can be clicked next.
        click(contact.findViewById(R.id.btnNo));

        // The second photo opens the pager on page 1 of 2.
        ViewGroup photos = (ViewGroup) ((ViewGroup) root.findViewById(R.id.grid)).getChildAt(0);
        click(photos.getChildAt(1));
        View pager = waitForScreen(PhotosFragment.class).getView();
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewPager)).getCurrentItem());
        assertNotNull(pager.findViewById(R.id.indicators));

        // Announcement 2 has no photo and only Skype.
        activity.onBackPressed();
        // The first back leaves the pager and this one leaves the detail. The list's view is
        // rebuilt, so its grid is looked up again.
        activity.onBackPressed();
        View screen = waitForScreen(AnnouncementsFragment.class).getView();
        list = (GridView) screen.findViewById(R.id.grid);
        // The rebuilt view's search box still filters the kept list.
        type(screen, R.id.etSearch, "ремонт");
        // One row matches the search term. Clearing the box restores every row before row 2 is
        // clicked.
        assertEquals(1, list.getAdapter().getCount());
        type(screen, R.id.etSearch, "");
        click(list.getAdapter().getView(2, null, list));
        root = waitForScreen(AnnouncementFragment.class).getView();
        assertEquals(View.GONE, root.findViewById(R.id.wrapPhoto).getVisibility());
        // This time the contact dialog is reached through btnMessage. The phone and e-mail rows
        // are hidden because this announcement has neither.
        click(R.id.btnMessage);
        contact = waitForDialog(FeedbackDialog.class).getView();
        assertEquals(View.GONE, contact.findViewById(R.id.wrapPhone).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.wrapEmail).getVisibility());
        click(contact.findViewById(R.id.tvSkype));
        // The Skype row starts ACTION_VIEW directly on a skype: URI.
        Intent skype = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, skype.getAction());
        assertEquals("skype:anna.schmidt", skype.getDataString());
        click(contact.findViewById(R.id.btnNo));
    }

    /**
     * Next on the start screen opens categories, and Next there opens the announcement list. The
     * grid gets its adapter only after the server replies, hence the wait.
     */
    private GridView openList() {
        click(R.id.btnNext);
        click(waitForScreen(at.renravex.app.vedi.screens.categories.CategoriesFragment.class).getView().findViewById(R.id.btnNext));
        GridView list = (GridView) waitForScreen(AnnouncementsFragment.class).getView().findViewById(R.id.grid);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Each call takes and consumes the next started intent, so calls must follow the order of the
     * clicks. It asserts that the intent is a chooser and returns the intent wrapped in
     * EXTRA_INTENT.
     */
    private Intent chosen() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The report texts the server holds for the announcement with the given title. */
    private List<?> reports(String title) throws Exception {
        // Reads the store's announcements with the arguments 0, null, null and returns the reports
        // field of the first one whose title matches, or null if none matches. Both fields are
        // read by reflection.
        for (Object a : server.getStore().announcements(0, null, null))
            if (title.equals(field(a, "title"))) return (List<?>) field(a, "reports");
        return null;
    }
}
