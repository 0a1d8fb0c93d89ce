/*
 * Fills a list of appliance rows, each showing the appliance's icon and name, with the name
 * colored by whether the item is enabled, and reports taps to a listener. getView reuses the
 * holder kept in a recycled row's tag, and bind resets the image, text, color and click handler on
 * every call, so a recycled row shows only the current item. A tap on an enabled item passes its
 * appliance type to onDeviceSelected. A tap on a disabled item passes the appliance's display name
 * to onUnregisteredDeviceSelected. The two name colors are static and shared by every instance.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.adapter;

import app.brivezo.ApplianceType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;

import java.util.List;

/**
 * 一覧アダプタ
 */
public class HomeWorkForgetDeviceListAdapter extends ArrayAdapter<HomeWorkForgetDeviceListAdapter.DeviceItem> {
    private Context context;
    private int itemLayoutRes;
    /**
     * This is the list given to the constructor. getItem, getCount and getView read it directly,
     * so changes made to that list show after the next redraw.
     */
    private List items;
    private LayoutInflater inflater;
    private DeviceSelectListener listener;

    /**
     * 色設定：有効な機器
     */
    private static int activeColor;

    /**
     * 色設定：無効な機器
     */
    private static int inactiveColor;

    /**
     * コンストラクタ
     *
     * @param context
     * @param itemLayoutRes
     * @param items
     */
    public HomeWorkForgetDeviceListAdapter(final @NonNull Context context, final @LayoutRes int itemLayoutRes, final @NonNull List<DeviceItem> items, final DeviceSelectListener listener) {
        super(context, itemLayoutRes, items);
        this.context = context;
        this.items = items;
        this.itemLayoutRes = itemLayoutRes;
        this.listener = listener;
        // レイアウトインフレータの初期化
        this.inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The colors are static, so each new adapter overwrites, from its own context, the colors
        // used by every holder.
        activeColor = ContextCompat.getColor(context, R.color.timeseries_overlay_line);
        inactiveColor = ContextCompat.getColor(context, R.color.homework_device_inactive);
    }

    @Nullable
    @Override
    public DeviceItem getItem(final int index) {
        return (DeviceItem) this.items.get(index);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * 一覧のアイテム反映
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        ViewHolder holder;
        // When there is no row to recycle, one is inflated without attaching it to the parent. Its
        // holder is kept in the tag so that a later call can reuse it.
        if (convertView == null) {
            view = this.inflater.inflate(this.itemLayoutRes, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // データの取得
        DeviceItem item = (DeviceItem) this.items.get(position);
        holder.bind(context, item);
        return view;
    }

    /**
     * 一覧リストに関するステータス情報
     */
    public static class DeviceItem {
        /**
         * 機器種別
         */
        ApplianceType device;
        /**
         * 有効状態
         */
        boolean enabled;

        public DeviceItem(ApplianceType device, boolean enabled) {
            this.device = device;
            this.enabled = enabled;
        }

        public ApplianceType getDevice() {
            return device;
        }

        /**
         * Only the flag changes here. The row's color follows on the next getView, while a tap
         * reads the flag at the moment it happens.
         */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * ViewHolderの定義
     */
    class ViewHolder {
        @BindView(R.id.row)
        View row;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv)
        TextView tv;

        ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }

        private void onRowClick(DeviceItem item, String appName, View view) {
            // With no listener, a tap does nothing. Because the click lambda keeps the item
            // itself, enabled is read at tap time rather than at bind time.
            if (listener != null) {
                // 選択イベントコールバック
                if (item.enabled) {
                    listener.onDeviceSelected(item.device);
                } else {
                    listener.onUnregisteredDeviceSelected(appName);
                }
            }
        }

        void bind(Context context, DeviceItem item) {
            if (item != null) {
                // The same name resource id supplies both the shown text and the appName handed to
                // the listener.
                final String appName = context.getString(item.device.getStringResourceId());
                this.img.setImageResource(item.device.getDrawableResourceId());
                this.tv.setText(item.device.getStringResourceId());
                if (item.enabled) {
                    this.tv.setTextColor(activeColor);
                } else {
                    this.tv.setTextColor(inactiveColor);
                }
                // The listener is replaced on each bind so that a recycled row never reports the
                // item it showed before.
                row.setOnClickListener(view -> { this.onRowClick(item, appName, view); });
            } else {
                // アイテムがNULLの時は初期化を行う
                this.img.setImageDrawable(null);
                // A null item clears the image, the text and the click handler, and resets the color.
                this.tv.setText(null);
                this.tv.setTextColor(activeColor);
                row.setOnClickListener(null);
            }
        }
    }

    /**
     * 一覧の選択イベントに関するコールバック
     */
    public interface DeviceSelectListener {
        void onDeviceSelected(ApplianceType device);
        void onUnregisteredDeviceSelected(String appName);
    }
}
