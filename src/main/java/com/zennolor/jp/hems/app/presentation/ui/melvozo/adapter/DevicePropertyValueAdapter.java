/*
 * Lists the allowed values of one device property as single-choice rows and writes the tapped
 * value back into the property. The rows come from the property's value binding. The checked row
 * is the one whose value equals the property's current value. A tap sets the property's value,
 * moves the check, redraws the list and notifies the optional listener. The property itself draws
 * each row's text, unit and image for that row's value.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import property.DeviceProperty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util2.AppLog;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueModel;

public class DevicePropertyValueAdapter extends ArrayAdapter {
    private static final String logTag = DevicePropertyValueAdapter.class.getSimpleName();
    private Context context = null;
    private LayoutInflater inflater;
    private DeviceProperty property;
    private ValueSelectionListener listener;

    /**
     * The index of the checked row, or -1 when the current value is not among the allowed values.
     */
    private Integer selectedPosition = -1;

    public DevicePropertyValueAdapter(Context context, int layoutResource, DeviceProperty property, ValueSelectionListener listener) {
        super(context, layoutResource, property.getValueBinding().getAllowedValues());
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.property = property;
        this.listener = listener;
        this.selectedPosition = findSelectedPosition();
    }

    /**
     * Compares each allowed value with the property's current value using equals and returns the
     * first matching index, or -1. Example: allowed values 1, 2, 3 with current value 2 give 1.
     * Each model's value must be non-null, because equals is called on it.
     */
    public int findSelectedPosition() {
        int len = getCount();
        for (int i = 0; i < len; i++) {
            DefinitionValueModel model = (DefinitionValueModel) getItem(i);
            if (model.getValue().equals(property.getValue())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        DefinitionValueModel model = (DefinitionValueModel) getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.device_property_value_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The check is set on every bind so that recycled rows do not keep a stale state.
        holder.bindItem(this.context, property, model, position, selectedPosition == position);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.paramContainer)
        RelativeLayout paramContainer;
        @BindView(R.id.paramImageView)
        ImageView paramImageView;
        @BindView(R.id.paramTextView)
        TextView paramTextView;
        @BindView(R.id.paramUnitTextView)
        TextView paramUnitTextView;
        @BindView(R.id.radio_btn)
        CompoundButton compoundButton;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void onItemClick(int position, DeviceProperty property, DefinitionValueModel model, View view) {
            AppLog.info(logTag, "onClick position" + " old=" + selectedPosition + " new=" + position);
            compoundButton.setChecked(true);
            selectItem(property, position, model);
        }

        private void selectItem(DeviceProperty property, int newPosition, DefinitionValueModel model) {
            // Tapping the checked row again returns early, so the property is not rewritten and
            // the listener is not called.
            if (selectedPosition == newPosition) return;
            // The property is updated before the redraw and the listener call, so both see the new
            // value.
            property.setFirstValue(model.getValue());
            selectedPosition = newPosition;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelectionChanged();
            }
        }

        void bindItem(Context context,
                      DeviceProperty property,
                      DefinitionValueModel model,
                      final int position,
                      boolean checked) {
            compoundButton.setChecked(checked);
            // Draws this row's candidate value rather than the property's current one, so each row
            // shows its own option.
            property.bindDisplayValue(context, paramTextView, paramUnitTextView, paramImageView, model.getValue(), false);
            // The listener captures this row's position and model, so it is replaced each time a
            // recycled view is rebound.
            paramContainer.setOnClickListener((view) -> onItemClick(position, property, model, view));
        }
    }

    /**
     * Called after a tap changes the selection, and not when the selected row is tapped again.
     */
    public interface ValueSelectionListener {
        void onSelectionChanged();
    }
}
