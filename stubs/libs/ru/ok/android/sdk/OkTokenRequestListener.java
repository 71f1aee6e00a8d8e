// Stand-in for the Odnoklassniki SDK's token listener.
package ru.ok.android.sdk;

public interface OkTokenRequestListener {
    void onSuccess(String token);

    void onError();

    void onCancel();
}
