/*
 * Lists ScheduledTimer entries, one row each, showing the timer number, the hour and minute, and
 * seven weekday labels colored by whether that day is among the timer's original weekdays. getView
 * reuses rows through the view's tag and calls ViewHolder.bind. bind also reattaches the detail
 * and row click listeners, so they refer to the timer currently shown. Clicks go to the
 * ClickListener given at construction: the detail label reports the timer id through
 * onControlSelected, and the row reports the timer through onItemClicked.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.adapter;

import app.brivezo.ScheduledTimer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.model.Weekday;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.HomeWorkForgetDetailLayout;

import java.util.List;

public class HomeWorkForgetDetailListAdapter extends ArrayAdapter<ScheduledTimer> {
    private LayoutInflater inflater;
    private Context context;
    private HomeWorkForgetDetailLayout.ClickListener listener;
    /**
     * Static, so each new adapter overwrites the label used by every existing one.
     */
    private static String unitLabel;

    public HomeWorkForgetDetailListAdapter(Context context, int textViewResourceId, List<ScheduledTimer> objects,HomeWorkForgetDetailLayout.ClickListener listener) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.listener = listener;

        unitLabel = context.getString(R.string.common_hemstime_interval);

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Read from the objects list that was passed to ArrayAdapter.
        ScheduledTimer data = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.scheduled_timer_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, so a reused row takes on the new timer's text, colors and
        // listeners.
        holder.bind(context, data);
        return convertView;
    }

    /**
     * The class is non-static so it can call the adapter's getContext and read listener.
     */
    class ViewHolder {
        @BindView(R.id.scheduled_timer_row)
        View row;
        @BindView(R.id.scheduled_timer_number)
        TextView numberText;
        @BindView(R.id.scheduled_timer_time)
        TextView timeText;
        @BindView(R.id.scheduled_timer_detail)
        TextView detailText;
        @BindView(R.id.scheduled_timer_day_1)
        TextView sunText;
        @BindView(R.id.scheduled_timer_day_2)
        TextView monText;
        @BindView(R.id.scheduled_timer_day_3)
        TextView tueText;
        @BindView(R.id.scheduled_timer_day_4)
        TextView wedText;
        @BindView(R.id.scheduled_timer_day_5)
        TextView thuText;
        @BindView(R.id.scheduled_timer_day_6)
        TextView friText;
        @BindView(R.id.scheduled_timer_day_7)
        TextView satText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        void onDetailClicked(ScheduledTimer timer, View view) {
            // A null listener makes both clicks do nothing.
            if (listener != null) {
                listener.onControlSelected(timer.getId());
            }
        }

        void onRowClicked(ScheduledTimer timer, View view) {
            if (listener != null) {
                listener.onItemClicked(timer);
            }
        }

        void bind(Context context, final ScheduledTimer timer) {
            String number = context.getString(R.string.scheduled_timer_number_template, timer.getId());
            numberText.setText(number);
            // Timers marked as changed have their number shown in crimson; all others are shown in
            // black.
            numberText.setTextColor(timer.isChanged() ? ContextCompat.getColor(getContext(), R.color.common_crimson) :
                    ContextCompat.getColor(getContext(), R.color.common_black));
            // Both parts are formatted with the shared unitLabel and joined with a colon.
            String time = timer.formatHour(unitLabel) + ":" + timer.formatMinute(unitLabel);
            timeText.setText(time);
            // The lambda captures this timer, and binding again replaces the listener, so a reused
            // row never reports the previous timer.
            detailText.setOnClickListener(view -> this.onDetailClicked(timer, view));

            int color;
            for (Weekday w : Weekday.values()) {
                // The color comes from getOriginalWeekdays. For example, a timer whose set holds
                // Monday and Friday colors only those two labels as selected.
                color = timer.getOriginalWeekdays().contains(w) ? R.color.timer_day_selected : R.color.timer_day_unselected;

                TextView dayTextView = null;
                switch (w) {
                    case Sunday:
                        dayTextView = sunText;
                        break;
                    case Monday:
                        dayTextView = monText;
                        break;
                    case Tuesday:
                        dayTextView = tueText;
                        break;
                    case Wednesday:
                        dayTextView = wedText;
                        break;
                    case Thursday:
                        dayTextView = thuText;
                        break;
                    case Friday:
                        dayTextView = friText;
                        break;
                    case Saturday:
                        dayTextView = satText;
                        break;
                }

                // A Weekday value with no matching case leaves no label changed.
                if (dayTextView != null) {
                    dayTextView.setTextColor(ContextCompat.getColor(context, color));
                }
            }

            // The row listener is set last and, like the detail listener, is replaced on each
            // bind.
            row.setOnClickListener(view -> this.onRowClicked(timer, view));
        }
    }
}
