// Stand-in for the VK SDK: opens the stand-in sign-in screen and hands its result to the app's callback.
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.sdk.api.VKError;

public final class VKSdk {
    public static final int REQUEST_CODE = 7102;

    private VKSdk() {
    }

    /**
     * There is no service to set up.
     */
    public static void customInitialize(Context context, int appId, String apiVersion) {
    }

    public static void login(Activity activity, String... scope) {
        activity.startActivityForResult(new Intent(activity, VKLoginStandInActivity.class), REQUEST_CODE);
    }

    /**
     * Returns true when the result was the login's: RESULT_OK gives onResult with the token,
     * anything else onError.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != REQUEST_CODE || callback == null)
            return false;
        if (resultCode == Activity.RESULT_OK && data != null)
            callback.onResult(new VKAccessToken(data.getStringExtra(VKLoginStandInActivity.EXTRA_TOKEN)));
        else
            callback.onError(new VKError());
        return true;
    }
}
