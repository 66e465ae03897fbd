/*
 * Collects a mobile number or an email address and requests a one-time code for it from the web
 * service. The icon switches the single input field between mobile mode (phone keyboard, 10
 * characters) and email mode (email keyboard, 40 characters), and RegisterType records the mode.
 * Register validates the input for the current mode, checks the network and posts it. A true
 * status opens OtpRequestActivity with the entered text and closes this screen; otherwise the
 * server's message appears in an alert.
 */
package com.dalmelix.dalmelix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.utils.Constants;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.dalmelix.dalmelix.utils.ServiceUtils;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity = this;
    private Context context = this;
    private EditText et_mobile_number;
    private ImageView iv_mobile_icon;
    private String mobile_no = "";

    /**
     * Set to GET_OTP before the request, so the listener acts only on the OTP response.
     */
    private int CALL_API;
    /**
     * Either "Mobile" or "Email"; the icon click flips it, and it decides both the validation and
     * the field setup.
     */
    private String RegisterType = "Mobile";
    final private static int GET_OTP = 104;
    private WebServiceListener webServiceListener = new WebServiceListener() {
        @Override
        public void onServiceResponse(String response) {

            if (CALL_API == GET_OTP) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");
                    if (status) {
                        Intent intent = new Intent(activity, OtpRequestActivity.class);
                        // The field is read again here, so the next screen gets whatever it holds
                        // when the response arrives, whether a number or an email.
                        intent.putExtra("PARAM1", et_mobile_number.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    } else {
                        Utils.funcShowAlert(context, message.trim());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.createToast(activity, "Oops! something went wrong");
                }
            }
        }

        @Override
        public void onServiceError(VolleyError error) {
            // Network and server errors appear as a toast built from the Volley error.
            Utils.createToast(activity, Utils.handleVolleyError(error));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Utils.setupUI(findViewById(R.id.rl_register_main), this);
        funcInitialise();
        // Clears the stored "mobile_number" preference each time this screen is created.
        PreferenceHelper.putToPreference(context, "mobile_number", null);
    }

    private void funcInitialise() {
        et_mobile_number = findViewById(R.id.et_mobile_number);
        TextView tv_register = findViewById(R.id.tv_register);
        iv_mobile_icon = findViewById(R.id.iv_mobile_icon);
        tv_register.setOnClickListener(this);
        iv_mobile_icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mobile_icon:

                // Switching modes empties the field so text from the other mode isn't carried
                // over. The new length filter replaces any earlier filters.
                if (RegisterType.equals("Mobile")) {
                    iv_mobile_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.iconemail));
                    et_mobile_number.setHint(context.getResources().getString(R.string.email));
                    et_mobile_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
                    et_mobile_number.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    et_mobile_number.setText("");
                    RegisterType = "Email";
                } else {
                    if (RegisterType.equals("Email")) {
                        iv_mobile_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.mobile_icon));
                        et_mobile_number.setHint(context.getResources().getString(R.string.mobile_number));
                        et_mobile_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                        et_mobile_number.setInputType(InputType.TYPE_CLASS_PHONE);
                        et_mobile_number.setText("");
                        RegisterType = "Mobile";
                    }

                }
                break;
            case R.id.tv_register:
                mobile_no = et_mobile_number.getText().toString().trim();
                // A mobile entry must pass Utils.funcIsMobileValid, while an email entry only has
                // to be non-empty; empty email input is silently ignored.
                if (RegisterType.equals("Mobile")) {
                    if (Utils.funcIsMobileValid(context, mobile_no)) {
                        if (Utils.isNetworkAvailable(activity)) {
                            funcCallGetOtp(mobile_no);
                        } else {
                            Utils.funcShowAlert(context, "Please check your internet connection!");
                        }
                    }
                } else {
                    if (RegisterType.equals("Email")) {
                        if (!Utils.isEmpty(mobile_no)) {
                            if (Utils.isNetworkAvailable(activity)) {
                                funcCallGetOtp(mobile_no);
                            } else {
                                Utils.funcShowAlert(context, "Please check your internet connection!");
                            }
                        }
                    }

                }
        }
    }

    private void funcCallGetOtp(String mobile_no) {
        CALL_API = GET_OTP;
        HashMap<String, String> params = new HashMap<>();
        // Mobile numbers and email addresses are both sent under the "Mob" key.
        params.put("Mob", mobile_no);
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);

        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.GENERAL_URL + "OTP_GET",
                webServiceListener, params, true);
    }
}
