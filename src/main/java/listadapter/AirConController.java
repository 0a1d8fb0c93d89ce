/*
 * Adapter that binds a list of NotifyItem to recycled switch rows. getView draws each switch from
 * the item's edited info, and onCheckedChanged writes the switch state back into it. The adapter
 * is the one checked-change listener for every row, and it finds the row's item through the
 * switch's tag.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AiSEGNotificationInfo;
import com.zennolor.jp.hems.app.presentation.ui.menu.OutdoorTemperatureNotifySettingFragment.NotifyItem;

import java.util.List;

/**
 * エアコンごとの外気温お知らせ ON/OFF 一覧のアダプタ。
 *
 * <p>Each row is a switch labelled with the air conditioner's name; toggling writes mode "1" or
 * "0" into the item's edited copy and tells the listener.</p>
 */
public class AirConController extends ArrayAdapter<NotifyItem> implements CompoundButton.OnCheckedChangeListener {

    private static final String MODE_ON = "1";
    private static final String MODE_OFF = "0";

    private final LayoutInflater inflater;
    private Runnable changedListener;

    public AirConController(Context context, int resource, List<NotifyItem> items) {
        super(context, resource, items);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list. A null list leaves the adapter empty.
     */
    public void setItems(List<NotifyItem> items) {
        clear();
        if (items != null) {
            addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnChangedListener(Runnable listener) {
        this.changedListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.aircon_notify_list_item, parent, false);
        }
        NotifyItem item = getItem(position);
        SwitchCompat notifySwitch = view.findViewById(R.id.notify_switch);
        // A recycled view still carries the previous item's tag and this listener, so setChecked
        // would otherwise write into that old item and fire changedListener.
        notifySwitch.setOnCheckedChangeListener(null);
        notifySwitch.setText(item.getDisplayName());
        // Any mode other than "1", null included, shows the switch off.
        notifySwitch.setChecked(MODE_ON.equals(item.getEditedInfo().getMode()));
        // The tag is set before the listener is re-attached, so callbacks find this row's item.
        notifySwitch.setTag(item);
        notifySwitch.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the item getView bound to this switch.
        NotifyItem item = (NotifyItem) buttonView.getTag();
        AiSEGNotificationInfo info = item.getEditedInfo();
        info.setMode(isChecked ? MODE_ON : MODE_OFF);
        if (changedListener != null) {
            changedListener.run();
        }
    }
}
