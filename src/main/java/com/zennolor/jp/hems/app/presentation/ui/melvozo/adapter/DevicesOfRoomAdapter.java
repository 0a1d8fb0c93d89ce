/*
 * Lists the devices of a room as rows with an icon and a display name. getItem is narrowed to
 * ControllableModel so that getView can pass items straight to the holder. The holder fills in the
 * name and asks the custom icon layout to load the device's image. updateItems replaces the whole
 * list in place.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;

import java.util.List;

public class DevicesOfRoomAdapter extends ArrayAdapter {
    private Context context = null;
    private LayoutInflater inflater;

    public DevicesOfRoomAdapter(Context context, int layoutResource, List values) {
        super(context, layoutResource, values);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The cast throws ClassCastException if the list holds any other type.
     */
    @Override
    public ControllableModel getItem(int position) {
        return (ControllableModel) super.getItem(position);
    }

    public void updateItems(List freshValues) {
        setNotifyOnChange(false);
        clear();
        // Notification is re-enabled before addAll, so the add triggers the redraw and clear on
        // its own does not.
        setNotifyOnChange(true);
        addAll(freshValues);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.devices_of_room_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ControllableModel model = getItem(position);
        holder.bindItem(this.context, model);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.image)
        UserRoomDeviceIconImageLayout image;
        @BindView(R.id.nameText)
        TextView nameText;
        /**
         * Keeps the row view this holder was bound to.
         */
        View rootView;

        public ViewHolder(View convertView) {
            rootView = convertView;
            ButterKnife.bind(this, rootView);
        }

        protected void bindItem(Context context, ControllableModel model) {
            // A null item returns before any view is touched, so the row keeps whatever it showed
            // last.
            if (model == null) {
                return;
            }

            nameText.setText(model.getDisplayName(context));
            image.loadIconImage(model);
        }
    }
}
