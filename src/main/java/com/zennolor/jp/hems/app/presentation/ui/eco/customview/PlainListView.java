/*
 * Shows a list of BarChartItem rows that cannot be clicked, inside a dialog-style layout, using
 * one of two row layouts per item. bindData takes the list from payload, hands it to a
 * MixedItemAdapter, wires the notice button to the listener and sets the title. The title comes
 * from the id given to setDialogTitleTextId, which must be called first. Items whose getIndex is 2
 * get the detail row layout, and all others get the summary row.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import app.databinding.AbstractDetailItemBinding;
import app.databinding.ItemSummaryBinding;
import app.eco.graph2.BarChartItem;

public class PlainListView extends BaseApiLayout implements View.OnClickListener {
    protected ListView listView = null;
    protected List items = null;

    private int dialogTitleTextId;

    public PlainListView(Context context) {
        super(context);
        initViews();
    }

    protected void initViews() {
        screenId = "DISP_1211";

        LayoutInflater flater = LayoutInflater.from(getContext());
        flater.inflate(R.layout.fr_dialog_list, this, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Only the notice button, wired in bindData, is handled; a null listener ignores the
        // click.
        if(v.getId() == R.id.btn_notice) {
            if(listener != null) {
                listener.onNoticeClicked(this);
            }
        }
    }

    @Override
    public void bindData() {
        super.bindData();
        // A null payload leaves the last bound rows, button and title unchanged.
        items = (List)payload;
        if(items == null) return;

        // The adapter is created once; later binds swap its list and notify it rather than setting
        // a new adapter.
        if(listView == null) {
            listView = findViewById(R.id.list_view);
            MixedItemAdapter adapter = new MixedItemAdapter();
            adapter.bindData(getContext(), items);
            listView.setAdapter(adapter);
        } else {
            MixedItemAdapter adapter = (MixedItemAdapter)listView.getAdapter();
            adapter.bindData(getContext(), items);
            adapter.notifyDataSetChanged();
        }

        View btnNotice = findViewById(R.id.btn_notice);
        btnNotice.setOnClickListener(this);

        TextView barChartDialogTitle = findViewById(R.id.bar_chart_dialog_title);
        barChartDialogTitle.setText(dialogTitleTextId);
    }

    public void setDialogTitleTextId(int dialogTitleTextId) {
        this.dialogTitleTextId = dialogTitleTextId;
    }

    class MixedItemAdapter extends BaseAdapter {
        protected List items = new ArrayList();
        protected Context context = null;

        private LayoutInflater inflater;

        public void bindData(Context context, List items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Two view types let the ListView hand back a recycled row only for an item of the same
         * type, which keeps the binding casts in getView matching the recycled layout.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 for index 2, type 0 otherwise; items with indices 1, 2 and 3 get types 0, 1
            // and 0.
            return ((BarChartItem)getItem(position)).getIndex() == 2 ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // The layout and binding are picked by the same index test as getItemViewType, so a
            // recycled view has the binding class its branch expects. The detail binding takes the
            // item through setViewModel, the summary binding through setItem.
            BarChartItem item = (BarChartItem)getItem(position);
            if(view == null) {
                if (item.getIndex() == 2) {
                    AbstractDetailItemBinding binding = (AbstractDetailItemBinding) DataBindingUtil.inflate(inflater, R.layout.eco_amount_month_itemize_item, parent, false);
                    view = binding.getRoot();
                    binding.setViewModel(item);
                } else {
                    ItemSummaryBinding binding = (ItemSummaryBinding) DataBindingUtil.inflate(inflater, R.layout.eco_amount_itemize_item, parent, false);
                    view = binding.getRoot();
                    binding.setItem(item);
                }
            } else {
                if(item.getIndex() == 2) {
                    AbstractDetailItemBinding binding = (AbstractDetailItemBinding) DataBindingUtil.bind(view);
                    binding.setViewModel(item);
                } else {
                    ItemSummaryBinding binding = (ItemSummaryBinding) DataBindingUtil.bind(view);
                    binding.setItem(item);
                }
            }

            return view;
        }

        /**
         * Together with isEnabled this makes every row neither clickable nor selectable.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int i) {
            return false;
        }
    }
}
