/*
 * Renders one row per fee head from FeesDetailModel into custom_fee_detail_list, showing the head
 * name, fee amount, concession, fine and total. Each amount cell falls back to the no_fee string
 * when its value is empty. The last date without fine is shown only for rows that have no fine.
 * Unlike the exam adapters, this one reads the comma-delimited settings string from
 * PreferenceHelper on each bind rather than taking it through the constructor, and its
 * CONCESSION_VISIBLE_FALSE flag hides the concession line.
 */
package com.dalmelix.dalmelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.models.FeesDetailModel;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;

public class FeeDetailListAdapter extends RecyclerView.Adapter<FeeDetailListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<FeesDetailModel> feesDetailList;

    public FeeDetailListAdapter(Context context, ArrayList<FeesDetailModel> feesDetailList) {
        this.context = context;
        this.feesDetailList = feesDetailList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_fee_detail_list, parent, false);
        MyViewHolder itemRowHolder = new MyViewHolder(view);
        return itemRowHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        FeesDetailModel feesDetailModel = feesDetailList.get(position);

        String OFFeeHeadname = feesDetailModel.getOFFeeHeadname();
        String OFFeeAmount = feesDetailModel.getOFFeeAmount();
        String concessionamt = feesDetailModel.getConcessionamt();
        String fine = feesDetailModel.getFine();
        String totalfee = feesDetailModel.getTotalfee();
        String lastDateWithoutFine = feesDetailModel.getLastDateWithoutFine();

        // The head name has no fallback, so an empty name leaves the cell with whatever text the
        // layout gives it.
        if (!Utils.isEmpty(OFFeeHeadname))
            holder.tv_fee_term.setText(OFFeeHeadname);

        if (!Utils.isEmpty(OFFeeAmount))
            holder.tv_fee.setText(OFFeeAmount);
        else
            holder.tv_fee.setText(R.string.no_fee);

        if (!Utils.isEmpty(concessionamt))
            holder.tv_concession.setText(concessionamt);
        else
            holder.tv_concession.setText(R.string.no_fee);

        // The last-date row belongs to the no-fine branch, so once a fine is present the deadline
        // is not shown at all.
        if (!Utils.isEmpty(fine))
            holder.tv_fine.setText(fine);
        else {
            holder.tv_fine.setText(R.string.no_fee);

            if (!Utils.isEmpty(lastDateWithoutFine)) {
                // The stored date is month-first and is rewritten day-first for display, so the
                // day and month fields swap places; the result is shown after a " : " separator.
                lastDateWithoutFine = Utils.parseDate(lastDateWithoutFine, "MM/dd/yyyy", "dd/MM/yyyy");
                holder.tv_lastdate.setText(" : " + lastDateWithoutFine);
                holder.ll_lastdate.setVisibility(View.VISIBLE);
            }
        }

        if (!Utils.isEmpty(totalfee))
            holder.tv_fee_total.setText(totalfee);
        else
            holder.tv_fee_total.setText(R.string.no_fee);

        // Because this is read from preferences inside every bind, rows bound after a settings
        // change pick up the new value without the adapter being rebuilt.
        String APP_SETTINGS = PreferenceHelper.getFromPreference(context, "APP_SETTINGS", "");

        if (APP_SETTINGS.contains(",CONCESSION_VISIBLE_FALSE,"))
            holder.ll_concession.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return feesDetailList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_fee_term;
        private final TextView tv_fee;
        private final TextView tv_concession;
        private final TextView tv_fine;
        private final TextView tv_fee_total;
        private final LinearLayout ll_fine;
        private final LinearLayout ll_concession;
        private final LinearLayout ll_fee;
        private final TextView tv_lastdate;
        private final LinearLayout ll_lastdate;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_fee_term = itemView.findViewById(R.id.tv_fee_term);
            tv_fee = itemView.findViewById(R.id.tv_fee);
            tv_concession = itemView.findViewById(R.id.tv_concession);
            tv_fine = itemView.findViewById(R.id.tv_fine);
            tv_fee_total = itemView.findViewById(R.id.tv_fee_total);
            ll_fine = itemView.findViewById(R.id.ll_fine);
            ll_concession = itemView.findViewById(R.id.ll_concession);
            ll_fee = itemView.findViewById(R.id.ll_fee);
            tv_lastdate = itemView.findViewById(R.id.tv_lastdate);
            ll_lastdate = itemView.findViewById(R.id.ll_lastdate);
        }
    }
}
