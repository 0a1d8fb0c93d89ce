/*
 * Shows a read-only list of alarm-set entries. Each row's binding gets the entry's target flag and
 * its device name, plus a hidden flag that is true only for the last row. isEnabled returns false
 * for every position, and replaceItems swaps the whole list with a single change notification.
 */
package melvozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AlarmSetInfo;
import app.databinding.IconItemBinding;

import java.util.List;

public class AlarmSetAdapter extends ArrayAdapter {

    private LayoutInflater inflater = null;

    public AlarmSetAdapter(@NonNull Context context,
                           int resource, @NonNull List objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
    }

    public void replaceItems(@NonNull List items) {
        // With auto-notify off, clear() and addAll() do not each trigger a redraw; the
        // notifyDataSetChanged() call below sends one, and ArrayAdapter turns auto-notify back on
        // during that call.
        setNotifyOnChange(false);
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView,
                        @NonNull ViewGroup parent) {
        AlarmSetInfo item = (AlarmSetInfo) getItem(position);

        IconItemBinding viewDataBinding;
        View view;
        if (convertView == null) {
            viewDataBinding = IconItemBinding.inflate(inflater, parent, false);
            view = viewDataBinding.getRoot();
            // The binding is kept in the tag so that a recycled convertView can reach it in the
            // else branch without being inflated again.
            view.setTag(viewDataBinding);
        } else {
            view = convertView;
            viewDataBinding = (IconItemBinding) view.getTag();
        }
        if (item != null) {
            viewDataBinding.setVisible(item.isTarget());
            viewDataBinding.setTitle(item.getDeviceName());
            // Example: with 3 items, only position 2 gets hidden set to true.
            viewDataBinding.setHidden(position == (getCount() - 1));
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
