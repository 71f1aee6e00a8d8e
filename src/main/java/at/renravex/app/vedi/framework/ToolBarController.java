/*
 * Runs the app toolbar: its menu, more and back buttons, its title, and a popup menu opened from
 * the more button. The constructor wires the three toolbar buttons to onClick and builds the popup
 * from its own layout, whose buttons reach the @OnClick methods through ButterKnife. A marker
 * beside the more button is shown when the popup opens and hidden in onDismiss, however it closes.
 * Most actions dismiss the popup, then navigate through MainActivity's fragments and menu
 * controllers.
 */
package at.renravex.app.vedi.framework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.framework.toolbar.ToolBarAbstractController;
import at.renravex.app.vedi.screens.about.AboutFragment;
import at.renravex.app.vedi.screens.announcements.AddAnnouncementFragment;
import at.renravex.app.vedi.screens.faq.FaqListFragment;
import at.renravex.app.vedi.screens.user.EditProfileFragment;
import at.renravex.app.vedi.screens.user.dialogs.UserRegAuthDialog;
import at.renravex.app.vedi.utils.UIHelper;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class ToolBarController extends ToolBarAbstractController implements View.OnClickListener, PopupWindow.OnDismissListener {

    private PopupWindow popup;

    public ToolBarController(Activity activity) {
        super(activity);
        // The activity's layout must already hold these buttons; otherwise findViewById returns
        // null and setOnClickListener throws.
        this.getActivity().findViewById(R.id.btnMenu).setOnClickListener(this);
        this.getActivity().findViewById(R.id.btnMore).setOnClickListener(this);
        this.getActivity().findViewById(R.id.btnBack).setOnClickListener(this);
        View layout = this.getActivity().getLayoutInflater().inflate(R.layout.partial_context_menu, null);
        // Binds the popup layout, not the activity, so the @OnClick IDs are looked up among the
        // popup's views.
        ButterKnife.bind(this, layout);
        popup = new PopupWindow(this.getActivity());
        popup.setContentView(layout);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(UIHelper.getDimen(this.getActivity(), R.dimen.context_menu_width));
        // Touches outside close the popup; the empty BitmapDrawable background is set because
        // PopupWindow needs a background for outside touches to dismiss it on older Android
        // versions.
        popup.setOutsideTouchable(true);
        // Not focusable, so the activity keeps focus and key input while the popup is open.
        popup.setFocusable(false);
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Every dismiss path, including outside touches, ends in onDismiss, which hides the more
        // marker.
        popup.setOnDismissListener(this);
    }

    @Override
    public void setTitle(String title) {
        View view = getActivity().findViewById(R.id.tvToolBarTitle);
        // The title view may be absent or of another type in some layouts, so text is set only on
        // a TextView.
        if (view != null && view instanceof TextView)
            ((TextView) view).setText(title);
    }

    @Override
    public void setTitle(int resId) {
        View view = getActivity().findViewById(R.id.tvToolBarTitle);
        if (view != null && view instanceof TextView)
            ((TextView) view).setText(getActivity().getString(resId));
    }

    @Override
    public ViewGroup getContainer() {
        return (ViewGroup) getActivity().findViewById(R.id.toolbar);
    }

    @Override
    public void onClick(View view) {
        // Handles only the three toolbar buttons; the popup's own buttons are bound separately
        // through @OnClick.
        switch (view.getId()) {
            case R.id.btnMenu:
                onClickMenu();
                break;
            case R.id.btnMore:
                onClickMore(view);
                // createPopUpMenu already toggles the popup, so dismissing here would close it
                // right after opening.
                return; //dont close pop up view
            case R.id.btnBack:
                onClickBack();
                break;
        }
        // Menu and back clicks fall through to here and close the popup.
        popup.dismiss();
    }

    @Override
    public void onDismiss() {
        getContainer().findViewById(R.id.markerMore).setVisibility(View.GONE);
    }

    @OnClick(R.id.btnFaq)
    protected void onClickFaq() {
        popup.dismiss();
        MainActivity.getFragmentsController().clearBackStack();
        MainActivity.getFragmentsController().show(new FaqListFragment());
        MainActivity.getMenuController().hide();
    }

    @OnClick(R.id.btnAbout)
    protected void onClickAbout() {
        popup.dismiss();
        MainActivity.getFragmentsController().clearBackStack();
        MainActivity.getFragmentsController().show(new AboutFragment());
        MainActivity.getMenuController().hide();
    }

    @OnClick(R.id.btnProfile)
    protected void onClickProfile() {
        popup.dismiss();
        // Unlike FAQ, about and add, this does not hide the side menu, and its dialog uses the
        // activity's support fragment manager, so the activity must be a FragmentActivity.
        if (UserController.has()) {
            MainActivity.getFragmentsController().clearBackStack();
            MainActivity.getFragmentsController().show(new EditProfileFragment());
        } else
            UserRegAuthDialog
                    .newInstance()
                    .setNext(new EditProfileFragment(), true, false)
                    .show(((FragmentActivity) getActivity()).getSupportFragmentManager(), UserRegAuthDialog.class.getName());
    }

    @OnClick(R.id.btnFeedback)
    protected void onClickFeedback() {
        popup.dismiss();
        // ACTION_SENDTO with a mailto URI offers only email apps, and the chooser lets the user
        // pick one each time.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@mail.example", null));
        getActivity().startActivity(Intent.createChooser(emailIntent, "E-mail"));
    }

    @OnClick(R.id.btnAddAnnouncement)
    protected void onClickAddAnnouncement() {
        popup.dismiss();
        startAddAnnouncementFragment();
        MainActivity.getMenuController().hide();
    }

    /**
     * Show/hide menu marker
     *
     * @param isShow - true - menu marker must be show.
     */
    public void showMenuMarker(boolean isShow) {
        // The marker may be missing from the layout, so a null view is skipped.
        View view = getActivity().findViewById(R.id.markerMenu);
        if (view != null)
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    protected void onClickMenu() {
        MainActivity.getMenuController().toggle();
    }

    protected void onClickMore(View view) {
        createPopUpMenu(view);
    }

    protected void onClickBack() {
        MainActivity.getFragmentsController().back();
        MainActivity.getMenuController().hide();
    }

    /**
     * Create and open for view popup menu.
     *
     * @param viewForAttach - view for attach popup menu.
     */
    private void createPopUpMenu(View viewForAttach) {

        // A second tap on more closes an open popup; otherwise the marker is shown before the
        // popup drops down under the tapped view.
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            getContainer().findViewById(R.id.markerMore).setVisibility(View.VISIBLE);
            popup.showAsDropDown(viewForAttach);
        }

    }

    /**
     * Show menu button in tool bar
     */
    public void showMenuButton() {
        showButton(true);
    }

    /**
     * Show back button in tool bar
     */
    public void showBackButton() {
        showButton(false);
    }

    /**
     * Hide back and menu buttons and show only button which need.
     *
     * @param isMenuButton - true - show menu button
     */
    private void showButton(boolean isMenuButton) {
        // Exactly one of the menu and back buttons is visible after each call.
        getActivity().findViewById(R.id.btnMenu).setVisibility(isMenuButton ? View.VISIBLE : View.GONE);
        getActivity().findViewById(R.id.btnBack).setVisibility(isMenuButton ? View.GONE : View.VISIBLE);
    }

    /**
     * Open add announcement fragment if user authorized,
     * else show user registration dialog
     */
    private void startAddAnnouncementFragment() {
        // Same check as in MenuController: with a stored token the screen opens directly,
        // otherwise the registration dialog is handed the fragment through setNext.
        if (UserController.has()) {
            MainActivity.getFragmentsController().clearBackStack();
            MainActivity.getFragmentsController().show(new AddAnnouncementFragment());
        } else
            UserRegAuthDialog
                    .newInstance()
                    .setNext(new AddAnnouncementFragment(), false, true)
                    .show(MainActivity.getFragmentsController().getFragmentManager(), UserRegAuthDialog.class.getName());
    }
}
