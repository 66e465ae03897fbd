/*
 * Binds a list of ExamModel entries into rows of custom_exam_list, one row per exam, showing the
 * exam name and turning it red when the status is "New". When the comma-delimited settings string
 * passed in by the caller contains EXAM_PROGRESS_REPORT, each row hides its action icon and shows
 * a download icon instead. Taps are not handled here: the download icon passes the row's current
 * position to funProceed, and the rest of the row passes it to funOnClick, both supplied by the
 * caller.
 */
package com.dalmelix.dalmelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.activity.ExamActivity;
import com.dalmelix.dalmelix.models.ExamModel;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;

public class ExamListAdapter extends RecyclerView.Adapter<ExamListAdapter.MyViewHolder> {

    private Context context;
    /**
     * Comma-delimited feature flags. Each check wraps the flag in commas so that only a whole
     * entry matches, which means a flag at either end is found only if the string itself starts
     * and ends with a comma.
     */
    private String APP_SETTINGS = "";
    private ExamActivity.funOnClick funOnClick;
    private ExamActivity.funProceed funProceed;
    private ArrayList<ExamModel> examList;

    public ExamListAdapter(Context context, ArrayList<ExamModel> examList,
                           ExamActivity.funOnClick funOnClick, ExamActivity.funProceed funProceed, String APP_SETTINGS) {
        this.context = context;
        this.examList = examList;
        this.funOnClick = funOnClick;
        this.funProceed = funProceed;
        this.APP_SETTINGS = APP_SETTINGS;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_exam_list, parent, false);
        MyViewHolder itemRowHolder = new MyViewHolder(view);
        return itemRowHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        ExamModel examModel = examList.get(position);
        final String sExamName = examModel.getESExamName();
        // status is compared below without a null check, so every ExamModel must carry a non-null
        // status.
        final String status = examModel.getStatus();

        if (!Utils.isEmpty(sExamName)) {
            holder.tv_exam_name.setText(examModel.getESExamName());
        }

        if (status.equalsIgnoreCase("New")) {
            holder.tv_exam_name.setTextColor(context.getResources().getColor(R.color.red));
        }

        if (APP_SETTINGS.contains(",EXAM_PROGRESS_REPORT,")) {
            holder.iv_download.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_download_img));
            holder.iv_action.setVisibility(View.GONE);
            holder.iv_download.setVisibility(View.VISIBLE);
        }

        int pos = position % 2;

        // The position is read at click time through getAdapterPosition rather than captured
        // during the bind, so a click reports where the row sits now; RecyclerView gives
        // NO_POSITION (-1) for a holder that is no longer bound to the data.
        holder.iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                funProceed.Proceed(holder.getAdapterPosition());
            }
        });
        holder.ll_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                funOnClick.Proceed(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_exam_name;
        private LinearLayout ll_bg_color;
        private LinearLayout ll_exam;
        private ImageView iv_action, iv_download;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_exam_name = itemView.findViewById(R.id.tv_exam_name);
            ll_bg_color = itemView.findViewById(R.id.ll_bg_color);
            ll_exam = itemView.findViewById(R.id.ll_exam);
            iv_action = itemView.findViewById(R.id.iv_action);
            iv_download = itemView.findViewById(R.id.iv_download);
        }
    }
}
