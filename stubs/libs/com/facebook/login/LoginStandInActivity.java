// Stand-in for the Facebook sign-in screen: signs in at once and returns a token it makes.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class LoginStandInActivity extends Activity {
    public static final String EXTRA_TOKEN = "token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, "fb-" + UUID.randomUUID()));
        finish();
    }
}
