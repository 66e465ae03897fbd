/*
 * Shows an update message passed in the launching intent and, when the update button is tapped
 * while a network is available, opens this app's Google Play page. It tries the market: scheme
 * first and falls back to the https store page when no activity handles that scheme. Offline, it
 * shows an alert instead, and the stored credentials are reloaded into Constants on create and on
 * restart.
 */
package com.dalmelix.dalmelix.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.utils.Constants;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.Utils;

public class UpdateAvailableActivity  extends AppCompatActivity implements View.OnClickListener{

    private Activity activity = this;
    private Context context = this;

    private String UpdateMsg = "";
    private TextView tv_update,tv_update_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_avilable);

        Constants.USER_ID = PreferenceHelper.getFromPreference(context,"SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context,"SCHOOL_PSWD", "");

        // PARAM1 carries the message text; it may be absent, which funcInitialise tolerates.
        UpdateMsg = getIntent().getStringExtra("PARAM1");

        funcInitialise();
    }

    private void funcInitialise() {

        tv_update_message = findViewById(R.id.tv_update_message);

        // An empty or absent message leaves the text that the layout defines.
        if(!Utils.isEmpty(UpdateMsg)){
            tv_update_message.setText(UpdateMsg);
        }

        tv_update = findViewById(R.id.tv_update);

        tv_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_update){
            if (Utils.isNetworkAvailable(activity)) {
                try {
                    // The page is addressed by this app's own package name, so it always points at
                    // the installed app.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }else{
                // Without a network no intent is started and only the alert is shown.
                Utils.funcShowAlert(context, "Please check your internet connection!");
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
    }
}
