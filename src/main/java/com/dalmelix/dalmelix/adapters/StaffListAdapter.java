/*
 * Shows each StaffListModel's staff name in a custom_staff_list row, with the name's first
 * character shown beside it as an initial.
 */
package com.dalmelix.dalmelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.models.StaffListModel;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;

public class StaffListAdapter extends RecyclerView.Adapter<StaffListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<StaffListModel> staffListModelList;

    public StaffListAdapter(Context context, ArrayList<StaffListModel> staffListModelList) {
        this.context = context;
        this.staffListModelList = staffListModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_staff_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final StaffListAdapter.MyViewHolder holder, int position) {

        // The name comes from getUS_StaffName. When Utils.isEmpty reports it empty, neither text
        // view is set and the row keeps its layout text.
        String StaffName = staffListModelList.get(position).getUS_StaffName();

        if(!Utils.isEmpty(StaffName)) {
            holder.tv_staff_name.setText(StaffName);
            // substring(0,1) takes the first character, so a name beginning "R" shows "R" as the
            // initial. This line runs only after the isEmpty check above.
            holder.tv_first_letter.setText(StaffName.substring(0,1));
        }
    }

    @Override
    public int getItemCount() {
        return staffListModelList.size();
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_staff_name, tv_first_letter;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_staff_name = itemView.findViewById(R.id.tv_staff_name);
            tv_first_letter = itemView.findViewById(R.id.tv_first_letter);
        }
    }

}
