/*
 * Lets the user price a donation for one announcement type. A spinner lists that type's intervals,
 * and picking one fills the list with its Donate options. Row taps toggle those options in a
 * Calculator created in onCreateView, which every listener uses. Next closes this dialog and opens
 * DonateTotalDialog with the total, its wording and the selected ids.
 */
package at.renravex.app.vedi.screens.announcements.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;
import at.renravex.app.vedi.models.Donate;
import at.renravex.app.vedi.screens.announcements.adapters.DonateAdapter;
import at.renravex.app.vedi.screens.announcements.adapters.ForAnnouncementSpinnerAdapter;
import at.renravex.app.vedi.screens.announcements.calculator.Calculator;

public class DonateDialog extends SimpleDialog implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

    private Calculator calculator;

    public static DonateDialog newInstance(int typeId) {
        DonateDialog dialog = new DonateDialog();
        Bundle bundle = new Bundle();
        // The type id is stored under the null key, which Bundle accepts; onCreateView reads it
        // back with the same key.
        bundle.putInt(null, typeId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disableBackground();
        disableTitle();
        // Created before initSpinner, since the spinner adapter is filled from this calculator.
        calculator = new Calculator(getActivity());

        View view = inflater.inflate(R.layout.dialog_announcement_donate, container, false);
        view.findViewById(R.id.btnClose).setOnClickListener(this);
        view.findViewById(R.id.btnNext).setOnClickListener(this);

        int typeId = getArguments().getInt(null);
        initSpinner(view, typeId);

        return view;
    }

    private void initSpinner(View view, int typeId) {
        Spinner spInterval = (Spinner) view.findViewById(R.id.spInterval);
        ForAnnouncementSpinnerAdapter adapter = new ForAnnouncementSpinnerAdapter<>(getActivity(), R.layout.li_spinner, calculator.getIntervalsByTypeId(typeId));

        spInterval.setAdapter(adapter);
        spInterval.setOnItemSelectedListener(this);
    }

    private void initList(View view, int intervalId) {
        ListView listView = (ListView) view.findViewById(R.id.list);
        // getDonateByIntervalId resets the calculator, so switching interval drops every earlier
        // pick and preselects the new list's first entry.
        DonateAdapter adapter = new DonateAdapter(getActivity(), calculator.getDonateByIntervalId(intervalId));

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                dismiss();
                break;

            case R.id.btnNext:
                dismiss();
                showTotalDialog();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The chosen interval's row id is cast to int and used as the interval id. getView is the
        // root built in onCreateView.
        initList(getView(), (int) id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is preselected by the calculator and ignores taps. For other rows the view's
        // activated flag holds the state: an inactive row is added and an active one removed, then
        // the flag is flipped.
        if (isCanSelect(position)) {
            Donate donate = (Donate) parent.getItemAtPosition(position);
            boolean isSelected = !view.isActivated();

            if (isSelected) {
                calculator.select(donate);
            } else {
                calculator.deselect(donate);
            }

            view.setActivated(isSelected);
        }
    }

    // the first entry is fixed and cannot be toggled
    private boolean isCanSelect(int position) {
        return position != 0;
    }

    private void showTotalDialog() {
        // Reads the calculator's total, wording and ids, then shows the summary by passing the
        // activity to next.
        DonateTotalDialog donateTotalDialog = DonateTotalDialog.newInstance(calculator.getTotal(), calculator.getTotalCurrency(), calculator.getSelectedDonateIds());
        donateTotalDialog.next(getActivity());
    }
}
