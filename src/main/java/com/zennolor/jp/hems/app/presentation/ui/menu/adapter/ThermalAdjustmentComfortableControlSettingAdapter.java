/*
 * Shows each NoticeInfoItem as a row with one SwitchCompat, labelled with the room name and
 * checked by the item's watch mode. Recycled rows are reused through a ViewHolder kept in the
 * view's tag. Toggling a switch writes the new mode into the item's NoticeInfo and then calls the
 * registered OnNoticeStateChangedListener.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.setting.AirWatchingInfo;
import com.zennolor.jp.hems.app.presentation.ui.menu.ThermalAdjustmentComfortableControlSettingFragment;

import java.util.List;

import model.ListItem;

import app.util2.AppLog;

public class ThermalAdjustmentComfortableControlSettingAdapter extends ArrayAdapter implements android.widget.CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "ThermalAdjustmentComfortableControlSettingAdapter";

    /**
     * Inflates row layouts in getView.
     */
    private final LayoutInflater inflater;
    private OnNoticeStateChangedListener changeListener;

    public ThermalAdjustmentComfortableControlSettingAdapter(Context context) {
        // The resource is 0 because getView inflates its own row layout.
        super(context, 0);
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List items) {
        // Appends to whatever the adapter already holds, so a second call shows every item twice.
        addAll(items);
    }

    public void setOnNoticeStateChangedListener(OnNoticeStateChangedListener listener) {
        changeListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in. Its holder is then stored
        // in the tag for reuse.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.simple_notice_switch, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        ListItem listItem = (ThermalAdjustmentComfortableControlSettingFragment.NoticeInfoItem)getItem(position);
        if(listItem != null) {
            // The listener is removed before setChecked. Otherwise rebinding a recycled row would
            // fire onCheckedChanged and overwrite the previous item's watch mode.
            holder.notifySwitch.setOnCheckedChangeListener(null);
            holder.notifySwitch.setText(((AirWatchingInfo.NoticeInfo)listItem.getInfo()).getRoomName());
            holder.notifySwitch.setVisibility(View.VISIBLE);
            holder.notifySwitch.setChecked(((AirWatchingInfo.NoticeInfo)listItem.getInfo()).isWatchMode());
            // The tag lets onCheckedChanged find which item the switch belongs to.
            holder.notifySwitch.setTag(listItem);
            holder.notifySwitch.setOnCheckedChangeListener(this);
        } else {
            holder.notifySwitch.setOnCheckedChangeListener(null);
            holder.notifySwitch.setText(null);
            // INVISIBLE keeps the row's space while hiding the switch.
            holder.notifySwitch.setVisibility(View.INVISIBLE);
            holder.notifySwitch.setTag(null);
        }
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The item comes from the switch's tag. setWatchMode changes the same NoticeInfo that the
        // fragment later serialises.
        ThermalAdjustmentComfortableControlSettingFragment.NoticeInfoItem listItem = (ThermalAdjustmentComfortableControlSettingFragment.NoticeInfoItem)((SwitchCompat)compoundButton).getTag();
        ((AirWatchingInfo.NoticeInfo)listItem.getInfo()).setWatchMode(isChecked);
        if(changeListener != null) {
            AppLog.info(TAG, "any changed state");
            changeListener.onNoticeStateChanged();
        }
    }

    /**
     * Implemented by the fragment to refresh its save button after each toggle.
     */
    public interface OnNoticeStateChangedListener {
        void onNoticeStateChanged();
    }

    /**
     * Holds the row's switch so getView looks up no views when it reuses a row.
     */
    protected static class ViewHolder {
        @BindView(R.id.notify_switch)
        SwitchCompat notifySwitch;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
