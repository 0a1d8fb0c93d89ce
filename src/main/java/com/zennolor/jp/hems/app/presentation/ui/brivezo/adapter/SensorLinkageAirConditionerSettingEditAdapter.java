/*
 * Shows one row per room notice: the room name as a checked text whose check mark follows whether
 * the mode is enabled, with its device names listed beneath, one per line. The items come from the
 * ArrayAdapter's own storage through getItem. getView reuses each row's holder from its tag and
 * rewrites the room name and device text whenever an item is present.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.NotificationRoomInfo;

import app.util2.AppLog;

/**
 * センサー連動エアコン設定 編集一覧アダプタ
 */
public class SensorLinkageAirConditionerSettingEditAdapter
        extends ArrayAdapter<NotificationRoomInfo.NoticeInfo> {

    private static final String TAG = SensorLinkageAirConditionerSettingEditAdapter.class.getSimpleName();

    private final LayoutInflater inflater;

    public SensorLinkageAirConditionerSettingEditAdapter(@NonNull final Context context) {
        super(context, 0);
        this.inflater = LayoutInflater.from(context);
    }

    private void bindDeviceNames(@NonNull final ViewHolder holder, @NonNull final NotificationRoomInfo.NoticeInfo target) {
        final StringBuilder sb = new StringBuilder();
        boolean first = true;
        // Empty or null names are skipped, and a newline goes only between the names that are
        // kept, so "A", "" and "B" give "A\nB". When no names are kept, the text is set to empty,
        // which also wipes a recycled row's old names.
        for (final NotificationRoomInfo.NoticeInfo.DeviceInfo deviceInfo : target.getDeviceInfoList()) {
            final String deviceName = deviceInfo.getDeviceName();
            if (TextUtils.isEmpty(deviceName)) {
                continue;
            }
            if (first) {
                first = false;
            } else {
                sb.append("\n");
            }
            sb.append(deviceName);
        }
        holder.deviceName.setText(sb);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view;
        final ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated unattached, and its holder is kept in the tag so that later
            // calls can reuse it.
            view = this.inflater.inflate(R.layout.sensor_linkage_air_conditioner_edit_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // アイテム取得
        final NotificationRoomInfo.NoticeInfo item = this.getItem(position);

        if (item != null) {
            holder.roomName.setText(item.getRoomName());
            holder.roomName.setChecked(item.isModeEnabled());

            this.bindDeviceNames(holder, item);
        } else {
            // A null item only logs a warning, and the row keeps whatever a recycled view showed
            // before.
            AppLog.warn(TAG, "不正データ");
        }
        return view;
    }

    /**
     * ViewHolderクラス
     */
    protected static class ViewHolder {
        /**
         * 居室名
         */
        @BindView(R.id.room_name)
        AppCompatCheckedTextView roomName;
        /**
         * 通知デバイス名の表示
         */
        @BindView(R.id.device_name)
        AppCompatTextView deviceName;

        ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }
}
