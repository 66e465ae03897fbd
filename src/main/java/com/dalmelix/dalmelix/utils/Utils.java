package com.dalmelix.dalmelix.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens: checks, messages, dialogs, dates and marks.
 */
public class Utils {

    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static void createToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A message for the user about a failed request.
     */
    public static String handleVolleyError(VolleyError error) {
        if (error instanceof TimeoutError) {
            return "Connection timed out! Please try again";
        } else if (error instanceof NetworkError) {
            // NoConnectionError is a NetworkError too.
            return "Please check your internet connection!";
        } else if (error instanceof ServerError) {
            return "Server error! Please try again later";
        } else {
            return "Oops! something went wrong";
        }
    }

    /**
     * Shows the message in a dialog with an OK button that closes it.
     */
    public static void funcShowAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows the message in a dialog whose OK button finishes the activity.
     */
    public static void funcShowAlertCallback(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Makes a touch on any view under view, other than an EditText, hide the soft keyboard.
     */
    public static void setupUI(View view, final Activity activity) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(activity);
                    return false;
                }
            });
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupUI(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }

    private static void hideSoftKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * True for a mobile number of 10 digits; otherwise an alert says what is wrong.
     */
    public static boolean funcIsMobileValid(Context context, String mobile) {
        if (isEmpty(mobile)) {
            funcShowAlert(context, "Please enter your mobile number");
            return false;
        }
        if (!mobile.matches("[0-9]{10}")) {
            funcShowAlert(context, "Please enter a valid 10 digit mobile number");
            return false;
        }
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Rewrites a date from one pattern to another, e.g. "03/31/2024" from "MM/dd/yyyy" to
     * "dd/MM/yyyy" gives "31/03/2024". Text that does not parse gives "".
     */
    public static String parseDate(String date, String fromPattern, String toPattern) {
        if (isEmpty(date)) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date.trim());
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sets up the dialog as a "Please wait..." message that cannot be cancelled, and shows it.
     */
    public static void createProgressBar(ProgressDialog mProgress) {
        mProgress.setMessage("Please wait...");
        mProgress.setCancelable(false);
        mProgress.show();
    }

    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * A mark without trailing zeros: "45.00" gives "45", "45.50" gives "45.5", "-1.00" gives
     * "-1". Other text, such as "AB", comes back unchanged.
     */
    public static String getRemovedZero(String mark) {
        if (mark == null || !mark.trim().matches("-?[0-9]+\\.[0-9]+")) {
            return mark;
        }
        return mark.trim().replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /**
     * The initial of a word, upper case: "PRACTICAL" gives "P", as in "Physics (P)".
     */
    public static String getFirst(String text) {
        if (isEmpty(text)) {
            return "";
        }
        return text.trim().substring(0, 1).toUpperCase(Locale.ENGLISH);
    }
}
