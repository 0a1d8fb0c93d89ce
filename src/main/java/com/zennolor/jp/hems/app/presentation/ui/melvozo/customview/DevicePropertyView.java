/*
 * Shows one device of a bulk edit list together with its displayed properties in a list sized to
 * its rows, and reports a tapped property to an optional listener. bind wires the model, a row
 * click listener and a new adapter on each call. Taps go from the list through onItemClick to the
 * PropertyClickListener set with setPropertyClickListener.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.BulkDetailBindingBase;

import property.DeviceProperty;

import app.util.ListViewUtils;

import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter.DevicePropertyAdapter;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;

public class DevicePropertyView extends LinearLayout {
	private BulkDetailBindingBase binding;
	private DevicePropertyAdapter adapter;
	private PropertyClickListener propertyClickListener;

	public DevicePropertyView(final Context context) {
		super(context);
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.device_bulk_scene_edit_device_each_layout, this, true);
	}

	/**
	 * Looks the item up by position in the current adapter, so bind must have run; with no
	 * listener set, the tap is ignored.
	 */
	private void onItemClick(AdapterView parent, View view, int position, long id) {
		DeviceProperty item = (DeviceProperty) (adapter.getItem(position));
		if (propertyClickListener != null) {
			propertyClickListener.onPropertyClick(item);
		}
	}

	public void bind(BulkDetailModel model, OnClickListener listener) {
		binding.setModel(model);
		binding.setClickListener(listener);

		// A new adapter is built on every bind from the model's display property list, so a rebind
		// replaces the rows shown.
		adapter = new DevicePropertyAdapter(getContext(), 0, model.getDisplayPropertyModelList(true), true, true);
		binding.listView.setAdapter(adapter);
		binding.listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
		// Runs after the adapter is attached, so the height is worked out from its rows.
		ListViewUtils.fixListViewHeight(binding.listView);
	}

	public interface PropertyClickListener {
		void onPropertyClick(DeviceProperty item);
	}

	public void setPropertyClickListener(PropertyClickListener listener) {
		propertyClickListener = listener;
	}

}
