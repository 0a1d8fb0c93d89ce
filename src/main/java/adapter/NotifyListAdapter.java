/*
 * Shows each notification item's title and, beside it, the label of its mode, looked up by index
 * in a string array. setItems replaces the whole content, and getView expects every item's value
 * to be an AiSEGNotificationInfo.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AiSEGNotificationInfo;

import java.util.List;

import item.SelectableItem;

/**
 * 通知機器一覧のアダプタ。行ごとに機器名と、編集中の通知モードの表示名を出す。
 */
public class NotifyListAdapter extends ArrayAdapter<SelectableItem> {

    private final LayoutInflater inflater;

    public NotifyListAdapter(Context context, int resource, List<SelectableItem> items) {
        super(context, resource, items);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list leaves the adapter empty rather than failing.
     */
    public void setItems(List<? extends SelectableItem> items) {
        clear();
        if (items != null) {
            addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.notify_list_item, parent, false);
        }
        SelectableItem item = getItem(position);
        TextView titleView = view.findViewById(R.id.notify_item_title);
        TextView valueView = view.findViewById(R.id.notify_item_value);
        titleView.setText(item.getTitle());
        // The cast fails for any value of another type.
        valueView.setText(getModeLabel((AiSEGNotificationInfo) item.getValue()));
        return view;
    }

    // モード値は encouraged_setting_options の添字
    private CharSequence getModeLabel(AiSEGNotificationInfo info) {
        // A mode of "2" shows labels[2]. A negative or too large number, non-numeric text, or a
        // null mode all show an empty label; parseInt throws NumberFormatException for null too.
        String[] labels = getContext().getResources().getStringArray(R.array.encouraged_setting_options);
        try {
            int mode = Integer.parseInt(info.getMode());
            if (mode >= 0 && mode < labels.length) {
                return labels[mode];
            }
        } catch (NumberFormatException e) {
            // 数値でないモードは表示しない
        }
        return "";
    }
}
