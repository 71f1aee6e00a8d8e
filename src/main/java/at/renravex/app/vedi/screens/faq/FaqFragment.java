/*
 * Shows one FAQ page whose layout and toolbar title resource ids both come from the arguments
 * under 'faq' and 'faqtitle', so the fragment must be created with those arguments set.
 */
package at.renravex.app.vedi.screens.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;

public class FaqFragment extends ExtendedFragment {

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.getToolBarController().setTitle(getTitle());

        return inflater.inflate(getLayout(), container, false);
    }

    private int getLayout() {
        return getArguments().getInt("faq");
    }

    private int getTitle() {
        return getArguments().getInt("faqtitle");
    }
}
