/*
 * Binds a list of AttendancePuncingModel records into rows of the custom_punching_list layout, one
 * punch record per row. A top bar is shown only above the first row. Each bind reads the working
 * date, the entry and exit times and the late and early figures from the model. It reformats the
 * dates and times through Utils.parseDate and turns the late and early figures into labels that
 * appear only when the figure is non-zero. The constructor stores the list itself, not a copy, and
 * every bind and count reads it, so the rows follow whatever that list holds when RecyclerView
 * asks.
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
import com.dalmelix.dalmelix.models.AttendancePuncingModel;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;

public class PunchingListAdapter extends RecyclerView.Adapter<PunchingListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<AttendancePuncingModel> attendancePuncingModels;

    public PunchingListAdapter(Context context, ArrayList<AttendancePuncingModel> attendancePuncingModels) {
        this.context = context;
        this.attendancePuncingModels = attendancePuncingModels;
    }

    @NonNull
    @Override
    public PunchingListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_punching_list, parent, false);
        return new PunchingListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PunchingListAdapter.MyViewHolder holder, final int position) {

        AttendancePuncingModel model = attendancePuncingModels.get(position);
        String workingdate = model.getWorkingdate();
        String entryTime = model.getEntryTime();
        String lateBy = model.getLateBy();
        String exitTime = model.getExitTime();
        String earlyby = model.getEarlyby();

        // Only the row at adapter position 0 shows ll_top_bar. Every other row hides it, so the
        // bar appears once at the head of the list.
        if (position == 0) {
            holder.ll_top_bar.setVisibility(View.VISIBLE);
        } else {
            holder.ll_top_bar.setVisibility(View.GONE);
        }

        // The working date is turned from month-first MM/dd/yyyy into dd MMM yyyy, with the month
        // written as its short name. When the date is empty, the view is not touched.
        if (!Utils.isEmpty(workingdate)) {
            holder.tv_punchdate.setText(Utils.parseDate(workingdate, "MM/dd/yyyy", "dd MMM yyyy"));
        }

        if (!Utils.isEmpty(entryTime)) {
            // Entry and exit times are converted from the pattern MM/dd/yyyy HH:mm:ss to hh:mm a
            // for display.
            holder.tv_punchintime.setText(Utils.parseDate(entryTime, "MM/dd/yyyy HH:mm:ss", "hh:mm a"));
        }

        // A recycled row may still show another row's label
        holder.tv_punchlateby.setVisibility(View.GONE);
        holder.tv_punchearlyby.setVisibility(View.GONE);
        if (!Utils.isEmpty(lateBy)) {
            // "0.00" and "0" mean not late, so the label stays hidden.
            if (!lateBy.equals("0.00") && !lateBy.equals("0")) {
                // The figure is split on a literal dot; the backslashes are needed because split
                // takes a regular expression. Only the whole part before the dot picks the unit:
                // "1.30" gives 1 and reads "hrs.", while "0.45" gives 0 and reads "min.". Either
                // way the label shows the raw figure unchanged.
                String[] splitLate = lateBy.split("\\.");
                Integer hours = Integer.valueOf(splitLate[0]);
                if (hours > 0) {
                    holder.tv_punchlateby.setText("Late by: " + lateBy + " hrs.");
                } else {
                    holder.tv_punchlateby.setText("Late by: " + lateBy + " min.");
                }

                holder.tv_punchlateby.setVisibility(View.VISIBLE);
            }
        }

        if (!Utils.isEmpty(exitTime)) {
            holder.tv_punchouttime.setText(Utils.parseDate(exitTime, "MM/dd/yyyy HH:mm:ss", "hh:mm a"));
        }

        // Unlike the late label, the early label always says "hrs." whatever the figure. It stays
        // hidden by the reset above when the figure is empty, "0.00" or "0".
        if (!Utils.isEmpty(earlyby)) {
            if (!earlyby.equals("0.00") && !earlyby.equals("0")) {
                holder.tv_punchearlyby.setText("Early by: " + earlyby + " hrs.");
                holder.tv_punchearlyby.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return attendancePuncingModels.size();
    }

    /**
     * Looks up the row's child views once, when the row is inflated, so binding does no further
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_punchdate, tv_punchintime, tv_punchlateby, tv_punchouttime, tv_punchearlyby;
        private LinearLayout ll_top_bar, ll_bg_color;

        public MyViewHolder(View view) {
            super(view);

            tv_punchdate = view.findViewById(R.id.tv_punchdate);
            tv_punchintime = view.findViewById(R.id.tv_punchintime);
            tv_punchlateby = view.findViewById(R.id.tv_punchlateby);
            tv_punchouttime = view.findViewById(R.id.tv_punchouttime);
            tv_punchearlyby = view.findViewById(R.id.tv_punchearlyby);
            ll_top_bar = view.findViewById(R.id.ll_top_bar);
            ll_bg_color = view.findViewById(R.id.ll_bg_color);
        }
    }


}
