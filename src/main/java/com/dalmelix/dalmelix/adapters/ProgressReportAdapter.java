/*
 * Builds the mark table from a list of ProgressReportCustomModel rows and shares its totals
 * through TermWiseMarkActivity's static fields. The constructor walks every row and column once,
 * noting each column's first exam code and adding marks into those statics. Binding then reads the
 * activity's five column flags and shows headings only on position 0. Each position draws either a
 * subject row from its model or, at the position just past the list, the TOTAL row from the summed
 * statics. Columns run 1 to 5 in the helpers and 0 to 4 in the arrays, hence the n - 1 indexing.
 */
package com.dalmelix.dalmelix.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.activity.TermWiseMarkActivity;
import com.dalmelix.dalmelix.models.ProgressReportCustomModel;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The term-wise mark table: a row per subject with a mark column per exam, the exam codes as
 * headings in the first row's view, and a last TOTAL row. The columns shown are those that
 * TermWiseMarkActivity's mark1Flag..mark5Flag turn on.
 */
public class ProgressReportAdapter extends RecyclerView.Adapter<ProgressReportAdapter.MyViewHolder> {

    /**
     * The number of exam columns. The five-way getters, the flag and total arrays and the holder's
     * view arrays all assume five, so changing this value alone breaks them.
     */
    private static final int COLUMNS = 5;

    private Context context;
    private ArrayList<ProgressReportCustomModel> marksList;
    /**
     * One heading per column. An entry stays null when no row has a usable code for that column,
     * and the header then shows an empty text.
     */
    private String[] examCodes = new String[COLUMNS];

    /**
     * Adds every mark into TermWiseMarkActivity's totals (the screen zeroes them before it builds
     * the list) once, here, so that binding a row again does not count it twice.
     */
    public ProgressReportAdapter(Context context, ArrayList<ProgressReportCustomModel> marksList) {
        this.context = context;
        this.marksList = marksList;

        for (ProgressReportCustomModel model : marksList) {
            for (int n = 1; n <= COLUMNS; n++) {
                String exam = getExam(model, n);
                // Only the first row with a code that is neither empty nor "0" sets a column's
                // heading; e.g. the codes "0", "T1", "T2" down a column give the heading "T1".
                if (examCodes[n - 1] == null && !Utils.isEmpty(exam) && !exam.equals("0")) {
                    examCodes[n - 1] = exam;
                }
                // Runs for every row and column, including columns whose flag later hides them, so
                // hidden columns still collect totals.
                funcAddToTotal(n, getMark(model, n), getMaxMark(model, n));
            }
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_progress_report, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // The flags are read at every bind, so they must be set before the list is shown, and a
        // change to them only appears on rows that are bound again.
        boolean[] flags = {TermWiseMarkActivity.mark1Flag, TermWiseMarkActivity.mark2Flag,
                TermWiseMarkActivity.mark3Flag, TermWiseMarkActivity.mark4Flag, TermWiseMarkActivity.mark5Flag};

        // Row 0 carries the headings above its own content. With an empty list, row 0 is the TOTAL
        // row and still shows them.
        if (position == 0) {
            holder.ll_header.setVisibility(View.VISIBLE);
            for (int n = 1; n <= COLUMNS; n++) {
                holder.tv_exam_heads[n - 1].setText(examCodes[n - 1] != null ? examCodes[n - 1] : "");
                holder.tv_exam_heads[n - 1].setVisibility(flags[n - 1] ? View.VISIBLE : View.GONE);
            }
        } else {
            // Hidden on the other rows, because a holder reused from row 0 would still show the
            // headings.
            holder.ll_header.setVisibility(View.GONE);
        }

        for (int n = 1; n <= COLUMNS; n++) {
            // Mark cells follow the same flags as the headings, so the columns line up.
            holder.tv_marks[n - 1].setVisibility(flags[n - 1] ? View.VISIBLE : View.GONE);
        }

        // A position equal to the list size is the extra row counted by getItemCount. It must be
        // handled before marksList.get, which would throw for that index.
        if (position == marksList.size()) {

            // The last row holds the totals that the constructor summed.
            double[] scored = {TermWiseMarkActivity.totalScoredMark1, TermWiseMarkActivity.totalScoredMark2,
                    TermWiseMarkActivity.totalScoredMark3, TermWiseMarkActivity.totalScoredMark4, TermWiseMarkActivity.totalScoredMark5};
            double[] max = {TermWiseMarkActivity.totalMaxMark1, TermWiseMarkActivity.totalMaxMark2,
                    TermWiseMarkActivity.totalMaxMark3, TermWiseMarkActivity.totalMaxMark4, TermWiseMarkActivity.totalMaxMark5};

            holder.tv_subject.setText("TOTAL");
            holder.tv_subject.setTypeface(null, Typeface.BOLD);
            for (int n = 1; n <= COLUMNS; n++) {
                // E.g. a column summing 87.5 out of 100 shows funcFormat(87.5) + "/" +
                // funcFormat(100), built from "87.50" and "100.00".
                holder.tv_marks[n - 1].setText(funcFormat(scored[n - 1]) + "/" + funcFormat(max[n - 1]));
                holder.tv_marks[n - 1].setTypeface(null, Typeface.BOLD);
            }
            holder.ll_total_line.setVisibility(View.VISIBLE);
            // The TOTAL row is always white, whatever its parity; setting it here also resets a
            // holder reused from a grey row.
            holder.ll_content.setBackgroundColor(context.getResources().getColor(R.color.white));
            return;
        }

        ProgressReportCustomModel model = marksList.get(position);

        holder.tv_subject.setText(model.getSubject());
        // The typeface and the total line are reset because a reused holder may have been the bold
        // TOTAL row.
        holder.tv_subject.setTypeface(null, Typeface.NORMAL);
        for (int n = 1; n <= COLUMNS; n++) {
            holder.tv_marks[n - 1].setText(funcMarkText(getExam(model, n), getMark(model, n), getMaxMark(model, n)));
            holder.tv_marks[n - 1].setTypeface(null, Typeface.NORMAL);
        }
        holder.ll_total_line.setVisibility(View.GONE);

        // Rows alternate white and grey, starting with white.
        if (position % 2 == 0) {
            holder.ll_content.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.ll_content.setBackgroundColor(context.getResources().getColor(R.color.exam_grey_line));
        }
    }

    /**
     * One more row than the list: the TOTAL row.
     */
    @Override
    public int getItemCount() {
        return marksList.size() + 1;
    }

    /**
     * A mark shows as "scored/max" without trailing zeros; "AB" as it is; a subject that the exam
     * does not hold (exam code "0"), an empty mark or -1 as "-".
     */
    private String funcMarkText(String exam, String mark, String maxMark) {
        // E.g. exam "0" with mark "45" gives "-", while exam "T1" with mark " ab " gives "AB"
        // after trimming, whatever the case.
        if (Utils.isEmpty(exam) || exam.equals("0") || Utils.isEmpty(mark)) {
            return "-";
        }
        if (mark.trim().equalsIgnoreCase("AB")) {
            return "AB";
        }
        String mark_new = Utils.getRemovedZero(mark.trim());
        // The -1 check runs on the result of Utils.getRemovedZero, so the mark is compared in that
        // normalised form.
        if (mark_new.equals("-1")) {
            return "-";
        }
        // With an empty maximum only the normalised mark is returned, without a slash.
        if (!Utils.isEmpty(maxMark)) {
            return mark_new + "/" + Utils.getRemovedZero(maxMark.trim());
        }
        return mark_new;
    }

    /**
     * A numeric mark adds itself and its maximum; an absent student ("AB") adds only the maximum;
     * no mark (empty or -1) adds nothing.
     */
    private void funcAddToTotal(int n, String mark, String maxMark) {
        // Worked cases: mark "42" with max "50" adds 42 and 50; "AB" with max "50" adds 0 and 50;
        // "-1" or "abc" adds nothing to either total.
        if (Utils.isEmpty(mark)) {
            return;
        }
        double scored;
        if (mark.trim().equalsIgnoreCase("AB")) {
            scored = 0;
        } else {
            try {
                scored = Double.parseDouble(mark.trim());
            } catch (NumberFormatException e) {
                return;
            }
            // Negative marks such as -1 are skipped entirely, so their maximum is not counted
            // either.
            if (scored < 0) {
                return;
            }
        }
        double max = 0;
        // An empty or unparsable maximum adds 0 to the column's maximum, while the scored mark
        // still counts.
        if (!Utils.isEmpty(maxMark)) {
            try {
                max = Double.parseDouble(maxMark.trim());
            } catch (NumberFormatException e) {
                max = 0;
            }
        }
        // An n outside 1 to 5 matches no case and adds nothing.
        switch (n) {
            case 1:
                TermWiseMarkActivity.totalScoredMark1 += scored;
                TermWiseMarkActivity.totalMaxMark1 += max;
                break;
            case 2:
                TermWiseMarkActivity.totalScoredMark2 += scored;
                TermWiseMarkActivity.totalMaxMark2 += max;
                break;
            case 3:
                TermWiseMarkActivity.totalScoredMark3 += scored;
                TermWiseMarkActivity.totalMaxMark3 += max;
                break;
            case 4:
                TermWiseMarkActivity.totalScoredMark4 += scored;
                TermWiseMarkActivity.totalMaxMark4 += max;
                break;
            case 5:
                TermWiseMarkActivity.totalScoredMark5 += scored;
                TermWiseMarkActivity.totalMaxMark5 += max;
                break;
        }
    }

    private String funcFormat(double value) {
        // Locale.US keeps the decimal separator a dot whatever the device locale; e.g. 87.5
        // formats as "87.50" before Utils.getRemovedZero.
        return Utils.getRemovedZero(String.format(Locale.US, "%.2f", value));
    }

    /**
     * Maps columns 1 to 5 onto the model's exam getters. This method, getMark and getMaxMark all
     * read column 5 for any n other than 1 to 4.
     */
    private String getExam(ProgressReportCustomModel model, int n) {
        switch (n) {
            case 1: return model.getExam1();
            case 2: return model.getExam2();
            case 3: return model.getExam3();
            case 4: return model.getExam4();
            default: return model.getExam5();
        }
    }

    private String getMark(ProgressReportCustomModel model, int n) {
        switch (n) {
            case 1: return model.getMark1();
            case 2: return model.getMark2();
            case 3: return model.getMark3();
            case 4: return model.getMark4();
            default: return model.getMark5();
        }
    }

    private String getMaxMark(ProgressReportCustomModel model, int n) {
        switch (n) {
            case 1: return model.getMaxMark1();
            case 2: return model.getMaxMark2();
            case 3: return model.getMaxMark3();
            case 4: return model.getMaxMark4();
            default: return model.getMaxMark5();
        }
    }

    /**
     * Holds the views of one table row. The heading and mark views sit in five-element arrays
     * indexed by column minus one, matching examCodes and the flag arrays.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_header, ll_content, ll_total_line;
        private TextView tv_subject;
        private TextView[] tv_exam_heads, tv_marks;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_header = itemView.findViewById(R.id.ll_header);
            ll_content = itemView.findViewById(R.id.ll_content);
            ll_total_line = itemView.findViewById(R.id.ll_total_line);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_exam_heads = new TextView[]{
                    itemView.findViewById(R.id.tv_exam1_head),
                    itemView.findViewById(R.id.tv_exam2_head),
                    itemView.findViewById(R.id.tv_exam3_head),
                    itemView.findViewById(R.id.tv_exam4_head),
                    itemView.findViewById(R.id.tv_exam5_head)};
            tv_marks = new TextView[]{
                    itemView.findViewById(R.id.tv_mark1),
                    itemView.findViewById(R.id.tv_mark2),
                    itemView.findViewById(R.id.tv_mark3),
                    itemView.findViewById(R.id.tv_mark4),
                    itemView.findViewById(R.id.tv_mark5)};
        }
    }
}
