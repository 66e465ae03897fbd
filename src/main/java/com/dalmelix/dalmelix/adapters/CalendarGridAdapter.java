package com.dalmelix.dalmelix.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.models.AttendanceDateModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The 42 cells of the attendance calendar, a week a row from Sunday. A day of the shown month
 * shows its number in the colour of its status; cells of the months around it stay blank.
 */
public class CalendarGridAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<Date> cells;
    private Calendar month;
    private ArrayList<AttendanceDateModel> attendanceDates;
    private ArrayList<Date> sundays;

    /**
     * attendanceDates is null while the month's attendance is being loaded: the days then show
     * without colour.
     */
    public CalendarGridAdapter(Activity activity, ArrayList<Date> cells, Calendar month, ArrayList<AttendanceDateModel> attendanceDates, ArrayList<Date> sundays) {
        this.activity = activity;
        this.cells = cells;
        this.month = month;
        this.attendanceDates = attendanceDates;
        this.sundays = sundays;
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.custom_calendar_day, parent, false);
        }
        LinearLayout ll_day = convertView.findViewById(R.id.ll_day);
        TextView tv_day = convertView.findViewById(R.id.tv_day);

        Calendar cell = Calendar.getInstance();
        cell.setTime(cells.get(position));

        ll_day.setBackgroundColor(activity.getResources().getColor(R.color.white));
        tv_day.setTextColor(activity.getResources().getColor(R.color.adapter_text));
        tv_day.setTypeface(null, Typeface.NORMAL);

        if (cell.get(Calendar.MONTH) != month.get(Calendar.MONTH) || cell.get(Calendar.YEAR) != month.get(Calendar.YEAR)) {
            tv_day.setText("");
            return convertView;
        }

        int day = cell.get(Calendar.DAY_OF_MONTH);
        tv_day.setText(String.valueOf(day));

        if (isSunday(cell)) {
            ll_day.setBackgroundColor(activity.getResources().getColor(R.color.calendar_sunday));
        }

        // A day may stand in more than one list (a late present is also present): the status added
        // last wins, so LP, H, FN, AN and SESSION show over P and A.
        String status = null;
        if (attendanceDates != null) {
            for (AttendanceDateModel model : attendanceDates) {
                if (isDay(model.getDay(), day)) {
                    status = model.getStatus();
                }
            }
        }

        int color = statusColor(status);
        if (color != 0) {
            tv_day.setTextColor(activity.getResources().getColor(color));
            tv_day.setTypeface(null, Typeface.BOLD);
        }

        return convertView;
    }

    private boolean isSunday(Calendar cell) {
        if (sundays == null) {
            return false;
        }
        Calendar sunday = Calendar.getInstance();
        for (Date date : sundays) {
            sunday.setTime(date);
            if (sunday.get(Calendar.YEAR) == cell.get(Calendar.YEAR)
                    && sunday.get(Calendar.DAY_OF_YEAR) == cell.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The server's day lists hold day numbers ("5" or "05").
     */
    private boolean isDay(String value, int day) {
        if (value == null) {
            return false;
        }
        try {
            return Integer.parseInt(value.trim()) == day;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private int statusColor(String status) {
        if (status == null) {
            return 0;
        }
        switch (status) {
            case "P":
                return R.color.calendar_present;
            case "A":
                return R.color.calendar_absent;
            case "LP":
                return R.color.calendar_late_present;
            case "H":
                return R.color.calendar_holiday;
            case "FN":
                return R.color.calendar_forenoon;
            case "AN":
                return R.color.calendar_afternoon;
            case "SESSION":
                return R.color.calendar_session;
            default:
                return 0;
        }
    }
}
