/*
 * Base class for the app's screens. It wires each fragment into the controllers that MainActivity
 * exposes statically and routes messages back to the thread that built its view. onCreateView
 * creates the message handler, picks the toolbar button from the controller's stack depth, then
 * delegates view building to the subclass's onCreate. Between onStart and onDestroy the fragment
 * is registered with the fragments controller, so results broadcast by any fragment reach its
 * onFragmentResult.
 */
package at.renravex.app.vedi.framework.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.data.database.DatabaseController;
import at.renravex.app.vedi.framework.DialogController;
import at.renravex.app.vedi.framework.FragmentsController;
import at.renravex.app.vedi.framework.MenuController;
import at.renravex.app.vedi.framework.ToolBarController;
import at.renravex.app.vedi.framework.fragments.interfaces.OnFragmentResultListener;
import at.renravex.app.vedi.utils.UIHelper;

public abstract class ExtendedFragment extends Fragment implements OnFragmentResultListener {
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Handler(Callback) binds to the looper of the thread running onCreateView, normally the
        // main thread. go2UI needs this handler, so it must not be called before the view has been
        // created.
        this.handler = new Handler(new IncomingHandlerCallback());

        // The controller pushes a fragment onto its stack before committing it, so the new
        // fragment already counts here. With two fragments shown, this fragment gets a back
        // button; the first fragment gets the menu button.
        if (getFragmentController().isCanBack())
            getToolBarController().showBackButton();
        else
            getToolBarController().showMenuButton();

        return onCreate(inflater, container, savedInstanceState);
    }

    public DialogController getDialogController() {
        return MainActivity.getDialogController();
    }

    public MenuController getMenuController() {
        return MainActivity.getMenuController();
    }

    public FragmentsController getFragmentController() {
        return MainActivity.getFragmentsController();
    }

    public ToolBarController getToolBarController() {
        return MainActivity.getToolBarController();
    }

    public DatabaseController getDatabaseController() {
        return MainActivity.getDatabaseController();
    }

    public abstract View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onClick(View view) {
        getFragmentController().onFragmentClick(view);
    }

    /**
     * Default ignores broadcast results; subclasses override to react to codes sent through
     * sendResult.
     */
    @Override
    public void onFragmentResult(int code, Object object) {
    }

    public void sendResult(int code, Object object) {
        getFragmentController().sendResult(code, object);
    }

    /**
     * Callable from any thread; the code and object arrive in onUIMessage on the handler's thread
     * as message.what and message.obj.
     */
    public void go2UI(int code, Object object) {
        handler.sendMessage(handler.obtainMessage(code, object));
    }

    public void go2UI(int code) {
        handler.sendEmptyMessage(code);
    }

    public void onUIMessage(Message message) {
    }

    @Override
    public void onStart() {
        super.onStart();

        UIHelper.hideKeyboard(getActivity());

        // Registration here pairs with the removal in onDestroy. Because stop does not detach, a
        // stopped fragment that has not been destroyed still receives results.
        getFragmentController().attachOnFragmentResult(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        UIHelper.hideKeyboard(getActivity());


        getFragmentController().detachOnFragmentResult(this);
    }

    class IncomingHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            onUIMessage(message);

            // Returning true marks the message as handled, so the Handler does not also call its
            // own handleMessage.
            return true;
        }
    }
}
