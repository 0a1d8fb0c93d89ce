/*
 * Lists every DeviceIcon value as a radio-style option and keeps one selected position in step
 * with the shared ControllableBulkModel. The constructor seeds the selection from the model's
 * current icon. A click writes the new icon back to the model, moves the selection and redraws the
 * rows. Every click, whether or not the selection changed, is then passed on to the enclosing
 * ListView as an item click.
 */
package melvozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;
import app.databinding.RadioOptionBaseBinding;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceIcon;

public class DeviceIconAdapter extends ArrayAdapter {

    private LayoutInflater inflater = null;
    private ControllableBulkModel bulkModel;
    /**
     * A value of -1 checks no row; getPosition also yields -1 when the model's icon is not among
     * the listed values.
     */
    private int selectedPosition = -1;

    public DeviceIconAdapter(@NonNull Context context, int resource, ControllableBulkModel bulkModel) {
        super(context, resource, DeviceIcon.values());
        inflater = LayoutInflater.from(context);
        this.bulkModel = bulkModel;
        final DeviceIcon selectedIcon = bulkModel.getSelectIcon();
        final int position = getPosition(selectedIcon);
        setSelectedPosition(position);
    }

    private void onIconClicked(int position, @Nullable DeviceIcon icon,
                               RadioOptionBaseBinding binding, @NonNull ViewGroup parent, View v) {
        // Clicking the row that is already selected, or a row with no icon, leaves the model and
        // the selection unchanged, but the item click below still fires.
        if (selectedPosition != position) {
            if (icon != null) {
                bulkModel.setSelectIcon(icon);
                setSelectedPosition(position);
                binding.setChecked(selectedPosition == position);
                notifyDataSetChanged();
            }
        }
        // The parent handed to getView must be a ListView, or this cast throws ClassCastException.
        ListView list = (ListView) parent;
        list.performItemClick(null, position, 0);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        RadioOptionBaseBinding binding;
        View view;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.device_bulk_scene_edit_choice_icon_item, parent, false);
            view = binding.getRoot();
        } else {
            view = convertView;
            // A recycled row is re-bound from its view rather than inflated. The checked state,
            // click listener and icon resources are all set again below, so nothing from its
            // previous position stays on screen.
            binding = (RadioOptionBaseBinding) DataBindingUtil.bind(view);
        }
        DeviceIcon icon = (DeviceIcon) getItem(position);

        binding.setChecked(selectedPosition == position);
        final RadioOptionBaseBinding clickedBinding = binding;
        // The lambda captures this row's position and icon, so every rebind replaces the listener
        // with one for the current position.
        binding.setClickListener(v -> {
            // 選択状態で反映
            onIconClicked(position, icon, clickedBinding, parent, v);
        });
        if (icon != null) {
            binding.setCount(icon.getDrawableId());
            binding.setIndex(icon.getStringId());
        }

        return view;
    }

}
