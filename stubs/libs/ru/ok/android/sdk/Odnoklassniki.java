// Stand-in for the Odnoklassniki SDK: authorization answers on the main thread through the token listener with a token it makes.
package ru.ok.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Odnoklassniki {
    private OkTokenRequestListener tokenRequestListener;

    private Odnoklassniki() {
    }

    public static Odnoklassniki createInstance(Context context, String appId, String secretKey, String publicKey) {
        return new Odnoklassniki();
    }

    public void setTokenRequestListener(OkTokenRequestListener tokenRequestListener) {
        this.tokenRequestListener = tokenRequestListener;
    }

    /**
     * Unlike the SDK, no sign-in screen opens here; with no listener set, the request is dropped.
     */
    public void requestAuthorization(Context context, boolean oauthOnly, String... permissions) {
        final OkTokenRequestListener listener = tokenRequestListener;
        if (listener == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess("ok-" + UUID.randomUUID());
            }
        });
    }
}
