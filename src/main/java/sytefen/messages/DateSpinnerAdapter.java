/*
 * Supplies a spinner with date rows whose labels are formatted by DateUtils, and reports whether a
 * selection came from the user. setDates turns each Date into a DateItem and replaces the adapter
 * contents. getView and getDropDownView both go through createView, which writes that label into
 * the text1 view of the closed or drop-down layout. ItemSelectionListener sets a flag on any
 * touch, passes it to onSelected or onNothing, and clears it after each callback.
 */
package sytefen.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.util.DateUtils;

import com.zennolor.jp.hems.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateSpinnerAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    public DateSpinnerAdapter(final Context context) {

        super(context, R.layout.sytefen_spinner_view, android.R.id.text1);

        inflater = LayoutInflater.from(context);
    }

    /**
     * A recycled convertView is reused as is, so both layouts must hold an android.R.id.text1
     * TextView; isDropDownView only matters when a new view is inflated.
     */
    private View createView(int position, View convertView, ViewGroup parent, boolean isDropDownView) {

        View view = convertView;

        if (view == null) {
            if (isDropDownView) {
                view = inflater.inflate(R.layout.sytefen_spinner_drop_down_view, parent, false);
            } else {
                view = inflater.inflate(R.layout.sytefen_spinner_view, parent, false);
            }
        }

        // The cast holds because setDates adds only DateItem objects.
        DateItem item = (DateItem) getItem(position);

        TextView textView = (TextView) view.findViewById(android.R.id.text1);

        textView.setText(item.getLabel());

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, true);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * All items are built first, then the old rows are cleared and the new ones added in one
     * batch; an empty list leaves the spinner with no rows.
     */
    public void setDates(List<Date> dates) {

        List<DateItem> items = new ArrayList<>();

        for (Date date : dates) {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            DateItem item = new DateItem(date, DateUtils.formatSlashYearMonthShort(date));
            items.add(item);
        }

        clear();
        addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, false);
    }

    public static class DateItem {
        private String label;

        private Date date;

        public DateItem(Date date, String label) {
            this.date = date;
            this.label = label;
        }

        public Date getDate() {
            return date;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Must be set as both the OnItemSelectedListener and the OnTouchListener of the same spinner;
     * otherwise userTouched never becomes true and every selection reports false.
     */
    public static abstract class ItemSelectionListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

        private boolean userTouched = false;

        @Override
        public final void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
            onSelected(parent, view, position, id, userTouched);
            // Clearing here means only the first callback after a touch reports true. Example: the
            // user touches and picks a row, giving true; code then calls setSelection, giving
            // false.
            userTouched = false;
        }

        @Override
        public void onNothingSelected(final AdapterView parent) {
            onNothing(parent, userTouched);
            userTouched = false;
        }

        @Override
        public final boolean onTouch(final View v, final MotionEvent event) {
            userTouched = true;
            // Returning false leaves the touch unconsumed, so the spinner still handles it and
            // opens.
            return false;
        }

        /**
         * No-op by default; subclasses override only the callbacks they need.
         */
        public void onSelected(final AdapterView parent, final View view, final int position, final long id, final boolean isUserSelect) {
        }

        public void onNothing(final AdapterView parent, final boolean isUserSelect) {
        }
    }
}
