/*
 * Shows device properties as rows with a name, the current value and an optional next arrow.
 * getView reuses row views through a holder stored in the view's tag. It hands each property to
 * bindItem along with the adapter-wide flags showArrow, showSeparator and editable. bindItem
 * decides for each row whether it looks selectable, using those flags and the property's own
 * enabled and edit-restricted state.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import property.DeviceProperty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;

import java.util.List;

public class DevicePropertyAdapter extends ArrayAdapter {
    private Context context = null;
    private LayoutInflater inflater;
    /**
     * Starts true and is passed to every row as it is bound.
     */
    private boolean showSeparator = true;
    private boolean showArrow;
    private boolean editable;

    public DevicePropertyAdapter(Context context, int layoutResource, List values, boolean showArrow, boolean editable) {
        super(context, layoutResource, values);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showArrow = showArrow;
        this.editable = editable;
    }

    public void updateItems(List freshValues, boolean showArrow) {
        setNotifyOnChange(false);
        clear();
        // Notification is switched back on before addAll, so adding the fresh items is what tells
        // the list it changed.
        setNotifyOnChange(true);
        addAll(freshValues);
        this.showArrow = showArrow;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        DeviceProperty property = (DeviceProperty) getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.device_property_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getView always passes false for first, so a row's separator depends only on
        // showSeparator.
        holder.bindItem(this.context, property, false, showArrow, showSeparator, editable);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.itemContainer)
        ViewGroup itemContainer;

        @BindView(R.id.statusTextView)
        TextView statusTextView;
        @BindView(R.id.statusValueTextView)
        TextView statusValueTextView;
        @BindView(R.id.statusValueUnitTextView)
        TextView statusValueUnitTextView;
        @BindView(R.id.statusValueImageView)
        ImageView statusValueImageView;
        @BindView(R.id.nextArrowImageView)
        ImageView nextArrowImageView;
        @BindView(R.id.separatorView)
        View separatorView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        void bindItem(Context context, DeviceProperty property, boolean first, boolean showArrow, boolean showSeparator, boolean editable) {
            statusTextView.setText(property.getPropName());

            // Each bind writes the adapter's editable flag into the property's modified state
            // before the value is drawn.
            property.setModified(editable);

            property.bindCurrentDisplayValue(context, statusValueTextView, statusValueUnitTextView, statusValueImageView, true);

            // The arrow and the selectable background appear only when arrows are on, the property
            // is enabled, and the list is editable or the property is not edit-restricted.
            // Example: an enabled, edit-restricted property in a non-editable list shows no arrow.
            if (showArrow && property.isEnabled() && (editable || !property.isEditRestricted())) {
                nextArrowImageView.setVisibility(View.VISIBLE);
                itemContainer.setBackgroundResource(R.drawable.property_row_selectable_background);
            } else {
                // INVISIBLE keeps the arrow's space in the layout, unlike the GONE used for the
                // separator.
                nextArrowImageView.setVisibility(View.INVISIBLE);
                itemContainer.setBackgroundResource(R.color.timeseries_axis);
            }

            if (showSeparator && !first) {
                separatorView.setVisibility(View.VISIBLE);
            } else {
                separatorView.setVisibility(View.GONE);
            }
        }
    }
}
