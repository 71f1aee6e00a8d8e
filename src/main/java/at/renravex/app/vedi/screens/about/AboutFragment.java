/*
 * Shows the About screen. It sets the toolbar title, inflates the layout and binds the text view.
 * It then reads the faq.txt asset as UTF-8 and renders its content as HTML with clickable links.
 */
package at.renravex.app.vedi.screens.about;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AboutFragment extends ExtendedFragment{

    @Bind(R.id.text)
    TextView text;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        MainActivity.getToolBarController().setTitle(R.string.about_title);

        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Binding has to come before the text field is used further down.
        ButterKnife.bind(this, view);

        // Starts as null so the finally block only closes a reader that actually opened.
        BufferedReader reader = null;
        StringBuilder shortText = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(getActivity().getAssets().open("faq.txt"), "UTF-8"));
            String mLine = reader.readLine();
            // readLine drops line terminators and lines are joined with no separator, so visible
            // breaks in faq.txt have to be written as HTML tags.
            while (mLine != null) {
                shortText.append(mLine);
                mLine = reader.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        text.setText(Html.fromHtml(shortText.toString()));
        // LinkMovementMethod makes the links from the HTML anchors respond to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }
}
