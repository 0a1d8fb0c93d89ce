/*
 * Shows categories and their appliances as one flat list with check boxes. The constructor lays
 * down each category followed by its items, getItemViewType tells the two kinds apart by class,
 * and getView builds a row for each kind. Ticking an item first writes the new state into the
 * item, then forwards the event to the listener from setOnCheckChangedListener, which may be null.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;

import java.util.ArrayList;
import java.util.List;

import model.ConnectApplianceModel;

/**
 * Sectioned check list of appliances: a header row per category followed by its items. Header
 * rows are not enabled, so only item rows take clicks; a change of an item's check box updates the
 * item and is passed to the listener.
 */
public class ApplianceListAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final List<Object> rows = new ArrayList<>();
    private CompoundButton.OnCheckedChangeListener onCheckChangedListener;

    /**
     * Item lists are matched to headers by index: headers [A, B] with items [[a1, a2]] give rows
     * A, a1, a2, B. A category without an item list gets only its header, and item lists past the
     * last header are dropped.
     */
    public ApplianceListAdapter(Context context, List<ConnectApplianceModel.ApplianceCategory> headers,
                                List<List<ConnectApplianceModel.ApplianceItem>> items) {
        this.context = context;
        for (int i = 0; i < headers.size(); i++) {
            rows.add(headers.get(i));
            if (i < items.size()) {
                rows.addAll(items.get(i));
            }
        }
    }

    public void setOnCheckChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckChangedListener = listener;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, so the list recycles a
        // row only into a row of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof ConnectApplianceModel.ApplianceCategory ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Object row = rows.get(position);
        if (row instanceof ConnectApplianceModel.ApplianceCategory) {
            // A recycled view here is a header layout, because the list hands back only views of
            // the same view type.
            View view = convertView != null ? convertView : inflater.inflate(R.layout.item_eco_appliance_header, parent, false);
            TextView title = view.findViewById(R.id.eco_appliance_category);
            title.setText(((ConnectApplianceModel.ApplianceCategory) row).getName());
            return view;
        }
        final ConnectApplianceModel.ApplianceItem item = (ConnectApplianceModel.ApplianceItem) row;
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_eco_appliance, parent, false);
        ImageView icon = view.findViewById(R.id.eco_appliance_icon);
        icon.setImageResource(item.getIconResId());
        TextView name = view.findViewById(R.id.eco_appliance_name);
        name.setText(item.getName());
        CheckBox checkBox = view.findViewById(R.id.checkClip);
        // The listener is replaced before the state is set, so a recycled row does not report the
        // previous item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());
        // The lambda captures the item bound on this pass, so a later toggle updates that item,
        // and the outer listener runs only after the item already holds the new state.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setChecked(isChecked);
            if (onCheckChangedListener != null) {
                onCheckChangedListener.onCheckedChanged(buttonView, isChecked);
            }
        });
        return view;
    }
}
