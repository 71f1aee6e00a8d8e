/*
 * Robolectric tests that drive the add-announcement screen against the test server: a saved user
 * opens the form through menu item 3, fields are typed, photos come back as faked activity
 * results, and the DonateDialog and DonateTotalDialog steps charge points before
 * MyAnnouncementsFragment opens. The helpers share the form field, so openForm runs first in every
 * test. The cases cover a paid send with photos, a photo the server can no longer store, a missing
 * field with a total above the balance, and which photo slot a camera result fills by its request
 * code.
 */
package at.renravex.app.vedi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.models.Announcement;
import at.renravex.app.vedi.models.Donate;
import at.renravex.app.vedi.models.User;
import at.renravex.app.vedi.screens.announcements.AddAnnouncementFragment;
import at.renravex.app.vedi.screens.announcements.MyAnnouncementsFragment;
import at.renravex.app.vedi.screens.announcements.dialogs.CategoriesDialog;
import at.renravex.app.vedi.screens.announcements.dialogs.CountriesDialog;
import at.renravex.app.vedi.screens.announcements.dialogs.DonateDialog;
import at.renravex.app.vedi.screens.announcements.dialogs.DonateTotalDialog;
import at.renravex.app.vedi.screens.announcements.dialogs.PickPhotoDialog;
import at.renravex.app.vedi.screens.announcements.dialogs.SubCategoriesDialog;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddAnnouncementTest extends AppTestBase {

    /**
     * The root view of the form opened by openForm; null until it runs.
     */
    private View form;

    private void openForm(String email, String token, int balance) {
        User user = new User();
        user.setEmail(email);
        user.setToken(token);
        user.setBalance(balance);
        // The user is saved before the menu click so the screen opened next reads this email,
        // token and balance.
        UserController.save(user);
        // Menu item 3 opens AddAnnouncementFragment, which the next line waits for.
        MainActivity.getMenuController().onItemClick(null, null, 3, 3);
        form = waitForScreen(AddAnnouncementFragment.class).getView();
        // Every test gets this title and description; the other fields are left to each test.
        type(form, R.id.etTitle, "Няня на выходные");
        type(form, R.id.etDescription, "Ищу няню для двух детей.");
    }

    /** Clicks the view that opens PickPhotoDialog, takes camera or gallery, returns the started request. */
    private ShadowActivity.IntentForResult pick(int viewId, int sourceId) {
        // The form view opens PickPhotoDialog, and sourceId picks camera or gallery. The request
        // the screen then started is returned so the test can answer it through receiveResult.
        click(form.findViewById(viewId));
        click(waitForDialog(PickPhotoDialog.class).getView().findViewById(sourceId));
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Writes a real 20x10 PNG so the screen has an image it can decode. Parent folders are created
     * because the target path may sit in a folder that does not exist yet.
     */
    private File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private String pickFromList(Class<? extends Fragment> dialog, int viewId, int count, int position) {
        click(form.findViewById(viewId));
        ListView list = (ListView) waitForDialog(dialog).getView().findViewById(R.id.list);
        // count checks how many choices the dialog lists before one is clicked; the returned text
        // is the form field's new value.
        assertEquals(count, list.getAdapter().getCount());
        clickItem(list, position);
        return text(form, viewId);
    }

    @Test
    public void filledFormIsPaidSentWithPhotosThenMyAnnouncementsOpen() throws Exception {
        openForm("test@example.com", "test-token", 100);
        click(form.findViewById(2)); // radio of type 2 "Ищу"
        // Three countries are listed, and position 1 is "Германия".
        assertEquals("Германия", pickFromList(CountriesDialog.class, R.id.spCountries, 3, 1));
        assertEquals("Услуги", pickFromList(CategoriesDialog.class, R.id.spCategories, 3, 2));
        // A new category resets the subcategory to the first (here the only) one of it.
        assertEquals("Няни", pickFromList(SubCategoriesDialog.class, R.id.spSubCategories, 1, 0));
        type(form, R.id.etName, "Иван");
        type(form, R.id.etPhone, "+43 660 1234567");

        ImageView main = (ImageView) form.findViewById(R.id.ivMainPhoto);
        Drawable placeholder = main.getDrawable();
        // The placeholder is captured before picking so waitFor can tell when the picked image
        // replaces it.
        ShadowActivity.IntentForResult request = pick(R.id.ivMainPhoto, R.id.btnGallery);
        assertEquals(AddAnnouncementFragment.SELECT_PHOTO_GALLERY, request.requestCode);
        // Answers the gallery request with a file Uri, the way a gallery app hands back its
        // choice.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(new File(activity.getCacheDir(), "main.png")))));
        waitFor(() -> main.getDrawable() != placeholder);
        request = pick(R.id.btnAttach, R.id.btnGallery);
        assertEquals(AddAnnouncementFragment.ATTACH_PHOTO_GALLERY, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(new File(activity.getCacheDir(), "attached.png")))));
        // The attached photo shows up as the grid's only child.
        waitFor(() -> ((ViewGroup) form.findViewById(R.id.grid)).getChildCount() == 1);

        click(form.findViewById(R.id.btnSend));
        View donate = waitForDialog(DonateDialog.class).getView();
        Spinner interval = (Spinner) donate.findViewById(R.id.spInterval);
        assertEquals(2, interval.getCount()); // intervals 3 and 4 of type 2
        interval.setSelection(1);
        // idle lets the spinner's selection handling run before the option list is read.
        idle();
        ListView options = (ListView) donate.findViewById(R.id.list);
        // Waits until the options for the chosen interval have loaded, with option id 12 at
        // position 1.
        waitFor(() -> ((Donate) options.getItemAtPosition(1)).getId() == 12);
        clickItem(options, 1); // "Поднять в топ" 25 on top of the always charged 12
        click(donate.findViewById(R.id.btnNext));

        View total = waitForDialog(DonateTotalDialog.class).getView();
        // A balance of 100 covers the 37-point total, so the need-more-points block stays hidden.
        assertEquals("37 баллов", text(total, R.id.tvTotal));
        assertEquals("100", text(total, R.id.tvBalance));
        assertEquals(View.GONE, total.findViewById(R.id.wrapNeedMorePoints).getVisibility());
        click(total.findViewById(R.id.btnNext));

        waitForScreen(MyAnnouncementsFragment.class);
        // Round-trips the store's list through JSON so it can be read as Announcement objects.
        Announcement[] mine = new Gson().fromJson(new Gson().toJson(server.getStore().myAnnouncements("test-token")), Announcement[].class);
        // The store already held one announcement for this token, so two come back; the new one
        // has id 5.
        Announcement added = mine[0].getId() == 5 ? mine[0] : mine[1];
        assertEquals(2, mine.length);
        assertEquals("Няня на выходные", added.getTitle());
        assertEquals("Германия", added.getCountry());
        assertEquals("Няни", added.getSubCategoryName());
        assertFalse(added.getPhotoUrl().isEmpty());
        assertEquals(1, added.getPhotos().size());
        // 100 - 37 = 63 points remain.
        assertEquals(63, UserController.load().getBalance());
    }

    @Test
    public void failedPhotoUploadStillEndsOnMyAnnouncements() throws Exception {
        openForm("test@example.com", "test-token", 100);
        type(form, R.id.etName, "Иван");
        type(form, R.id.etPhone, "+43 660 1234567");
        ImageView main = (ImageView) form.findViewById(R.id.ivMainPhoto);
        Drawable placeholder = main.getDrawable();
        shadowOf(activity).receiveResult(pick(R.id.ivMainPhoto, R.id.btnGallery).intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(new File(activity.getCacheDir(), "main.png")))));
        waitFor(() -> main.getDrawable() != placeholder);
        click(form.findViewById(R.id.btnSend));
        // The default options are accepted without picking any.
        click(waitForDialog(DonateDialog.class).getView().findViewById(R.id.btnNext));
        View next = waitForDialog(DonateTotalDialog.class).getView().findViewById(R.id.btnNext);
        // The server takes the announcement but can no longer store its photo.
        setField(server.getStore(), "photos", Collections.emptyMap());
        click(next);
        waitForScreen(MyAnnouncementsFragment.class);
        // The failed upload shows a toast, but the flow still reaches MyAnnouncementsFragment.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.announcement_add_error_send_file)));
        // Only the photo was refused; the announcement itself is stored.
        assertEquals(2, server.getStore().myAnnouncements("test-token").size());
    }

    @Test
    public void missingFieldAndTotalAboveBalanceAreRefused() {
        openForm("anna@example.com", "anna-token", 0);
        click(form.findViewById(R.id.btnSend));
        // Without a name, sending is refused with a toast and no DonateDialog opens.
        assertEquals("Укажите имя", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DonateDialog.class.getCanonicalName()));

        type(form, R.id.etName, "Анна");
        // With a name and a Skype contact but no phone, the form is accepted and the DonateDialog
        // opens.
        type(form, R.id.etSkype, "anna.schmidt");
        click(form.findViewById(R.id.btnSend));
        click(waitForDialog(DonateDialog.class).getView().findViewById(R.id.btnNext));
        View total = waitForDialog(DonateTotalDialog.class).getView();
        assertEquals("10 баллов", text(total, R.id.tvTotal));
        // With a balance of 0, the 10-point total cannot be paid: the next button is hidden and
        // the need-more-points block is shown.
        assertEquals(View.GONE, total.findViewById(R.id.btnNext).getVisibility());
        assertEquals(View.VISIBLE, total.findViewById(R.id.wrapNeedMorePoints).getVisibility());
        assertEquals(3, server.getStore().myAnnouncements("anna-token").size());
    }

    @Test
    public void cameraResultsGoToMainPhotoOrAttachedByRequestCode() throws Exception {
        openForm("test@example.com", "test-token", 100);
        ShadowActivity.IntentForResult request = pick(R.id.btnAttach, R.id.btnCamera);
        assertEquals(AddAnnouncementFragment.ATTACH_PHOTO_CAMERA, request.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // No camera runs, so the test writes the photo itself at the output path the request
        // carries.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(PickPhotoDialog.getLastPhotoCameraPath(), output.getPath());
        png(new File(output.getPath()));
        ImageView main = (ImageView) form.findViewById(R.id.ivMainPhoto);
        Drawable placeholder = main.getDrawable();
        // The camera result carries no data; the screen reads the photo from the path recorded for
        // the capture.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitFor(() -> ((ViewGroup) form.findViewById(R.id.grid)).getChildCount() == 1);
        // An attach result goes to the grid and leaves the main photo as the placeholder.
        assertTrue(main.getDrawable() == placeholder);

        request = pick(R.id.ivMainPhoto, R.id.btnCamera);
        assertEquals(AddAnnouncementFragment.SELECT_PHOTO_CAMERA, request.requestCode);
        // The photo is written at the path of this second capture, read after the pick.
        png(new File(PickPhotoDialog.getLastPhotoCameraPath()));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitFor(() -> main.getDrawable() != placeholder);
        // The main-photo result does not touch the grid, which still holds one attached photo.
        assertEquals(1, ((ViewGroup) form.findViewById(R.id.grid)).getChildCount());
    }
}
