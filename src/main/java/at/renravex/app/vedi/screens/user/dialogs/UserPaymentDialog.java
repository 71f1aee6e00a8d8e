/*
 * Lists the in-app products the store reports, lets the user buy one, and credits the purchase to
 * the user's balance on the server. onCreate starts the checkout, registers the purchase flow and
 * asks for the inventory. When the inventory loads, InventoryLoadedListener refills the adapter
 * and posts message 0, and the handler then redraws the list. A tap goes through purchase(SkuUi):
 * an item not yet owned is bought, while an owned one is consumed and the inventory is loaded
 * again. A finished purchase is sent to the server with the user's token, and onStop takes down
 * the flow and checkout that onCreate built.
 */
package at.renravex.app.vedi.screens.user.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import at.renravex.app.vedi.App;
import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.framework.fragments.interfaces.OnActivityResultListener;
import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;
import at.renravex.app.vedi.network.RestClient;
import at.renravex.app.vedi.network.models.RequestUserIncrementBalance;
import at.renravex.app.vedi.network.models.ResponseUserIncrementBalance;
import at.renravex.app.vedi.screens.user.other.SkuUi;

import java.util.Comparator;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.ResponseCodes;
import org.solovyev.android.checkout.Sku;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserPaymentDialog extends SimpleDialog implements View.OnClickListener, OnActivityResultListener {
    /**
     * Tied to the host activity, started in onCreate and stopped in onStop; every billing request
     * in this dialog goes through it.
     */
    private ActivityCheckout checkout;
    /**
     * Created in onCreate, so it posts to that thread's looper; only message code 0, a list
     * refresh, is handled.
     */
    private Handler handler;
    private Inventory inventory;
    private SkusAdapter adapter;
    private ListView listView;
    /**
     * Kept from onCreate so the server callbacks can show toasts with it.
     */
    private Activity activity;

    public static UserPaymentDialog newInstance(int categoryId) {
        UserPaymentDialog dialog = new UserPaymentDialog();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        // The purchase flow has to exist before any purchase runs, because purchase(Sku) hands
        // checkout.getPurchaseFlow() to the request.
        checkout = Checkout.forActivity(getActivity(), App.get().getCheckout());
        checkout.start();
        checkout.createPurchaseFlow(new PurchaseListener());
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        };
        // loadInventory starts the query, and whenLoaded runs InventoryLoadedListener once the
        // products have arrived.
        inventory = checkout.loadInventory();
        inventory.whenLoaded(new InventoryLoadedListener());
        // Registers this dialog for activity results, which onActivityResult passes on to the
        // checkout so it can complete a purchase flow.
        getFragmentController().setOnActivityResultListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.drawable_dialog);
        // requestFeature has to run before the dialog gets its content, which is set only after
        // onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View rootView = inflater.inflate(R.layout.dialog_google_payment, container, false);

        // Inventory results are written into this adapter, and the handler's null check covers
        // refresh messages that arrive before it exists.
        adapter = new SkusAdapter(getActivity());

        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setOnItemClickListener(new OnSkuClickListener());
        listView.setAdapter(adapter);

        rootView.findViewById(R.id.btnClose).setOnClickListener(this);

        return rootView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
        }
    }

    /**
     * Chooses by ownership: an item that SkuUi reports as purchased is consumed with its token, so
     * it can be bought again once the inventory is reloaded.
     */
    private void purchase(@NonNull SkuUi skuUi) {
        if (!skuUi.isPurchased()) {
            purchase(skuUi.sku);
        } else {
            consume(skuUi.token, new ConsumeListener());
        }
    }

    /**
     * Deferred with whenReady until the billing service is connected, like purchase(Sku) below.
     */
    private void consume(@NonNull final String token, @NonNull final RequestListener<Object> onConsumed) {
        checkout.whenReady(new Checkout.ListenerAdapter() {
            @Override
            public void onReady(@NonNull BillingRequests requests) {
                requests.consume(token, onConsumed);
            }
        });
    }

    private void purchase(@NonNull final Sku sku) {
        checkout.whenReady(new Checkout.ListenerAdapter() {
            @Override
            public void onReady(@NonNull BillingRequests requests) {
                requests.purchase(sku, null, checkout.getPurchaseFlow());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flow is destroyed before the checkout stops, which is the reverse of the setup order
        // in onCreate.
        checkout.destroyPurchaseFlow();
        checkout.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        checkout.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the inventory after a consume so the list shows the item as buyable again.
     * ITEM_NOT_OWNED is handled like success, because the item is already gone; any other error
     * falls through to the empty base handler.
     */
    private class ConsumeListener extends BaseRequestListener<Object> {
        @Override
        public void onSuccess(@NonNull Object result) {
            onConsumed();
        }

        private void onConsumed() {
            inventory.load().whenLoaded(new InventoryLoadedListener());
        }

        @Override
        public void onError(int response, @NonNull Exception e) {
            if (response == ResponseCodes.ITEM_NOT_OWNED) {
                onConsumed();
            } else {
                super.onError(response, e);
            }
        }
    }

    private class OnSkuClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SkuUi skuUi = adapter.getItem(position);
            purchase(skuUi);
        }
    }

    /**
     * Handles two steps: as a billing listener it receives the purchase, and as a Retrofit
     * callback it receives the server's answer to the balance request.
     */
    private class PurchaseListener extends BaseRequestListener<Purchase> implements Callback<ResponseUserIncrementBalance> {

        @Override
        public void onSuccess(@NonNull Purchase purchase) {
            System.out.println("purchase 11111111 " + purchase);
            onPurchased(purchase);
        }

        private void onPurchased(Purchase purchase) {
            System.out.println("purchase 111231211132311 " + purchase);
            if (purchase != null) {
                MainActivity.getDialogController().showLoading();
                // Sends the SKU and the purchase data with the saved user token. The loading
                // indicator shown above stays up until success or failure hides it.
                RestClient.getApi().userIncrementBalance(UserController.load().getToken(), new RequestUserIncrementBalance(purchase.sku, purchase.data), this);
            }
        }

        @Override
        public void onError(int response, @NonNull Exception e) {
            System.out.println("purchase 1111111111111111132311 ");
            if (response == ResponseCodes.ITEM_ALREADY_OWNED) {
                onPurchased(null);
            } else {
                super.onError(response, e);
            }
        }

        @Override
        public void success(ResponseUserIncrementBalance responseUserIncrementBalance, Response response) {
            // Closes the dialog and reports to the caller, then uses the activity kept in onCreate
            // for the thank-you toast.
            dismiss();
            returnResult(Activity.RESULT_CANCELED, null);
            MainActivity.getDialogController().hideLoading();
            Toast.makeText(activity, R.string.billing_thx, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void failure(RetrofitError error) {
            // On failure the dialog stays open and the purchase is not consumed here.
            MainActivity.getDialogController().hideLoading();
            Toast.makeText(activity, "Зачисления не поступили на сервер. Обратитесь за помощью к администрации", Toast.LENGTH_LONG).show();
        }
    }

    private class InventoryLoadedListener implements Inventory.Listener {
        @Override
        public void onLoaded(@NonNull Inventory.Products products) {
            // Only the in-app product type is read. When that type is unsupported, the list stays
            // empty after the clear.
            final Inventory.Product product = products.get("inapp");
            // Change notices are turned off while clearing and refilling, so the list redraws
            // once, through the handler, and not once per item.
            adapter.setNotifyOnChange(false);
            adapter.clear();
            if (product.supported) {
                for (Sku sku : product.getSkus()) {
                    // An owned item carries its purchase token, which later decides between buying
                    // it and consuming it.
                    final Purchase purchase = product.getPurchaseInState(sku, Purchase.State.PURCHASED);
                    adapter.add(SkuUi.create(sku, purchase != null ? purchase.token : null));
                }
                // Sorting happens before the single refresh, so the list is never drawn unsorted.
                adapter.sort(new SkuComparator());
            }
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Orders items by their sku.product values in natural order; for example, products b and a end
     * up as a, b.
     */
    private class SkuComparator implements Comparator<SkuUi> {
        @Override
        public int compare(@NonNull SkuUi l, @NonNull SkuUi r) {
            return l.sku.product.compareTo(r.sku.product);
        }
    }

    /**
     * Ignores errors by default. Subclasses pass only the codes they do not handle themselves to
     * super.onError.
     */
    private abstract class BaseRequestListener<R> implements RequestListener<R> {
        @Override
        public void onError(int response, @NonNull Exception e) {
        }
    }

    private class SkusAdapter extends ArrayAdapter<SkuUi> {
        public SkusAdapter(Context context) {
            // Passes 0 as the layout, because getView inflates li_sku itself.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the tag, so findViewById runs only for newly
            // inflated rows.
            if (convertView == null) {
                view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.li_sku, null, true);

                holder = new ViewHolder();
                holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final SkuUi sku = getItem(position);

            holder.tvTitle.setText(sku.getTitle());
            // Shows the price text exactly as the store supplied it.
            holder.tvPrice.setText(sku.sku.price);

            return view;
        }

        private class ViewHolder {
            public TextView tvTitle;
            public TextView tvPrice;
        }
    }
}
