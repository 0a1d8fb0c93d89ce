/*
 * Shows one row per weekday time setting, using the layout resource given to the constructor. Each
 * row holds the weekday name in the default locale, and either a start-to-end time range or the
 * not-set text when the start time is empty.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;

import java.text.DateFormatSymbols;
import java.util.List;

import schedule.TimeSettingList;

/**
 * 帰宅お知らせ時刻一覧のアダプタ。行ごとに曜日と開始・終了時刻を出す。
 */
public class TimeSettingAdapter extends ArrayAdapter<TimeSettingList.TimeSetting> {

    private final LayoutInflater inflater;
    private final int resource;

    public TimeSettingAdapter(Context context, int resource, List<TimeSettingList.TimeSetting> items) {
        super(context, resource, items);
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(resource, parent, false);
        }
        TimeSettingList.TimeSetting setting = getItem(position);
        TextView dayView = view.findViewById(R.id.day_of_week_text);
        TextView timeView = view.findViewById(R.id.time_text);
        dayView.setText(getDayName(setting.getDayOfWeek()));
        // Only the start time is checked; the end time is shown as it is.
        if (setting.getStartTimeText().isEmpty()) {
            timeView.setText(R.string.return_home_time_not_set);
        } else {
            timeView.setText(getContext().getString(R.string.return_home_time_range,
                    setting.getStartTimeText(), setting.getEndTimeText()));
        }
        return view;
    }

    // "1" (日曜) から "7" (土曜) は Calendar の曜日番号
    private static String getDayName(String dayOfWeek) {
        try {
            // getWeekdays is indexed 1 to 7, so "1" gives the default locale's Sunday name.
            // Non-numeric text throws NumberFormatException and an index past the array throws
            // ArrayIndexOutOfBoundsException; both are caught as RuntimeException and give an
            // empty name.
            return new DateFormatSymbols().getWeekdays()[Integer.parseInt(dayOfWeek)];
        } catch (RuntimeException e) {
            return "";
        }
    }
}
