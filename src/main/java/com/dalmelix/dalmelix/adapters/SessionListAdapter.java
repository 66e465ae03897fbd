/*
 * Fills rows of the custom_session_list layout from SessionAttendanceModel records. Each row shows
 * the session name, subject, start and end times, and a present or absent badge. The date string
 * given to the constructor appears only in the header of the first row. Rows alternate between two
 * background colours by position. Colours come from the stored Context's resources, so that
 * Context must stay valid while the list is shown.
 */
package com.dalmelix.dalmelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.models.SessionAttendanceModel;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;

public class SessionListAdapter extends RecyclerView.Adapter<SessionListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<SessionAttendanceModel> sessionAttendanceModels;
    private String date;

    public SessionListAdapter(Context context, ArrayList<SessionAttendanceModel> sessionAttendanceModels, String date) {
        this.context = context;
        this.sessionAttendanceModels = sessionAttendanceModels;
        this.date = date;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_session_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SessionListAdapter.MyViewHolder holder, final int position) {

        SessionAttendanceModel model = sessionAttendanceModels.get(position);

        String SessionName = model.getSessionName();
        String attendanceStatus = model.getAttendanceStatus();
        String SUBJECTS = model.getSUBJECTS();
        String StartTime = model.getStartTime();
        String EndTime = model.getEndTime();

        if (!Utils.isEmpty(SessionName))
        {
            holder.tv_sessionName.setText(SessionName);
        }

        // Status is compared ignoring case: "Present" reveals tv_present and "Absent" reveals
        // tv_absent. Any other value leaves both badges as the layout set them.
        if (!Utils.isEmpty(attendanceStatus)) {
            if (attendanceStatus.equalsIgnoreCase("present")) {
                holder.tv_present.setVisibility(View.VISIBLE);
            } else if (attendanceStatus.equalsIgnoreCase("absent")) {
                holder.tv_absent.setVisibility(View.VISIBLE);
            }
        }

        if (!Utils.isEmpty(SUBJECTS)) {
            holder.tv_Subject.setText("SUBJECT: " + SUBJECTS);
        }

        if (!Utils.isEmpty(StartTime)) {

            // Session times arrive on a 12-hour clock with an AM/PM marker (hh and aa in the
            // pattern) and are cut down to hour, minute and marker for display.
            holder.tv_start_time.setText("Stat Time: " + Utils.parseDate(StartTime, "MM/dd/yyyy hh:mm:ss aa", "hh:mm a"));
        }

        if (!Utils.isEmpty(EndTime)) {
            holder.tv_end_time.setText("End Time: " + Utils.parseDate(EndTime, "MM/dd/yyyy hh:mm:ss aa", "hh:mm a"));
        }

        // The header with the date exists only on position 0; the other rows hide it so the date
        // shows once.
        if (position == 0) {
            holder.ll_head.setVisibility(View.VISIBLE);
            holder.tv_date.setText(date);
        } else {
            holder.ll_head.setVisibility(View.GONE);
        }

        // Even positions get white and odd positions get exam_grey_line, so positions 0, 1, 2 and
        // 3 read white, grey, white and grey.
        if (position % 2 == 0) {
            holder.ll_content.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.ll_content.setBackgroundColor(context.getResources().getColor(R.color.exam_grey_line));
        }
    }

    @Override
    public int getItemCount() {
        return sessionAttendanceModels.size();
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView rebinds a holder
     * made for position 4 only to position 4. onCreateViewHolder ignores viewType and inflates the
     * same layout every time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_sessionName, tv_present, tv_absent, tv_Subject, tv_start_time, tv_end_time, tv_date;
        private LinearLayout ll_head, ll_content;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_sessionName = itemView.findViewById(R.id.tv_sessionName);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_present = itemView.findViewById(R.id.tv_present);
            tv_absent = itemView.findViewById(R.id.tv_absent);
            tv_Subject = itemView.findViewById(R.id.tv_Subject);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
            ll_head = itemView.findViewById(R.id.ll_head);
            ll_content = itemView.findViewById(R.id.ll_content);
        }
    }


}
