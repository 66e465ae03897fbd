/*
 * Renders an exam's per-subject marks from ExamMarkModel rows into custom_exam_mark, where every
 * row carries its own header strip and only the first row shows it. Each bind fills in the subject
 * label, the marks text and the grade. It then applies two comma-delimited flags from the caller's
 * settings string: EXAM_SUBJECT_TOP_MARK adds a top-mark column and EXAM_MARK_NO_GRADE_COLUMN
 * removes the grade column. A row whose subject is TOTAL is set in bold and its separator line is
 * shown. Header cells for optional columns are switched only on position 0, so the header and body
 * columns change together.
 */
package com.dalmelix.dalmelix.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.models.ExamMarkModel;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;

public class ExamMarksAdapter extends RecyclerView.Adapter<ExamMarksAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ExamMarkModel> examMarks;
    private String APP_SETTINGS = "";

    public ExamMarksAdapter(Context context, ArrayList<ExamMarkModel> examMarks, String APP_SETTINGS) {
        this.context = context;
        this.examMarks = examMarks;
        this.APP_SETTINGS = APP_SETTINGS;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_exam_mark, parent, false);
        MyViewHolder itemRowHolder = new MyViewHolder(view);
        return itemRowHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Each row layout includes the column header; showing it only at position 0 makes the list
        // read as a single table.
        if (position == 0)
            holder.ll_header.setVisibility(View.VISIBLE);
        else
            holder.ll_header.setVisibility(View.GONE);

        ExamMarkModel examMarkModel = examMarks.get(position);

        String ssSubName = examMarkModel.getSSSubName();
        String etExamTypeDescription = examMarkModel.getETExamTypeDescription();
        String essMaxMark = examMarkModel.getESSMaxMark();
        String meMarksScored = examMarkModel.getMEMarksScored();
        String meMarksScored_new = Utils.getRemovedZero(meMarksScored);
        String meGrade = examMarkModel.getMEGrade();
        String topMark = examMarkModel.getTopMark();
        String topMark_new = Utils.getRemovedZero(topMark);

        // Theory entries show the bare subject name. Any other exam type appends Utils.getFirst of
        // the type description in parentheses, so subject Maths with type PRACTICAL becomes "Maths
        // (" + getFirst("PRACTICAL") + ") ".
        if (etExamTypeDescription.equalsIgnoreCase("THEORY")) {
            if (!Utils.isEmpty(ssSubName)) {
                holder.tv_subject.setText(ssSubName);
            }
        } else {
            if (!Utils.isEmpty(ssSubName)) {
                holder.tv_subject.setText(ssSubName + " (" + Utils.getFirst(etExamTypeDescription) + ") ");
            }
        }

        // Absence is tested on the raw value before cleanup. Otherwise the cleaned mark is shown
        // as mark/max when a maximum exists, so a cleaned "45" with max "100" gives "45/100"; an
        // empty or "-1" cleaned mark leaves the cell untouched.
        if (meMarksScored.equalsIgnoreCase("AB")) {
            holder.tv_marks.setText("AB");
        } else {
            if (!Utils.isEmpty(meMarksScored_new) && !meMarksScored_new.equals("-1")) {

                if (!Utils.isEmpty(essMaxMark)) {
                    holder.tv_marks.setText(meMarksScored_new + "/" + essMaxMark);
                } else {
                    holder.tv_marks.setText(meMarksScored_new);
                }
            }
        }

        if (!Utils.isEmpty(meGrade)) {
            holder.tv_grade.setText(meGrade);
        }

        // The TOTAL row is matched by subject name, ignoring case. ssSubName and
        // etExamTypeDescription are dereferenced without null checks, so both must be present on
        // every row.
        if (ssSubName.equalsIgnoreCase("TOTAL")) {
            holder.tv_subject.setTypeface(holder.tv_subject.getTypeface(), Typeface.BOLD);
            holder.tv_marks.setTypeface(holder.tv_marks.getTypeface(), Typeface.BOLD);
            holder.tv_grade.setTypeface(holder.tv_grade.getTypeface(), Typeface.BOLD);
            holder.ll_total_line.setVisibility(View.VISIBLE);

            if (APP_SETTINGS.contains(",EXAM_SUBJECT_TOP_MARK,")) {
                holder.tv_topMark.setVisibility(View.VISIBLE);
            }
        }

        if (APP_SETTINGS.contains(",EXAM_SUBJECT_TOP_MARK,")) {

            // Double.valueOf needs the cleaned top mark to be numeric; a non-numeric value throws
            // NumberFormatException out of the bind.
            if (!Utils.isEmpty(topMark_new)) {

                if (position == 0)
                    holder.tv_topMark_head.setVisibility(View.VISIBLE);

                holder.tv_topMark.setVisibility(View.VISIBLE);

                // A negative value keeps the cell visible but leaves it without text.
                if (Double.valueOf(topMark_new) >= 0) {
                    holder.tv_topMark.setText(topMark_new);
                }
            }
        }

        if (APP_SETTINGS.contains(",EXAM_MARK_NO_GRADE_COLUMN,")) {

            if (position == 0)
                holder.tv_grade_head.setVisibility(View.GONE);

            holder.tv_grade.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return examMarks.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_header, ll_content, ll_total_line;
        private TextView tv_subject, tv_marks, tv_grade, tv_topMark_head, tv_topMark, tv_grade_head;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_header = itemView.findViewById(R.id.ll_header);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_marks = itemView.findViewById(R.id.tv_marks);
            tv_grade = itemView.findViewById(R.id.tv_grade);
            ll_total_line = itemView.findViewById(R.id.ll_total_line);
            tv_topMark_head = itemView.findViewById(R.id.tv_topMark_head);
            tv_topMark = itemView.findViewById(R.id.tv_topMark);
            tv_grade_head = itemView.findViewById(R.id.tv_grade_head);
        }
    }
}
