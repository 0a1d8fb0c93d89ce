/*
 * Lists the lighting states of a scene by name and value, with a loading mode that replaces every
 * value with a spinner and a loading text. A caller switches the adapter into that mode with
 * startUpdating and leaves it by passing new items to updateItems; isUpdating reports which mode
 * is active. getView passes the flag to each row's bindItem, so all rows switch together.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util2.AppLog;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.HasLightingStateModel;

import java.util.List;

public class DeviceScenePropertyAdapter extends ArrayAdapter {
    private static final String logTag = DeviceScenePropertyAdapter.class.getSimpleName();
    /**
     * Static, so it is shared by all instances and holds the value set by the most recently built
     * adapter. The static ViewHolder reads it because it cannot reach the adapter's instance
     * fields.
     */
    static int backgroundColor;
    private Context context = null;
    private LayoutInflater inflater;
    private boolean updating = false;

    public DeviceScenePropertyAdapter(Context context, int layoutResource, List values) {
        super(context, layoutResource, values);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        backgroundColor = ContextCompat.getColor(context, R.color.timeseries_axis);
    }

    public boolean isUpdating() {
        return updating;
    }

    /**
     * The redraw makes each visible row bind again in loading mode.
     */
    public void startUpdating() {
        updating = true;
        notifyDataSetChanged();
    }

    public void updateItems(List freshValues) {
        AppLog.info(logTag, "notifyUpdated: " + freshValues);
        // The flag is cleared before the items are replaced, so the redraw set off by addAll shows
        // real values and not the loading text.
        updating = false;
        setNotifyOnChange(false);
        clear();
        setNotifyOnChange(true);
        addAll(freshValues);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        HasLightingStateModel model = (HasLightingStateModel) getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.device_scene_property_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bindItem(this.context, model, updating);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.nameTextView)
        TextView nameTextView;
        @BindView(R.id.valueTextView)
        TextView valueTextView;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        ViewHolder(View view) {
            // The background is set once for each inflated row view, and recycled rows keep it.
            view.setBackgroundColor(backgroundColor);
            ButterKnife.bind(this, view);
        }

        void bindItem(Context context, HasLightingStateModel model, final boolean updating) {
            nameTextView.setText(model.getDisplayName(context));
            // While loading, the model's value is not read at all; only its display name is shown.
            if (updating) {
                progressBar.setVisibility(View.VISIBLE);
                valueTextView.setText(R.string.comfort_state_loading);
            } else {
                progressBar.setVisibility(View.GONE);
                valueTextView.setText(model.getDisplayValue(context, true));
            }
        }
    }
}
