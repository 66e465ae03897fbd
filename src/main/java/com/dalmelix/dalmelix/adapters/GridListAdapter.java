/*
 * Fills a grid of tiles from a list of ListItemsModel, one tile per item in list order. Each
 * holder looks up its icon, name and badge views once, and each bind sets the icon resource, the
 * name and the badge from one model. The adapter sets no click handler of its own.
 */
package com.dalmelix.dalmelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.models.ListItemsModel;

import java.util.ArrayList;

/**
 * The tiles of the home grid: icon, name and the count of new items in a badge. Taps are handled
 * by the screen's RecyclerItemClickListener, which reads the same list.
 */
public class GridListAdapter extends RecyclerView.Adapter<GridListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ListItemsModel> listModels;

    public GridListAdapter(Context context, ArrayList<ListItemsModel> listModels) {
        this.context = context;
        this.listModels = listModels;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_grid_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        ListItemsModel model = listModels.get(position);

        // getIv_drwable is used as a drawable resource id, so it must name an existing resource.
        holder.iv_icon.setImageResource(model.getIv_drwable());
        holder.tv_name.setText(model.getName());

        // The badge shows only a count above 0; the screen caps counts at 99.
        int count = model.gettv_notifi_count();
        // Both branches are needed because holders are reused: without the GONE branch, a tile
        // that once showed a count would keep its badge. A count of 0 or below, e.g. -1, hides the
        // badge, and GONE also frees its space.
        if (count > 0) {
            holder.tv_count.setText(String.valueOf(count));
            holder.tv_count.setVisibility(View.VISIBLE);
        } else {
            holder.tv_count.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_icon;
        private TextView tv_name, tv_count;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }
}
