/*
 * Binds monthly attendance rows to a RecyclerView, with one item view per month. Each row's view
 * holds its own header block, shown only on the first row, so the column titles scroll with the
 * list. Counts that are empty show as "0", and the row backgrounds alternate by position.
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
import com.dalmelix.dalmelix.models.AttendanceSummaryModel;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;

/**
 * One row per month with its working, present and absent days. The first row's view also carries
 * the column header.
 */
public class AttendnaceSummaryAdapter extends RecyclerView.Adapter<AttendnaceSummaryAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<AttendanceSummaryModel> attendanceSummary;

    public AttendnaceSummaryAdapter(Context context, ArrayList<AttendanceSummaryModel> attendanceSummary) {
        this.context = context;
        this.attendanceSummary = attendanceSummary;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because the RecyclerView adds the item view
        // to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_attendance_summary, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // Both branches set the visibility because holders are recycled. A view that once sat at
        // position 0 would otherwise carry its header into a later row.
        if (position == 0)
            holder.ll_header.setVisibility(View.VISIBLE);
        else
            holder.ll_header.setVisibility(View.GONE);

        // The position maps one-to-one onto the list, with no offset for the header, since the
        // header lives inside the first row's view.
        AttendanceSummaryModel model = attendanceSummary.get(position);

        holder.tv_month.setText(model.getMonth());
        holder.tv_working_days.setText(funcCount(model.getWorkingDays()));
        holder.tv_present_days.setText(funcCount(model.getPresentDays()));
        holder.tv_absent_days.setText(funcCount(model.getAbsentDays()));

        // Rows alternate white and grey, starting with white.
        if (position % 2 == 0) {
            // Position 0 is white, 1 grey, 2 white, and so on. Like the header, the colour is set
            // in both branches because views are reused.
            holder.ll_content.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.ll_content.setBackgroundColor(context.getResources().getColor(R.color.exam_grey_line));
        }
    }

    /**
     * An empty count shows as 0.
     */
    private String funcCount(String count) {
        return Utils.isEmpty(count) ? "0" : count;
    }

    @Override
    public int getItemCount() {
        // One item per month; an empty list shows no rows and therefore no header.
        return attendanceSummary.size();
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not search the
     * view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_header, ll_content;
        private TextView tv_month, tv_working_days, tv_present_days, tv_absent_days;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_header = itemView.findViewById(R.id.ll_header);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_working_days = itemView.findViewById(R.id.tv_working_days);
            tv_present_days = itemView.findViewById(R.id.tv_present_days);
            tv_absent_days = itemView.findViewById(R.id.tv_absent_days);
        }
    }
}
