/*
 * Keeps the activity's single content frame in step with a parallel stack of fragment objects.
 * Each show pushes onto that stack and commits a replace into the same named back-stack entry, and
 * back and clearBackStack pop both structures. isCanBack reads the local stack, while back and
 * clearBackStack decide from the FragmentManager's own count. It also relays view clicks, activity
 * results and broadcast fragment results to whoever registered for them.
 */
package at.renravex.app.vedi.framework.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.interfaces.OnActivityResultListener;
import at.renravex.app.vedi.framework.fragments.interfaces.OnFragmentClickListener;
import at.renravex.app.vedi.framework.fragments.interfaces.OnFragmentResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public abstract class FragmentsAbstractController {
    /**
     * Every transaction uses this one back-stack name, which lets clearBackStack remove them all
     * at once.
     */
    private final String STACK = "local";
    private FragmentActivity fragmentActivity;

    private OnFragmentClickListener onFragmentClickListener;
    private OnActivityResultListener onActivityResultListener;
    private List<OnFragmentResultListener> onFragmentResultListeners;
    /**
     * Mirrors the FragmentManager back stack: one push per show, one pop per back, cleared
     * together with the back stack.
     */
    private Stack<Fragment> fragmentStack;

    protected FragmentsAbstractController(FragmentActivity activity) {
        this.fragmentActivity = activity;
        onFragmentResultListeners = new ArrayList<>();
        fragmentStack = new Stack<>();
    }

    private void show(Fragment fragment, boolean animation) {
        fragmentStack.push(fragment);
        FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        if (animation)
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);

        // Tagging by simple class name means two fragments of the same class share a tag, so a
        // lookup by that tag returns the most recently added one.
        fragmentTransaction
                .addToBackStack(STACK)
                .replace(R.id.content_frame, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    public void showWithAnimation(Fragment fragment){
        show(fragment, true);
    }

    public void show(Fragment fragment) {
        show(fragment, false);
    }

    public void setOnFragmentClickListener(OnFragmentClickListener onFragmentClickListener) {
        this.onFragmentClickListener = onFragmentClickListener;
    }

    /**
     * Only one listener is kept; a later call replaces the previous one.
     */
    public void setOnActivityResultListener(OnActivityResultListener onActivityResultListener) {
        this.onActivityResultListener = onActivityResultListener;
    }

    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        if (onActivityResultListener != null)
            onActivityResultListener.onActivityResult(requestCode, resultCode, data);
    }

    public void back() {
        // With one entry or none left the activity finishes instead of popping, and the local stack
        // is not popped.
        if (fragmentActivity.getSupportFragmentManager().getBackStackEntryCount() <= 1)
            fragmentActivity.finish();
        else {
            // Example: after showing A then B, the count is 2, so B is popped and A returns; a
            // second back sees a count of 1 and finishes the activity.
            fragmentStack.pop();
            // The immediate pop completes the transaction before back returns, unlike the
            // asynchronous commit in show.
            fragmentActivity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    public void onFragmentClick(View view) {
        if (onFragmentClickListener != null)
            onFragmentClickListener.onFragmentClick(view);
    }


    public boolean isCanBack() {
        return fragmentStack.size() > 1;
    }


    public void clearBackStack() {
        if (fragmentActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Because every entry shares the same name, the inclusive pop removes all of them.
            // This pop is asynchronous, while the local stack is emptied at once.
            fragmentActivity.getSupportFragmentManager().popBackStack(STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentStack.clear();
        }
    }

    public void attachOnFragmentResult(OnFragmentResultListener listener) {
        // Null listeners are ignored. Attaching the same listener twice adds it twice, so it
        // receives each result twice until it is detached twice.
        if (listener != null)
            onFragmentResultListeners.add(listener);
    }

    public void detachOnFragmentResult(OnFragmentResultListener listener) {
        if (listener != null)
            onFragmentResultListeners.remove(listener);
    }

    /**
     * Listeners are called in attach order. The sender itself receives the result if it is
     * attached.
     */
    public void sendResult(int code, Object object) {
        for (OnFragmentResultListener listener : onFragmentResultListeners)
            if (listener != null)
                listener.onFragmentResult(code, object);
    }

    protected FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    public FragmentManager getFragmentManager() {
        return fragmentActivity.getSupportFragmentManager();
    }

}
