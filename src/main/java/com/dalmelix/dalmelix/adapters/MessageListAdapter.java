/*
 * Lists MessagingModel items in the custom_message_list layout. Each holder finds its three text
 * views and keeps the subject's colours from the layout. Each bind fills the views from one model
 * and picks either red or those kept colours by status. It also sets a tap handler that hands the
 * row's current index to the funOnClick given to the constructor. The list is stored, not copied,
 * so changes to it need a notify call before they show.
 */
package com.dalmelix.dalmelix.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.models.MessagingModel;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;

/**
 * One row per message: subject, sender and date. Unread ("New") subjects are red. A tap passes
 * the row index to funOnClick.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MyViewHolder> {

    public interface funOnClick {
        void Proceed(int position);
    }

    private Context context;
    private ArrayList<MessagingModel> messageList;
    /**
     * Must not be null, because every bind sets a click handler that calls it.
     */
    private funOnClick funOnClick;

    public MessageListAdapter(Context context, ArrayList<MessagingModel> messageList, funOnClick funOnClick) {
        this.context = context;
        this.messageList = messageList;
        this.funOnClick = funOnClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_message_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        MessagingModel model = messageList.get(position);

        holder.tv_subject.setText(model.getSubject());
        holder.tv_from.setText(model.getUS_StaffName());
        // The stored date goes through Utils.parseDate with the patterns MM/dd/yyyy and dd/MM/yyyy
        // before it is shown.
        holder.tv_date.setText(Utils.parseDate(model.getDate(), "MM/dd/yyyy", "dd/MM/yyyy"));

        // The literal is the receiver, so a null status simply counts as read, while "new" or
        // "NEW" also count as unread.
        if ("New".equalsIgnoreCase(model.getStatus())) {
            holder.tv_subject.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            // Restoring the layout's colours is needed because a reused holder may still carry red
            // from an unread row.
            holder.tv_subject.setTextColor(holder.defaultColor);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                funOnClick.Proceed(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_subject, tv_from, tv_date;
        private ColorStateList defaultColor;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_from = itemView.findViewById(R.id.tv_from);
            tv_date = itemView.findViewById(R.id.tv_date);
            // Read once, before any bind can change the colour, so it holds the layout's own text
            // colours.
            defaultColor = tv_subject.getTextColors();
        }
    }
}
