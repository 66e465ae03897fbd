/*
 * Renders a subject-by-exam-type marks table from ExamTypewiseMarkModel rows into
 * custom_exam_mark_typewise, with up to three type columns plus total and grade. The first model
 * is not a subject but the header: its fields hold the column titles, which go into the header
 * views while that row's content strip is hidden. Every later model is a subject row. Which type
 * columns appear is read at bind time from the static flags type1, type2 and type3 on
 * ExamMarkActivity, so they must be set before the list binds, and they apply to all rows alike.
 * The settings flag EXAM_MARK_NO_GRADE_COLUMN hides the grade column in both the header and the
 * body.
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
import com.dalmelix.dalmelix.activity.ExamMarkActivity;
import com.dalmelix.dalmelix.models.ExamTypewiseMarkModel;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;

public class ExamTypewiseMarksAdapter extends RecyclerView.Adapter<ExamTypewiseMarksAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ExamTypewiseMarkModel> examTypewiseMarkModels;
    private String APP_SETTINGS = "";

    public ExamTypewiseMarksAdapter(Context context, ArrayList<ExamTypewiseMarkModel> examTypewiseMarkModels,
                                    String APP_SETTINGS) {
        this.context = context;
        this.examTypewiseMarkModels = examTypewiseMarkModels;
        this.APP_SETTINGS = APP_SETTINGS;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_exam_mark_typewise, parent, false);
        MyViewHolder itemRowHolder = new MyViewHolder(view);
        return itemRowHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // One static flag drives the header cell and the mark cell together, so a column is shown
        // in the header row and in every subject row, or in none of them.
        if (ExamMarkActivity.type1) {
            holder.tv_type1_head.setVisibility(View.VISIBLE);
            holder.tv_type1_mark.setVisibility(View.VISIBLE);
        }

        if (ExamMarkActivity.type2) {
            holder.tv_type2_head.setVisibility(View.VISIBLE);
            holder.tv_type2_mark.setVisibility(View.VISIBLE);
        }

        if (ExamMarkActivity.type3) {
            holder.tv_type3_head.setVisibility(View.VISIBLE);
            holder.tv_type3_mark.setVisibility(View.VISIBLE);
        }

        // Position 0 is the header row: it shows the header strip and hides the content strip.
        // Every other row hides the header and keeps its content as laid out.
        if (position == 0) {
            holder.ll_header.setVisibility(View.VISIBLE);
            holder.ll_content.setVisibility(View.GONE);
        } else
            holder.ll_header.setVisibility(View.GONE);

        ExamTypewiseMarkModel model = examTypewiseMarkModels.get(position);

        String subName = model.getSubName();

        String type1 = model.getType1();
        String type1_mark = Utils.getRemovedZero(type1);
        String typeMax1 = model.getTypeMax1();

        String type2 = model.getType2();
        String type2_mark = Utils.getRemovedZero(type2);
        String typeMax2 = model.getTypeMax2();

        String type3 = model.getType3();
        String type3_mark = Utils.getRemovedZero(type3);
        String typeMax3 = model.getTypeMax3();

        String totalMark = model.getTotalMark();
        String totalScored = model.getTotalScored();
        String totalScored_mark = Utils.getRemovedZero(totalScored);
        String grade = model.getGrade();

        // For the header model the type fields carry column titles rather than marks, and
        // totalScored carries the title of the total column, so nothing here is cleaned or checked
        // for AB.
        if (position == 0) {

            if (!Utils.isEmpty(subName)) {
                holder.tv_subject_head.setText(subName);
            }

            if (!Utils.isEmpty(type1)) {
                holder.tv_type1_head.setText(type1);
            }
            if (!Utils.isEmpty(type2)) {
                holder.tv_type2_head.setText(type2);
            }
            if (!Utils.isEmpty(type3)) {
                holder.tv_type3_head.setText(type3);
            }
            if (!Utils.isEmpty(totalScored)) {
                holder.tv_total_head.setText(totalScored);
            }
            if (!Utils.isEmpty(grade)) {
                holder.tv_grade_head.setText(grade);
            }
        } else {

            if (!Utils.isEmpty(subName)) {
                holder.tv_subject.setText(subName);
            }

            // Every type column follows the same rule. An empty raw value leaves the cell as is,
            // and "AB" in the raw value is shown literally. Otherwise the cleaned mark is shown as
            // mark/max when a maximum is given, so a cleaned "18" with max "20" gives "18/20". An
            // empty or "-1" cleaned mark shows nothing.
            if (!Utils.isEmpty(type1)) {

                if (type1.equalsIgnoreCase("AB")) {
                    holder.tv_type1_mark.setText("AB");
                } else {

                    if (!Utils.isEmpty(type1_mark) && !type1_mark.equals("-1")) {

                        if (!Utils.isEmpty(typeMax1)) {
                            holder.tv_type1_mark.setText(type1_mark + "/" + typeMax1);
                        } else {
                            holder.tv_type1_mark.setText(type1_mark);
                        }
                    }
                }
            }

            if (!Utils.isEmpty(type2)) {

                if (type2.equalsIgnoreCase("AB")) {
                    holder.tv_type2_mark.setText("AB");
                } else {

                    if (!Utils.isEmpty(type2_mark) && !type2_mark.equals("-1")) {

                        if (!Utils.isEmpty(typeMax2)) {
                            holder.tv_type2_mark.setText(type2_mark + "/" + typeMax2);
                        } else {
                            holder.tv_type2_mark.setText(type2_mark);
                        }
                    }
                }
            }

            if (!Utils.isEmpty(type3)) {

                if (type3.equalsIgnoreCase("AB")) {
                    holder.tv_type3_mark.setText("AB");
                } else {

                    if (!Utils.isEmpty(type3_mark) && !type3_mark.equals("-1")) {

                        if (!Utils.isEmpty(typeMax3)) {
                            holder.tv_type3_mark.setText(type3_mark + "/" + typeMax3);
                        } else {
                            holder.tv_type3_mark.setText(type3_mark);
                        }
                    }
                }
            }

            // Unlike the type columns, the total has no empty check on the raw value, so
            // totalScored must be non-null on every subject row. Beyond that, the same AB, "-1"
            // and mark/max rules apply.
            if (totalScored.equalsIgnoreCase("AB")) {
                holder.tv_total_mark.setText("AB");
            } else {

                if (!Utils.isEmpty(totalScored_mark) && !totalScored_mark.equals("-1")) {

                    if (!Utils.isEmpty(totalMark)) {
                        holder.tv_total_mark.setText(totalScored_mark + "/" + totalMark);
                    } else {
                        holder.tv_total_mark.setText(totalScored_mark);
                    }
                }
            }

            if (!Utils.isEmpty(grade)) {
                holder.tv_grade.setText(grade);
            }

            // The TOTAL row is found by subject name, ignoring case. Bold is applied to every
            // column, including any hidden ones, and the separator line below the row is shown.
            if (subName.equalsIgnoreCase("TOTAL")) {
                holder.tv_subject.setTypeface(holder.tv_subject.getTypeface(), Typeface.BOLD);
                holder.tv_type1_mark.setTypeface(holder.tv_type1_mark.getTypeface(), Typeface.BOLD);
                holder.tv_type2_mark.setTypeface(holder.tv_type2_mark.getTypeface(), Typeface.BOLD);
                holder.tv_type3_mark.setTypeface(holder.tv_type3_mark.getTypeface(), Typeface.BOLD);
                holder.tv_total_mark.setTypeface(holder.tv_total_mark.getTypeface(), Typeface.BOLD);
                holder.tv_grade.setTypeface(holder.tv_grade.getTypeface(), Typeface.BOLD);
                holder.ll_total_line.setVisibility(View.VISIBLE);
            }
        }

        // This runs after both branches, so the grade header on row 0 and the grade cell on every
        // row are hidden together.
        if (APP_SETTINGS.contains(",EXAM_MARK_NO_GRADE_COLUMN,")) {

            if (position == 0)
                holder.tv_grade_head.setVisibility(View.GONE);

            holder.tv_grade.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return examTypewiseMarkModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_header, ll_content, ll_total_line;
        private TextView tv_subject_head, tv_type1_head, tv_type2_head, tv_type3_head,
                tv_total_head, tv_grade_head, tv_subject, tv_type1_mark, tv_type2_mark,
                tv_type3_mark, tv_total_mark, tv_grade;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_header = itemView.findViewById(R.id.ll_header);
            tv_subject_head = itemView.findViewById(R.id.tv_subject_head);
            tv_type1_head = itemView.findViewById(R.id.tv_type1_head);
            tv_type2_head = itemView.findViewById(R.id.tv_type2_head);
            tv_type3_head = itemView.findViewById(R.id.tv_type3_head);
            tv_total_head = itemView.findViewById(R.id.tv_total_head);
            tv_grade_head = itemView.findViewById(R.id.tv_grade_head);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_type1_mark = itemView.findViewById(R.id.tv_type1_mark);
            tv_type2_mark = itemView.findViewById(R.id.tv_type2_mark);
            tv_type3_mark = itemView.findViewById(R.id.tv_type3_mark);
            tv_total_mark = itemView.findViewById(R.id.tv_total_mark);
            tv_grade = itemView.findViewById(R.id.tv_grade);
            ll_total_line = itemView.findViewById(R.id.ll_total_line);
        }
    }
}
