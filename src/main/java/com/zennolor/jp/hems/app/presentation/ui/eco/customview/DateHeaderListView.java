/*
 * Shows a list of BarChartItem rows that cannot be clicked, under a date header inside a
 * dialog-style layout. The constructor inflates the list layout and the header. bindData,
 * inherited from BaseApiLayout, then takes the list from payload, feeds it to an ItemAdapter,
 * wires the notice button to the listener and sets the title. setDialogTitleTextId has to be
 * called before bindData, because the title is read from that field only there. setHeaderDate and
 * setHeaderLastDate work any time after construction.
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

import app.databinding.RowBinding;
import app.eco.graph2.BarChartItem;

public class DateHeaderListView extends BaseApiLayout implements View.OnClickListener {
    protected ListView listView = null;
    protected List items = null;

    private int dialogTitleTextId;
    private TextView headerDateText;
    private TextView headerLastDateText;

    public DateHeaderListView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Inflates the list layout into this view first, because header_container exists only after
     * that; the date header goes into that container and its two text views are cached for the
     * header setters.
     */
    protected void initViews() {
        screenId = "DISP_1211";

        LayoutInflater flater = LayoutInflater.from(getContext());
        flater.inflate(R.layout.fr_dialog_list, this, true);

        ViewGroup headerContainer = findViewById(R.id.header_container);
        flater.inflate(R.layout.layout_dialog_header_date1, headerContainer, true);

        headerDateText = headerContainer.findViewById(R.id.header_date_text);
        headerLastDateText = headerContainer.findViewById(R.id.header_last_date_text);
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
        // Only the notice button is handled; bindData attaches this listener to it, and with no
        // listener set the click is ignored.
        if(v.getId() == R.id.btn_notice) {
            if(listener != null) {
                listener.onNoticeClicked(this);
            }
        }
    }

    @Override
    public void bindData() {
        super.bindData();
        // A null payload returns before anything is touched, so the rows, button and title from
        // the previous bind stay as they were.
        items = (List)payload;
        if(items == null) return;

        // The first bind creates the adapter; later binds reuse the one already on the list view,
        // give it the new list and notify it instead of setting a new adapter.
        if(listView == null) {
            listView = findViewById(R.id.list_view);
            ItemAdapter adapter = new ItemAdapter();
            adapter.bindData(getContext(), items);
            listView.setAdapter(adapter);
        } else {
            ItemAdapter adapter = (ItemAdapter)listView.getAdapter();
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

    public void setHeaderDate(String date) {
        headerDateText.setText(date);
    }

    public void setHeaderLastDate(String date) {
        headerLastDateText.setText(date);
    }

    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list appear on
     * the next notify or redraw.
     */
    class ItemAdapter extends BaseAdapter {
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
         * With no recycled view a row is inflated through data binding; a recycled view gets its
         * existing binding back from DataBindingUtil.bind and only the model is replaced. Every
         * item must be a BarChartItem or the cast throws.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            BarChartItem item = (BarChartItem)getItem(position);
            if(view == null) {
                RowBinding binding = (RowBinding) DataBindingUtil.inflate(inflater, R.layout.eco_amount_create_elec_month_itemize_item, parent,false);
                view = binding.getRoot();
                binding.setModel(item);
            } else {
                RowBinding binding = (RowBinding) DataBindingUtil.bind(view);
                binding.setModel(item);
            }

            return view;
        }

        /**
         * Both this and isEnabled return false, so no row can be clicked or selected.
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
