/*
 * Lists FAQ topic titles and opens the chosen topic in FaqFragment. TITLES and LAYOUTS are
 * parallel arrays: list position i picks index i in both, so an entry added to one needs its
 * partner at the same index in the other. FaqFragment's arguments carry resource ids: "faq" holds
 * a layout and "faqtitle" a string.
 */
package at.renravex.app.vedi.screens.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;

/**
 * FAQ topics. A tap opens FaqFragment with the topic's layout and title.
 */
public class FaqListFragment extends ExtendedFragment implements AdapterView.OnItemClickListener {

    private static final int[] TITLES = {R.string.faq_search_title, R.string.faq_add_title};
    private static final int[] LAYOUTS = {R.layout.faq_topic_search, R.layout.faq_topic_add};

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getToolBarController().setTitle(R.string.context_menu_faq);

        View rootView = inflater.inflate(R.layout.fragment_faq_list, container, false);

        // The string ids are resolved here because the ArrayAdapter shows strings, not resource
        // ids.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView listView = (ListView) rootView.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.li_spinner, R.id.text, titles));
        listView.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle args = new Bundle();
        // The list rows are in array order, so the clicked position indexes both arrays directly.
        args.putInt("faq", LAYOUTS[position]);
        args.putInt("faqtitle", TITLES[position]);
        FaqFragment fragment = new FaqFragment();
        fragment.setArguments(args);
        getFragmentController().show(fragment);
    }
}
