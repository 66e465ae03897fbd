/*
 * Shows a list of PostModel items in the custom_post_list layout. Each bind passes the title, date
 * and description through funcSetText, which sets a text and hides its view when that text is
 * empty. It then either clears the row's tap handler or sets one that opens the post's link. The
 * adapter keeps the list it is given, so the screen must notify it of changes.
 */
package com.dalmelix.dalmelix.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.models.PostModel;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;

/**
 * One row per PostModel: title, date and description (each hidden when empty). A row with a link
 * opens it with ACTION_VIEW on tap.
 */
public class PostListAdapter extends RecyclerView.Adapter<PostListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<PostModel> postList;

    public PostListAdapter(Context context, ArrayList<PostModel> postList) {
        this.context = context;
        this.postList = postList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_post_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Final so that the click handler below can read the model of this bind.
        final PostModel model = postList.get(position);
        funcSetText(holder.tv_title, model.getTitle());
        funcSetText(holder.tv_date, model.getDate());
        funcSetText(holder.tv_description, model.getDescription());

        if (Utils.isEmpty(model.getLink())) {
            // Clearing the handler matters on reused holders: otherwise a row without a link would
            // still open the link of the post it last showed.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is passed to Uri.parse as stored, and the activity that handles
                    // ACTION_VIEW for it is started from this adapter's context.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getLink())));
                }
            });
        }
    }

    private void funcSetText(TextView textView, String text) {
        // The text is set even when the view is then hidden, so an empty value also wipes the
        // previous row's text. Whatever Utils.isEmpty counts as empty hides the view with GONE,
        // which removes its space from the row.
        textView.setText(text);
        textView.setVisibility(Utils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return postList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_date, tv_description;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_description = itemView.findViewById(R.id.tv_description);
        }
    }
}
