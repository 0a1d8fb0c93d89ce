/*
 * Shows controllable scenes as single-choice rows with a radio button and tracks which one is
 * selected. The selection is kept both as a scene id and as a row position. The position is worked
 * out from the id in the constructor and in updateItems, and getView compares each row's position
 * with it to set the check. A tap on a row goes through the holder's onItemClick, which stores the
 * new position and id, redraws the list and passes the tap on to the owning ListView as an item
 * click.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util2.AppLog;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableSceneModel;

import java.util.List;

public class DeviceChoiceAdnetAdapterSceneAdapter extends ArrayAdapter {
    private static final String logTag = DeviceChoiceAdnetAdapterSceneAdapter.class.getSimpleName();
    private Context context = null;
    private LayoutInflater inflater;

    /**
     * -1 means no row is checked; it is recomputed from selectedSceneId whenever the items or the
     * id change.
     */
    private Integer selectedPosition = -1;
    private String selectedSceneId;

    public DeviceChoiceAdnetAdapterSceneAdapter(Context context, int layoutResource, List values, String currentSceneId) {
        super(context, layoutResource, values);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedSceneId = currentSceneId;
        this.selectedPosition = findSelectedPosition();
    }

    /**
     * Returns the index of the first item whose scene id equals selectedSceneId, or -1 if none
     * matches. An id of "-1" gives -1 on the first pass, and an empty list gives -1 because the
     * loop never runs. Example: with ids A, B, C and selectedSceneId B, the result is 1.
     */
    public int findSelectedPosition() {
        int len = getCount();
        for (int i = 0; i < len; i++) {
            ControllableSceneModel model = (ControllableSceneModel) getItem(i);
            if ("-1".equals(selectedSceneId)) {
                return -1;
            }
            if (model != null && (TextUtils.equals(selectedSceneId, model.getSceneId()))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ControllableSceneModel model = (ControllableSceneModel) getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.device_property_value_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The check state is set again on every bind, because a recycled row view still carries
        // the state of the row it showed before.
        holder.bindItem(this.context, model, position, parent, selectedPosition == position);

        return convertView;
    }

    public void updateItems(List freshValues, String sceneId) {
        // Notification is held off while the list is cleared and refilled, so the list redraws
        // once, through the explicit notifyDataSetChanged after the selection has been found among
        // the new items.
        setNotifyOnChange(false);
        clear();
        addAll(freshValues);
        this.selectedSceneId = sceneId;
        this.selectedPosition = findSelectedPosition();
        notifyDataSetChanged();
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

        private void onItemClick(int position, ControllableSceneModel model, ViewGroup parent, View view) {
            AppLog.info(logTag, "onClick position" + " old=" + selectedPosition + " new=" + position);
            compoundButton.setChecked(true);
            // After the selection is updated, the tap is passed to the parent, which must be a
            // ListView. It goes as an item click with a null view and id 0, so the list's own
            // item-click listener sees it.
            selectItem(model, position);
            ((ListView) parent).performItemClick(null, position, 0);
        }

        private void selectItem(ControllableSceneModel model, int newPosition) {
            // Tapping the row that is already selected changes nothing and skips the redraw.
            if (selectedPosition == newPosition) return;

            selectedPosition = newPosition;
            selectedSceneId = model.getSceneId();
            notifyDataSetChanged();
        }

        void bindItem(Context context,
                      ControllableSceneModel model,
                      final int position,
                      final ViewGroup parent,
                      boolean checked) {
            paramTextView.setText(model.getDisplayName(context));
            paramImageView.setVisibility(View.GONE);
            paramUnitTextView.setVisibility(View.GONE);

            compoundButton.setChecked(checked);

            // The listener captures this row's position and model. It is replaced on each bind so
            // that it matches the row the recycled view now shows.
            paramContainer.setOnClickListener((view) -> onItemClick(position, model, parent, view));
        }
    }
}
