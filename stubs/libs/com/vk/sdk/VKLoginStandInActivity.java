// Stand-in for the VK sign-in screen: signs in at once and returns a token it makes.
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class VKLoginStandInActivity extends Activity {
    public static final String EXTRA_TOKEN = "token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, "vk-" + UUID.randomUUID()));
        finish();
    }
}
