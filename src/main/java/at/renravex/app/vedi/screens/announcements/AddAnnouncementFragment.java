/*
 * Builds and sends a form that creates an announcement with a type, country, category,
 * subcategory, text fields, contacts, an optional main photo and attached photos. Pickers open
 * dialogs whose listeners write the chosen item back through the setters. Picked photos are loaded
 * by BitmapDownloader, resized, and then shown through onUIMessage. Sending starts with validation
 * and the donate dialog, then send posts the request. Its success callback uploads each photo from
 * a temp cache file, counts the open uploads, and calls sendComplete when the count is back to
 * zero.
 */
package at.renravex.app.vedi.screens.announcements;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;
import at.renravex.app.vedi.framework.fragments.interfaces.OnActivityResultListener;
import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;
import at.renravex.app.vedi.framework.fragments.widget.interfaces.OnDialogResultListener;
import at.renravex.app.vedi.framework.utils.Logger;
import at.renravex.app.vedi.models.Category;
import at.renravex.app.vedi.models.CategoryType;
import at.renravex.app.vedi.models.Country;
import at.renravex.app.vedi.models.SubCategory;
import at.renravex.app.vedi.models.User;
import at.renravex.app.vedi.network.RestClient;
import at.renravex.app.vedi.network.models.RequestAddAnnouncement;
import at.renravex.app.vedi.network.models.ResponseError;
import at.renravex.app.vedi.network.models.ResponseId;
import at.renravex.app.vedi.network.utils.NetworkUtils;
import at.renravex.app.vedi.screens.announcements.adapters.BitmapsGridAdapter;
import at.renravex.app.vedi.screens.announcements.adapters.RadioGroupTypesAdapter;
import at.renravex.app.vedi.screens.announcements.dialogs.CategoriesDialog;
import at.renravex.app.vedi.screens.announcements.dialogs.CountriesDialog;
import at.renravex.app.vedi.screens.announcements.dialogs.DonateDialog;
import at.renravex.app.vedi.screens.announcements.dialogs.PickPhotoDialog;
import at.renravex.app.vedi.screens.announcements.dialogs.SubCategoriesDialog;
import at.renravex.app.vedi.ui.widget.SimpleGridLayout;
import at.renravex.app.vedi.utils.Helper;
import at.renravex.app.vedi.utils.UIHelper;
import at.renravex.app.vedi.utils.loader.bitmap.BitmapDownloadCompleteListener;
import at.renravex.app.vedi.utils.loader.bitmap.BitmapDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Acts as its own listener for the type radio group, view clicks, activity results and finished
 * bitmap loads, so all form state lives in the fields below.
 */
public class AddAnnouncementFragment extends ExtendedFragment implements RadioGroup.OnCheckedChangeListener, OnActivityResultListener, View.OnClickListener, BitmapDownloadCompleteListener {

    /**
     * SELECT_PHOTO and ATTACH_PHOTO are the actions passed to the photo dialog, the bitmap loader
     * and go2UI. The CAMERA and GALLERY codes are the request codes that onActivityResult maps
     * back onto those two actions.
     */
    public static final int SELECT_PHOTO = 101;
    public static final int ATTACH_PHOTO = 102;
    public static final int SELECT_PHOTO_CAMERA = 103;
    public static final int ATTACH_PHOTO_CAMERA = 104;
    public static final int SELECT_PHOTO_GALLERY = 105;
    public static final int ATTACH_PHOTO_GALLERY = 106;

    /**
     * Used as both the width and the height bound when a loaded photo is resized, before it is
     * stored and later uploaded.
     */
    private final int MAX_PHOTO_SIZE = 1280;

    /**
     * Current choices shown in the three picker views. The init methods fill them with the first
     * list entry, so after render they are set as long as those lists are not empty.
     */
    private Country selectedCountry;
    private Category selectedCategory;
    private SubCategory selectedSubCategory;

    private RadioGroup rgTypes;
    private TextView spCountries;
    private TextView spCategories;
    private TextView spSubCategories;

    private EditText etTitle;
    private EditText etDescription;

    private EditText etName;
    private EditText etPhone;
    private EditText etEmail;
    private EditText etSkype;

    private ImageView ivMainPhoto;
    /**
     * Main photo kept at upload size. The image view only shows a smaller copy of it.
     */
    private Bitmap bmMainPhoto;
    /**
     * The same list instance is given to the grid adapter and the grid, so adding a bitmap here
     * and rebuilding the grid shows it.
     */
    private List<Bitmap> attachedBitmaps = new ArrayList<>();

    /**
     * Stays null until setDonateIds is called, and is copied into the request as it stands.
     */
    private int[] donateIds;
    /**
     * Uploads started but not yet answered. sendComplete runs when an answer, success or failure,
     * brings this back to zero.
     */
    private int awaitingUploadPhotosAmount = 0;

    /**
     * The dialog may answer with data of another type. The instanceof checks ignore that case, and
     * the current choice is kept.
     */
    private OnDialogResultListener onCountrySelect = new OnDialogResultListener() {
        @Override
        public void onDialogResult(SimpleDialog fragment, int result, Object data) {
            if (data instanceof Country) {
                setCountry((Country) data);
            }
        }
    };

    private OnDialogResultListener onCategorySelect = new OnDialogResultListener() {
        @Override
        public void onDialogResult(SimpleDialog fragment, int result, Object data) {
            if (data instanceof Category) {
                setCategory((Category) data);
                // A new category resets the subcategory to its first one, so the pair stays
                // consistent. This needs the category to have at least one subcategory.
                setSubCategory(getSubCategories(((Category) data).getId()).get(0));
            }
        }
    };

    private OnDialogResultListener onSubCategorySelect = new OnDialogResultListener() {
        @Override
        public void onDialogResult(SimpleDialog fragment, int result, Object data) {
            if (data instanceof SubCategory) {
                setSubCategory((SubCategory) data);
            }
        }
    };

    private Callback<ResponseId> addAnnouncementCallback = new Callback<ResponseId>() {

        @Override
        public void success(ResponseId responseId, Response response) {
            // The stored user's balance is replaced by the one the server returns before any photo
            // is sent.
            User user = UserController.load();
            user.setBalance(responseId.getBalance());
            UserController.save(user);

            if (bmMainPhoto != null) {
                // Every upload is started, and the counter raised, before the zero check below.
                sendMainPhoto(responseId.getId());
            }

            if (attachedBitmaps.size() > 0) {
                for (Bitmap bmp : attachedBitmaps) {
                    sendAttachPhoto(responseId.getId(), bmp);
                }
            }

            // With no upload started, no photos or none whose file was written, there is nothing to
            // wait for, so the flow completes at once.
            if (awaitingUploadPhotosAmount == 0) {
                sendComplete();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // Parses the server's error body into a toast. If parsing throws, only the raw error
            // message is logged and no toast is shown.
            getDialogController().hideLoading();
            try {
                ResponseError responseError = NetworkUtils.getErrors(error);
                Toast.makeText(getActivity(), responseError.getStringErrors(), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Logger.error(error.getMessage());
            }
        }
    };

    private Callback<Response> announcementPhotoCallback = new Callback<Response>() {

        @Override
        public void success(Response result, Response response) {
            // One answer per upload. For example, a main photo plus two attachments raise the
            // count to 3, and the third answer brings it to 0.
            awaitingUploadPhotosAmount--;
            if (awaitingUploadPhotosAmount == 0) {
                sendComplete();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // A failed upload is answered too. The announcement exists already, so the flow still
            // completes rather than leaving the form open to send it again.
            awaitingUploadPhotosAmount--;
            getDialogController().hideLoading();
            Toast.makeText(getActivity(), R.string.announcement_add_error_send_file, Toast.LENGTH_LONG).show();
            if (awaitingUploadPhotosAmount == 0) {
                sendComplete();
            }
        }
    };

    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getToolBarController().setTitle(R.string.announcement_add_title);
        View view = inflater.inflate(R.layout.fragment_announcement_add, container, false);
        render(view);
        // Registers this fragment so the camera and gallery results in onActivityResult reach it.
        getFragmentController().setOnActivityResultListener(this);
        return view;
    }

    private void render(View view) {
        ivMainPhoto = (ImageView) view.findViewById(R.id.ivMainPhoto);
        ivMainPhoto.setOnClickListener(this);

        etTitle = (EditText) view.findViewById(R.id.etTitle);
        etDescription = (EditText) view.findViewById(R.id.etDescription);
        etName = (EditText) view.findViewById(R.id.etName);
        etPhone = (EditText) view.findViewById(R.id.etPhone);
        etEmail = (EditText) view.findViewById(R.id.etEmail);
        etSkype = (EditText) view.findViewById(R.id.etSkype);
        view.findViewById(R.id.btnAttach).setOnClickListener(this);

        view.findViewById(R.id.btnSend).setOnClickListener(this);
        // Order matters here. getCategories reads rgTypes, so types come before categories.
        // initSubCategoriesSpinner reads selectedCategory, so categories come before
        // subcategories.
        initTypes(view);
        initCountriesSpinner(view);
        initCategoriesSpinner(view);
        initSubCategoriesSpinner(view);

        initPhotosGrid(view);
    }

    private void initTypes(View view) {
        List<CategoryType> ctList = getTypes();

        rgTypes = (RadioGroup) view.findViewById(R.id.rgType);
        rgTypes.setOnCheckedChangeListener(this);

        RadioGroupTypesAdapter adapter = new RadioGroupTypesAdapter(getActivity(), ctList);
        // The adapter fills rgTypes with one radio button per category type.
        adapter.setParent(rgTypes);
    }

    private void initPhotosGrid(View view) {
        // Builds a new adapter over the shared attachedBitmaps list on each call, which is how
        // notifyGridDataSetChanged refreshes the grid.
        BitmapsGridAdapter bga = new BitmapsGridAdapter(getActivity(), attachedBitmaps);
        SimpleGridLayout grid = (SimpleGridLayout) view.findViewById(R.id.grid);
        grid.init(attachedBitmaps, bga);
    }

    private void initCountriesSpinner(View view) {
        spCountries = (TextView) view.findViewById(R.id.spCountries);
        spCountries.setOnClickListener(this);

        // Defaults to the first entry of the trimmed country list.
        setCountry(getCountries().get(0));
    }

    private void setCountry(Country country) {
        selectedCountry = country;
        spCountries.setText(country.getName());
    }

    private void initCategoriesSpinner(View view) {
        spCategories = (TextView) view.findViewById(R.id.spCategories);
        spCategories.setOnClickListener(this);
        setCategory(getCategories().get(0));
    }

    private void setCategory(Category category) {
        selectedCategory = category;
        spCategories.setText(category.getName());
    }

    private void initSubCategoriesSpinner(View view) {
        spSubCategories = (TextView) view.findViewById(R.id.spSubCategories);
        spSubCategories.setOnClickListener(this);
        if (selectedCategory != null) {
            setSubCategory(getSubCategories(selectedCategory.getId()).get(0));
        }

    }

    private void setSubCategory(SubCategory subCategory) {
        selectedSubCategory = subCategory;
        spSubCategories.setText(subCategory.getName());
    }

    private List<CategoryType> getTypes() {
        return getDatabaseController().getCategoryTypes();
    }

    private List<Country> getCountries() {
        // The first entry the database returns is removed, so neither the default nor the dialog
        // ever offers it.
        List<Country> countriesList = getDatabaseController().getCountries();
        countriesList.remove(0);
        return countriesList;
    }

    private List<Category> getCategories() {
        // Passes the checked radio button's view id as the category type. RadioGroup returns -1
        // when nothing is checked. As with countries, the first entry is dropped.
        List<Category> categoriesList = getDatabaseController().getCategoriesByType(rgTypes.getCheckedRadioButtonId());
        categoriesList.remove(0);
        return categoriesList;
    }

    private List<SubCategory> getSubCategories(int categoryId) {
        return getDatabaseController().getSubCategoriesByCategoryId(categoryId);
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching type resets category and subcategory to the first entries for the new type.
        // The check skips this while the fragment has no view.
        if (getView() != null) {
            initCategoriesSpinner(getView());
            initSubCategoriesSpinner(getView());
        }
    }

    // DIALOGS

    private void selectPhoto(int action) {
        PickPhotoDialog.newInstance(action).show(getContext());
    }

    // EVENTS

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only accepted results are handled. The loading shown here is hidden in
        // onBitmapDownloadComplete.
        if (resultCode == Activity.RESULT_OK) {
            MainActivity.getDialogController().showLoading("Загрузка фотографии...");
            switch (requestCode) {
                case SELECT_PHOTO_CAMERA:
                    // The camera writes to the file path PickPhotoDialog last created. A gallery
                    // result instead gives a content URI, which Helper.getPath turns into a file
                    // path.
                    new BitmapDownloader(getActivity(), this).load(SELECT_PHOTO, PickPhotoDialog.getLastPhotoCameraPath());
                    break;
                case ATTACH_PHOTO_CAMERA:
                    new BitmapDownloader(getActivity(), this).load(ATTACH_PHOTO, PickPhotoDialog.getLastPhotoCameraPath());
                    break;
                case SELECT_PHOTO_GALLERY:
                    new BitmapDownloader(getActivity(), this).load(SELECT_PHOTO, Helper.getPath(getActivity(), data.getData()));
                    break;
                case ATTACH_PHOTO_GALLERY:
                    new BitmapDownloader(getActivity(), this).load(ATTACH_PHOTO, Helper.getPath(getActivity(), data.getData()));
                    break;
            }
        }
    }

    // CONTROLS EVENTS

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spCountries:
                showCountriesDialog();
                break;
            case R.id.spCategories:
                showCategoriesDialog();
                break;
            case R.id.spSubCategories:
                showSubCategoriesDialog();
                break;
            case R.id.ivMainPhoto:
                selectPhoto(SELECT_PHOTO);
                break;
            case R.id.btnAttach:
                selectPhoto(ATTACH_PHOTO);
                // Rebuilds the grid at once from the current list. A newly picked photo shows only
                // after its load finishes and onUIMessage rebuilds the grid again.
                notifyGridDataSetChanged();
                break;
            case R.id.btnSend:
                // A valid form does not send yet. It opens the donate dialog, and send is a
                // separate public step.
                if (isCanSend()) {
                    showDonateDialog();
                }
                break;
        }
    }

    private void showDonateDialog() {
        // The dialog is given the checked type's view id, the same value used to look up
        // categories.
        DonateDialog dlg = DonateDialog.newInstance(rgTypes.getCheckedRadioButtonId());
        dlg.show(getActivity());
    }

    private void showCountriesDialog() {
        CountriesDialog dlg = CountriesDialog.newInstance();
        dlg.setCountries(getCountries());
        dlg.setOnDialogListener(onCountrySelect);
        dlg.show(getContext());
    }

    private void showCategoriesDialog() {
        CategoriesDialog dlg = CategoriesDialog.newInstance();
        dlg.setCategories(getCategories());
        dlg.setOnDialogListener(onCategorySelect);
        dlg.show(getContext());
    }

    private void showSubCategoriesDialog() {
        SubCategoriesDialog dlg = SubCategoriesDialog.newInstance();
        // Needs selectedCategory, which render sets by default.
        dlg.setSubCategories(getSubCategories(selectedCategory.getId()));
        dlg.setOnDialogListener(onSubCategorySelect);
        dlg.show(getContext());
    }

    // GETTERS

    private int getSelectedCountryId() {
        return selectedCountry.getId();
    }

    private int getSelectedSubCategoryId() {
        return selectedSubCategory.getId();
    }

    /**
     * Needs the fragment's view to exist. It reads getView and finds the grid again.
     */
    private void notifyGridDataSetChanged() {
        initPhotosGrid(getView());
    }

    // UI

    public void onUIMessage(Message msg) {
        // msg.what carries the action passed to go2UI, so it is one of the two photo actions.
        switch (msg.what) {
            case SELECT_PHOTO:
                if (bmMainPhoto != null) {
                    // The preview is a 600 by 600 resize of the stored photo, while bmMainPhoto
                    // itself keeps the MAX_PHOTO_SIZE version.
                    ivMainPhoto.setImageBitmap(UIHelper.getResizedBitmap(bmMainPhoto, 600, 600));
                }
                break;
            case ATTACH_PHOTO:
                notifyGridDataSetChanged();
                break;
        }
    }

    // BITMAPS DOWNLOADED

    @Override
    public void onBitmapDownloadComplete(int action, Bitmap bmp) {
        MainActivity.getDialogController().hideLoading();

        // A null bitmap means the load gave nothing back. Only the error toast is shown, and the
        // earlier photo or list is left unchanged.
        if (bmp == null) {
            Toast.makeText(getContext(), "Ошибка. Превышен допустимый размер фото.", Toast.LENGTH_LONG).show();
        } else {
            switch (action) {
                case SELECT_PHOTO:
                    // A new main photo replaces the previous one. Attached photos are appended, so
                    // picking the same file twice adds it twice.
                    this.bmMainPhoto = UIHelper.getResizedBitmap(bmp, MAX_PHOTO_SIZE, MAX_PHOTO_SIZE);
                    go2UI(SELECT_PHOTO);
                    break;
                case ATTACH_PHOTO:
                    this.attachedBitmaps.add(UIHelper.getResizedBitmap(bmp, MAX_PHOTO_SIZE, MAX_PHOTO_SIZE));
                    go2UI(ATTACH_PHOTO);
                    break;
            }
        }
    }

    // SEND

    // send announcement information, step 1
    private boolean isCanSend() {
        String msg = null;
        // Checks run in this order and only the first failure is reported. For example, with
        // title, description and name filled but email, phone and Skype all empty, the contacts
        // message is shown and false is returned.
        if (UIHelper.etIsEmpty(etTitle) || UIHelper.etIsEmpty(etDescription)) {
            msg = getString(R.string.announcement_add_empty_main_fields);
        } else if (UIHelper.etIsEmpty(etName)) {
            msg = getString(R.string.announcement_add_empty_name);
        } else if (UIHelper.etIsEmpty(etEmail) && UIHelper.etIsEmpty(etPhone) && UIHelper.etIsEmpty(etSkype)) {
            msg = getString(R.string.announcement_add_empty_contacts);
        }

        if (msg != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
        return msg == null;
    }

    public void send() {
        // The loading dialog stays up across the request and the photo uploads. sendComplete or a
        // failure callback hides it.
        getDialogController().showLoading(R.string.announcement_add_loading);
        RestClient.getApi().addAnnouncement(
                UserController.load().getToken(),
                getRequestAddAnnouncement(),
                addAnnouncementCallback
        );
    }

    public void setDonateIds(int[] donateIds) {
        this.donateIds = donateIds;
    }

    private RequestAddAnnouncement getRequestAddAnnouncement() {
        RequestAddAnnouncement r = new RequestAddAnnouncement();
        // Uses the selected country and subcategory ids. The category itself is sent only through
        // its subcategory.
        r.setCountry_id(getSelectedCountryId());
        r.setSub_category_id(getSelectedSubCategoryId());
        r.setTitle(etTitle.getText().toString());
        r.setDescription(etDescription.getText().toString());
        r.setName(etName.getText().toString());
        r.setPhone(etPhone.getText().toString());
        r.setEmail(etEmail.getText().toString());
        r.setSkype(etSkype.getText().toString());
        r.setDonateIds(donateIds);
        return r;
    }

    // send announcement information, step 3

    private void sendComplete() {
        // Runs after every upload has answered, so the temp files are no longer read.
        clearCache();
        getDialogController().hideLoading();
        Toast.makeText(getActivity(), R.string.announcement_add_success, Toast.LENGTH_LONG).show();
        // The back stack is cleared before showing the user's announcements, so the filled form
        // cannot be reached again with back.
        getFragmentController().clearBackStack();
        getFragmentController().show(new MyAnnouncementsFragment());
    }

    // send announcement information, step 2

    private void sendMainPhoto(int announcementId) {
        File f = getTempFile(bmMainPhoto);
        if (f != null) {
            // The count rises only when the file was written. A bitmap that fails to save is
            // skipped, with the message of a failed upload.
            awaitingUploadPhotosAmount++;
            RestClient.getApi().addMainPhotoForAnnouncement(
                    UserController.load().getToken(),
                    announcementId,
                    new TypedFile("image/*", f),
                    announcementPhotoCallback
            );
        }
    }

    private void sendAttachPhoto(int announcementId, Bitmap bitmap) {
        File f = getTempFile(bitmap);
        if (f != null) {
            awaitingUploadPhotosAmount++;
            RestClient.getApi().addAttachPhotoForAnnouncement(
                    UserController.load().getToken(),
                    announcementId,
                    new TypedFile("application/octet-stream", f),
                    announcementPhotoCallback
            );
        }
    }

    private File getTempFile(Bitmap bitmap) {
        File f = null;
        try {
            // Each bitmap gets a new uniquely named file under the app cache directory.
            f = File.createTempFile("temp_", null, getActivity().getCacheDir());
            Helper.saveBitmapToFile(f, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the user is told and null is returned, and callers then skip the
            // upload without raising the counter.
            Toast.makeText(getActivity(), R.string.announcement_add_error_send_file, Toast.LENGTH_LONG).show();
            f = null;
        }
        return f;
    }

    private void clearCache() {
        // Removes the files getTempFile wrote; the cache directory itself stays.
        for (File f : getActivity().getCacheDir().listFiles()) {
            // Matches by prefix alone, so any temp_ file in the cache directory is deleted, not
            // only the ones from this send. The result of delete is not checked.
            if (f.getName().startsWith("temp_")) {
                f.delete();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
