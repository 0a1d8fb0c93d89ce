/*
 * Binds each eco top menu item to a grid cell, reusing a recycled cell when one is passed in, and
 * rebinds the cell's id, icon, title and click listener on every call.
 */
package com.zennolor.jp.hems.app.presentation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zennolor.jp.hems.app.R;

import java.util.List;

import app.ui.circuithistory.EcoTopFragment;

/**
 * Grid of the eco top menu. Each cell takes the item's id as its view id, so the click listener
 * (EcoTopFragment.onClick) dispatches on v.getId().
 */
public class MenuAdapter extends ArrayAdapter<EcoTopFragment.MenuItem> {

    /**
     * One listener is shared by every cell, so it can tell cells apart only by the view id that
     * getView sets.
     */
    private final View.OnClickListener listener;

    public MenuAdapter(Context context, int resource, View.OnClickListener listener, List<EcoTopFragment.MenuItem> items) {
        super(context, resource, items);
        this.listener = listener;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_eco_top_menu, parent, false);
        }
        EcoTopFragment.MenuItem item = getItem(position);
        // The id must be set on every bind, because a recycled cell still carries the id of the
        // item it showed before, and a click on it would then report that earlier item.
        view.setId(item.getItemId());
        ImageView icon = view.findViewById(R.id.eco_menu_icon);
        icon.setImageResource(item.getIconResId());
        TextView title = view.findViewById(R.id.eco_menu_title);
        title.setText(item.getTitleResId());
        view.setOnClickListener(listener);
        return view;
    }
}
