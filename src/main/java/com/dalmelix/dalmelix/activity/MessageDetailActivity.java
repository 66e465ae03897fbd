/*
 * Shows one message picked by position from MessgingActivity.messagesList and lets the user copy,
 * share, delete or resize its text. On open, a message whose status is "New" is reported as read
 * to the server, provided a network is available. Both server calls share one listener, which
 * branches on CALL_API, so that field must be set before each request. Read and delete results
 * update the shared list, the per-student unread count in preferences and the launcher badge. The
 * changed flag is returned to the caller on back so the list screen knows to refresh.
 */
package com.dalmelix.dalmelix.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.dalmelix.dalmelix.BadgeUtils;
import com.dalmelix.dalmelix.CalculateBadge;
import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.models.MessagingModel;
import com.dalmelix.dalmelix.utils.Constants;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.dalmelix.dalmelix.utils.ServiceUtils;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity = this;
    private Context context = this;
    /**
     * Set to true once the server confirms a read or a delete, and sent back to the caller as
     * PARAM1.
     */
    private boolean changed = false;

    private ImageView iv_delete, iv_copy, iv_share, iv_zoom_in, iv_zoom_out;
    private TextView tv_subject_name, tv_date, tv_message, tv_from;

    private String osIdNo;
    /**
     * Index into MessgingActivity.messagesList; the delete handler removes the entry at this same
     * index.
     */
    private int messagePosition;
    private String message;
    private MessagingModel messageModel;


    /**
     * Tells the shared webServiceListener which request a response belongs to; it holds
     * MESSAGE_VIEWED or MESSAGE_DELETE and is overwritten by each new call.
     */
    private int CALL_API;
    private static final int MESSAGE_VIEWED = 106;
    private static final int MESSAGE_DELETE = 110;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // Credentials are read into the static Constants fields before any request is built,
        // because both request methods take them from there.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");

        // With no PARAM1 extra the index defaults to 0, so the first message in the list is shown.
        messagePosition = getIntent().getIntExtra("PARAM1", 0);
        osIdNo = getIntent().getStringExtra("PARAM2");

        messageModel = MessgingActivity.messagesList.get(messagePosition);
        funcInitialise();
        // Status is compared ignoring case, so "new" and "NEW" also trigger the read update; if no
        // network is available the message stays unread on the server.
        if (Utils.isNetworkAvailable(activity) && messageModel.getStatus().equalsIgnoreCase("New")) {
            funcViewMessages();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK; callers tell whether anything changed only from the
        // boolean in PARAM1.
        Intent intent = new Intent();
        intent.putExtra("PARAM1", changed);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void funcInitialise() {
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText("Messages");
        ImageView iv_back = findViewById(R.id.iv_back);

        iv_delete = findViewById(R.id.iv_delete);
        iv_copy = findViewById(R.id.iv_copy);
        iv_share = findViewById(R.id.iv_share);
        iv_zoom_in = findViewById(R.id.iv_zoom_in);
        iv_zoom_out = findViewById(R.id.iv_zoom_out);


        iv_back.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_copy.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_zoom_in.setOnClickListener(this);
        iv_zoom_out.setOnClickListener(this);


        tv_subject_name = findViewById(R.id.tv_subject_name);
        tv_date = findViewById(R.id.tv_date);
        tv_message = findViewById(R.id.tv_message);
        tv_from = findViewById(R.id.tv_from);

        // Each label is filled only when its value is non-empty, so a missing field keeps whatever
        // text the layout gives it.
        if (messageModel != null) {
            String subjectName = messageModel.getSubject();
            String staffName = messageModel.getUS_StaffName();
            message = messageModel.getMessage();
            String date = messageModel.getDate();

            if (!Utils.isEmpty(date))
                tv_date.setText(Utils.parseDate(date, "MM/dd/yyyy", "dd/MM/yyyy"));

            if (!Utils.isEmpty(subjectName))
                tv_subject_name.setText(subjectName);

            if (!Utils.isEmpty(message))
                tv_message.setText(message);

            if (!Utils.isEmpty(staffName))
                tv_from.setText(staffName);
        }
        // The saved size is a pixel value kept as a string, with "42" as the default. The subject
        // is drawn 5 px larger, so the defaults are 47 px for the subject and 42 px for the other
        // three labels.
        float defaultFontSize = (float) Double.parseDouble(PreferenceHelper.getFromPreference(context, "MESSAGE_FONT_SIZE", "42"));
        tv_subject_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize + 5);
        tv_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
        tv_from.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
        tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                new MaterialDialog.Builder(this)
                        .title(R.string.delete)
                        .content(R.string.message_delete_text)
                        .positiveText(R.string.delete)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                funcDeleteMessages();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.iv_copy:
                String copyText;
                // If "Reply:" occurs after the first character, the copied text starts 8
                // characters past the start of that marker. This skips the six-character marker
                // and the next two characters. A marker at position 0, or none at all, copies the
                // whole message.
                int index = message.indexOf("Reply:");
                if (index > 0) {
                    index = index + 8;
                    copyText = message.substring(index, message.length());
                } else
                    copyText = message;
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("value", copyText);
                clipboard.setPrimaryClip(clip);
                Utils.createToast(context, "Message Text Copied.");
                break;
            case R.id.iv_share:
                String shareText;
                // Uses the same trimming rule as copy, so shared text and copied text match.
                int shareIndex = message.indexOf("Reply:");
                if (shareIndex > 0) {
                    shareIndex = shareIndex + 8;
                    shareText = message.substring(shareIndex, message.length());
                } else
                    shareText = message;
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sharingIntent.setType("text/plain");
                // A null title leaves the chooser with its default heading.
                startActivity(Intent.createChooser(sharingIntent, null));
                break;
            case R.id.iv_zoom_in:
                // The check uses the message label only. At 96 px it still grows, to 102 px, so
                // the largest size can go a little past 100. The subject grows by 11 px per step
                // and the other labels by 6 px.
                if (tv_message.getTextSize() < 100) {
                    tv_subject_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_subject_name.getTextSize() + 11);
                    tv_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_message.getTextSize() + 6);
                    tv_from.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_from.getTextSize() + 6);
                    tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_date.getTextSize() + 6);
                }
                // The size is saved even when no step was taken, so the stored value always equals
                // the message label's current size.
                float zoomFontSize = tv_message.getTextSize();
                PreferenceHelper.putToPreference(context, "MESSAGE_FONT_SIZE", String.valueOf(zoomFontSize));
                break;
            case R.id.iv_zoom_out:
                // Steps down by 6 px while the message label is above 40 px, e.g. 42 goes to 36
                // and then stops. The subject shrinks by 11 px to keep its larger offset.
                if (tv_message.getTextSize() > 40) {
                    tv_subject_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_subject_name.getTextSize() - 11);
                    tv_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_message.getTextSize() - 6);
                    tv_from.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_from.getTextSize() - 6);
                    tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_date.getTextSize() - 6);
                }
                float defaultFontSize = tv_message.getTextSize();
                PreferenceHelper.putToPreference(context, "MESSAGE_FONT_SIZE", String.valueOf(defaultFontSize));
                break;
        }
    }


    /**
     * The last argument passed here is false, while the delete call passes true.
     */
    private void funcViewMessages() {
        CALL_API = MESSAGE_VIEWED;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("MB_IdNo", messageModel.getMBID());
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        // The endpoint is the shared message base URL with the operation name appended; the
        // response arrives in webServiceListener under the MESSAGE_VIEWED branch.
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.MESSAGE_URL + "UPDATE_MESSAGE_READ", webServiceListener, params, false);
    }

    private void funcDeleteMessages() {
        CALL_API = MESSAGE_DELETE;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("MB_IdNo", messageModel.getMBID());
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        // The response is handled in the MESSAGE_DELETE branch of webServiceListener.
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.MESSAGE_URL + "DELETE_MESSAGE", webServiceListener, params, true);
    }


    private WebServiceListener webServiceListener = new WebServiceListener() {
        @Override
        public void onServiceResponse(String response) {
            if (CALL_API == MESSAGE_VIEWED) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing "status" or "message" key throws JSONException and shows the
                    // generic error toast.
                    boolean status = object.getBoolean("status");
                    object.getString("message");

                    if (status) {
                        changed = true;
                        // Marking the shared list entry "READ" lets the list screen show the new
                        // state without reloading, and stops the delete path from counting this
                        // message a second time.
                        MessgingActivity.messagesList.get(messagePosition).setStatus("READ");
                        try {
                            //HOME MESSAGE COUNT
                            int unreadMessages = PreferenceHelper.getFromPreference(context, "home_message_count" + osIdNo, 0);
                            PreferenceHelper.putToPreference(context, "home_message_count" + osIdNo, unreadMessages - 1);
                            StudentDetailActivity.getInstance().GridMenu();
                            // The launcher badge is set to the recalculated total when it is above
                            // zero and cleared otherwise.
                            int unreadTotal = CalculateBadge.SetNotificationBadge(osIdNo);
                            if (unreadTotal > 0)
                                BadgeUtils.setBadge(context, unreadTotal);
                            else
                                BadgeUtils.clearBadge(context);
                        } catch (Exception e) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.createToast(activity, "Oops! something went wrong");
                }
            }

            if (CALL_API == MESSAGE_DELETE) {
                try {
                    JSONObject object = new JSONObject(response);
                    boolean status = object.getBoolean("status");
                    String message = object.getString("message");
                    if (status) {
                        // Nothing changes locally until the user confirms this dialog, so
                        // dismissing it by other means leaves the list and the counts as they
                        // were.
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).content("Message Deleted Successfully.").positiveText(R.string.ok).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                changed = true;
                                // The entry is removed at messagePosition, which shifts every
                                // later message down by one index in the shared list.
                                MessagingModel removedMessage = MessgingActivity.messagesList.remove(messagePosition);
                                // Only a message still "New" lowers the unread count; one already
                                // marked READ by the view request was counted then.
                                if (removedMessage.getStatus().equalsIgnoreCase("New")) {
                                    try {
                                        //HOME MESSAGE COUNT
                                        int unreadMessages = PreferenceHelper.getFromPreference(context, "home_message_count" + osIdNo, 0);
                                        PreferenceHelper.putToPreference(context, "home_message_count" + osIdNo, unreadMessages - 1);
                                        StudentDetailActivity.getInstance().GridMenu();
                                        int unreadTotal = CalculateBadge.SetNotificationBadge(osIdNo);
                                        if (unreadTotal > 0)
                                            BadgeUtils.setBadge(context, unreadTotal);
                                        else
                                            BadgeUtils.clearBadge(context);
                                    } catch (Exception e) {

                                    }
                                }
                                // Closes the screen through the back path so the caller gets
                                // changed = true.
                                onBackPressed();
                            }
                        });

                        builder.positiveColorRes(R.color.colorPrimary).show();
                    } else
                        Utils.funcShowAlert(context, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.createToast(activity, "Oops! something went wrong");
                }
            }
        }

        @Override
        public void onServiceError(VolleyError error) {
            // Network or HTTP failures from either request end here as a toast, and changed is
            // left as it was.
            Utils.createToast(context, Utils.handleVolleyError(error));
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // The static credentials are loaded again on return, so requests made after restarting the
        // screen use the values currently stored in preferences.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
    }
}
