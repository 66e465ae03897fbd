package com.dalmelix.dalmelix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.Utils;

/**
 * The launcher: a parent who has not registered yet goes to RegisterActivity, one whose student
 * list is saved goes straight to the home screen.
 */
public class SplashActivity extends AppCompatActivity {
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String list_response = PreferenceHelper.getFromPreference(context, "list_response", "");
        Intent intent;
        if (Utils.isEmpty(list_response)) {
            intent = new Intent(context, RegisterActivity.class);
        } else {
            intent = new Intent(context, StudentDetailActivity.class);
            intent.putExtras(getIntent());
        }
        startActivity(intent);
        finish();
    }
}
