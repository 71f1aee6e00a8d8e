// Stand-in for the Facebook SDK's callback manager: hands the sign-in screen's result to the registered login callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.LoginStandInActivity;

public class CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    public void setLoginCallback(FacebookCallback<LoginResult> loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * Returns true when the result was the login's: RESULT_OK gives onSuccess with the token,
     * anything else onCancel.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null)
            return false;
        if (resultCode == Activity.RESULT_OK && data != null)
            loginCallback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(LoginStandInActivity.EXTRA_TOKEN))));
        else
            loginCallback.onCancel();
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
