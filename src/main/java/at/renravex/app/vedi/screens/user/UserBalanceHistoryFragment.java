/*
 * Lists the signed-in user's balance history. On creation it shows a loading overlay and requests
 * the payments with the stored user's token, passing itself as the callback. On success it hides
 * the overlay and fills the list through an adapter. On failure it hides the overlay and shows the
 * server's error text as a toast, or logs the message.
 */
package at.renravex.app.vedi.screens.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;
import at.renravex.app.vedi.framework.utils.Logger;
import at.renravex.app.vedi.models.BalanceHistory;
import at.renravex.app.vedi.models.User;
import at.renravex.app.vedi.network.RestClient;
import at.renravex.app.vedi.network.models.ResponseError;
import at.renravex.app.vedi.network.utils.NetworkUtils;
import at.renravex.app.vedi.screens.user.adapters.BalanceHistoryAdapter;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserBalanceHistoryFragment extends ExtendedFragment implements Callback<List<BalanceHistory>> {

    private ListView listView;

    private User user;

    /**
     * Kept so that render, which runs from the callback after onCreate has returned, can find the
     * list view.
     */
    private View rootView;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getToolBarController().setTitle(R.string.user_balance_history);

        View rootView = inflater.inflate(R.layout.fragment_user_balance_history, container, false);

        getDialogController().showLoading();

        user = UserController.load();

        // Must be set before the request is sent, because success renders into it.
        this.rootView = rootView;

        RestClient.getApi().userPayments(user.getToken(), this);

        return rootView;
    }

    private void render(List<BalanceHistory> balanceHistoryList) {

        listView = (ListView) rootView.findViewById(R.id.listView);

        // Each response replaces the list's adapter with a new one built over the returned list.
        BalanceHistoryAdapter adapter = new BalanceHistoryAdapter(getActivity(), balanceHistoryList);
        listView.setAdapter(adapter);
    }

    @Override
    public void success(List<BalanceHistory> balanceHistoryList, Response response) {
        getDialogController().hideLoading();

        render(balanceHistoryList);
    }

    @Override
    public void failure(RetrofitError error) {
        getDialogController().hideLoading();
        // If reading the error body or showing the toast throws, only the network error message is
        // logged.
        try {
            ResponseError responseError = NetworkUtils.getErrors(error);
            Toast.makeText(getActivity(), responseError.getStringErrors(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Logger.error(error.getMessage());
        }
    }
}
