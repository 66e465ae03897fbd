/*
 * Lists TermModel entries as custom_exam_list rows and passes taps back to the hosting screen
 * through an ExamActivity.funOnClick callback, with the tapped row's position. The Tab string
 * picks the row's icons. The APP_SETTINGS string decides whether tapping the whole row also
 * triggers the callback. Both strings are fixed at construction, so a different tab or settings
 * value needs a new adapter. Each position is its own view type, so holders are not shared between
 * rows.
 */
package com.dalmelix.dalmelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.activity.ExamActivity;
import com.dalmelix.dalmelix.models.TermModel;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;

public class TermListAdapter extends RecyclerView.Adapter<TermListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<TermModel> termList;
    private ExamActivity.funOnClick funOnClick;
    private String Tab, APP_SETTINGS;

    public TermListAdapter(Context context, ArrayList<TermModel> termList, ExamActivity.funOnClick funOnClick, String Tab, String APP_SETTINGS) {
        this.context = context;
        this.termList = termList;
        this.funOnClick = funOnClick;
        this.Tab = Tab;
        this.APP_SETTINGS = APP_SETTINGS;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_exam_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TermListAdapter.MyViewHolder holder, int position) {

        String termName = termList.get(position).getTermName();

        if (!Utils.isEmpty(termName)) {
            holder.tv_exam_name.setText(termName);
        }

        // Only the "Progress Report" tab swaps in the download drawable and shows iv_download in
        // place of iv_action. On other tabs both icons keep the visibility the layout gives them.
        if (Tab.equals("Progress Report")) {
            holder.iv_download.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_download_img));
            holder.iv_action.setVisibility(View.GONE);
            holder.iv_download.setVisibility(View.VISIBLE);
        }

        // The download icon's listener is set on every bind, whatever the tab. getAdapterPosition
        // is read at click time, so Proceed receives the row's current index into termList rather
        // than one captured at bind time.
        holder.iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                funOnClick.Proceed(holder.getAdapterPosition());
            }
        });

        // The setting is matched with a comma on each side, so only a whole comma-delimited entry
        // counts: ",X,TERM_WISE_MARK," matches, while ",TERM_WISE_MARKS," does not. When it does
        // not match, this adapter sets no listener on the row body, so tapping the row outside the
        // download icon does nothing here.
        if (APP_SETTINGS.contains(",TERM_WISE_MARK,")) {

            holder.ll_exam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    funOnClick.Proceed(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return termList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_exam_name;
        private LinearLayout ll_bg_color, ll_exam;
        private ImageView iv_action, iv_download;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_exam_name = itemView.findViewById(R.id.tv_exam_name);
            ll_bg_color = itemView.findViewById(R.id.ll_bg_color);
            ll_exam = itemView.findViewById(R.id.ll_exam);
            iv_action = itemView.findViewById(R.id.iv_action);
            iv_download = itemView.findViewById(R.id.iv_download);
        }

    }

}
