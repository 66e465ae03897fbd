/*
 * Binds a list of three-string arrays into rows of the custom_fees_row layout, one row per array
 * in list order. onCreateViewHolder inflates a row, and its holder finds the three text views
 * once. onBindViewHolder copies one array into those views and, when a listener was given, wires
 * the tap. The list is stored, not copied, so a caller that changes it must notify the adapter
 * before the rows reflect it.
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

import java.util.ArrayList;

/**
 * Rows of three texts (title, subtitle, value) for the fee terms, paid bills and bus points.
 */
public class FeesRowAdapter extends RecyclerView.Adapter<FeesRowAdapter.MyViewHolder> {

    /**
     * Receives the tapped row's index in the list handed to the constructor.
     */
    public interface OnRowClick {
        void onRowClick(int position);
    }

    private Context context;
    private ArrayList<String[]> rows;
    private OnRowClick onRowClick;

    public FeesRowAdapter(Context context, ArrayList<String[]> rows, OnRowClick onRowClick) {
        this.context = context;
        this.rows = rows;
        this.onRowClick = onRowClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_fees_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Each array needs at least three elements: index 0 is the title, 1 the subtitle and 2 the
        // value. A shorter array throws ArrayIndexOutOfBoundsException here.
        String[] row = rows.get(position);
        holder.tv_row_title.setText(row[0]);
        holder.tv_row_subtitle.setText(row[1]);
        holder.tv_row_value.setText(row[2]);

        // With a null listener no click handler is set, so rows do not respond to taps.
        if (onRowClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder's current position is read at tap time, because the bound
                    // position can be stale after rows move. RecyclerView reports -1 (NO_POSITION)
                    // for a holder that is no longer in the adapter.
                    onRowClick.onRowClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_row_title;
        private final TextView tv_row_subtitle;
        private final TextView tv_row_value;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_row_title = itemView.findViewById(R.id.tv_row_title);
            tv_row_subtitle = itemView.findViewById(R.id.tv_row_subtitle);
            tv_row_value = itemView.findViewById(R.id.tv_row_value);
        }
    }
}
