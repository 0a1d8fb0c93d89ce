/*
 * Shows one list row per monitored circuit, with its name, a normal or disorder status and a bar
 * graph of that circuit's values. updateData replaces the items together with the shared graph
 * inputs: a map keyed by CT number, a max value and a date range. getView inflates or reuses a row
 * and passes everything to ViewHolder.bindCircuit. getCachedView keeps one built view per position
 * so callers can place rows without ListView recycling. The ViewHolder colors and margin are
 * static and set by the constructor, so they hold the values of whichever adapter was constructed
 * last.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceMonitorCircuit;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.ApplianceMonitoringGraphView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.util2.HemsUtils;
import app.util2.AppLog;

public class ApplianceMonitoringGraphAdapter extends ArrayAdapter<ApplianceMonitorCircuit> {
    private static final String LOG_TAG = "ApplianceMonitoringGraphAdapter";

    /**
     * Built rows are keyed by position, so the cache must be emptied whenever the items change, as
     * updateData does; otherwise it returns rows for the old data.
     */
    SparseArray<View> viewCache = new SparseArray<>();
    private LayoutInflater inflater;
    private Context context;
    private List<ApplianceMonitorCircuit> items = new ArrayList<>();
    private Map circuitDataMap;
    private double maxValue;
    private Date startDate;
    private Date endDate;


    public ApplianceMonitoringGraphAdapter(Context context) {
        // Passes no objects to ArrayAdapter. Items live in the items list, which getItem and
        // getCount read instead.
        super(context, 0);
        inflater = LayoutInflater.from(context);
        this.context = context;
        ViewHolder.normalColor = ContextCompat.getColor(context, R.color.appliance_monitoring_forgot_other_text);
        ViewHolder.disorderColor = ContextCompat.getColor(context, R.color.appliance_monitoring_double_check_red);
        ViewHolder.separatorMargin = (int) context.getResources().getDimension(R.dimen.list_separator_width);
    }

    public void clearCache() {
        viewCache.clear();
    }

    /**
     * Builds with a null convertView, so each cached position gets its own inflated view. Later
     * calls return that same view without rebinding it.
     */
    public View getCachedView(int position, ViewGroup parent) {
        View view = viewCache.get(position, null);
        if (view == null) {
            view = getView(position, null, parent);
            viewCache.put(position, view);
        }
        return view;
    }

    @Override
    public ApplianceMonitorCircuit getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * A null list is accepted, but circuitDataMap must be non-null whenever the list is non-empty,
     * because getView reads it for every row.
     */
    public void updateData(List<ApplianceMonitorCircuit> list, Map circuitDataMap, double maxValue, Date startDate, Date endDate) {
        AppLog.info(LOG_TAG, "updateData: " + list);
        if (list == null) {
            // nullは空リストとして扱う
            list = new ArrayList<>();
        }
        // The cache is cleared and the items replaced before notifyDataSetChanged, so observers
        // never see the new count alongside old cached rows.
        clearCache();
        items.clear();
        items.addAll(list);
        this.circuitDataMap = circuitDataMap;
        this.maxValue = maxValue;
        this.startDate = startDate;
        this.endDate = endDate;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.appliance_monitoring_graph_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApplianceMonitorCircuit circuit = getItem(position);

        // The map is looked up by CT number and its value is cast to double[]. A missing key gives
        // null, and bindCircuit then hides the graph.
        double[] monitoringGraphData = (double[]) circuitDataMap.get(circuit.getCtNo());
        // The last flag is true only for the final row. For example, with 3 items, only position 2
        // gets the end margin.
        holder.bindCircuit(context, position, circuit, monitoringGraphData, maxValue, startDate, endDate, position == getCount() - 1);

        return convertView;
    }

    public static class ViewHolder {
        /**
         * These are shared by every holder and filled in by the adapter constructor.
         */
        static int normalColor;
        static int disorderColor;
        static int separatorMargin;
        @BindView(R.id.placeNameTextView)
        TextView placeNameTextView;
        @BindView(R.id.monitoringStatusTextView)
        TextView monitoringStatusTextView;
        @BindView(R.id.dataView)
        ApplianceMonitoringGraphView graphView;
        @BindView(R.id.upper_separator)
        View firstSeparatorView;
        @BindView(R.id.lower_separator)
        View lastSeparatorView;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void bindCircuit(Context context, int position, ApplianceMonitorCircuit circuit, double[] monitoringGraphData, double maxValue, Date startDate, Date endDate, boolean last) {
            placeNameTextView.setText(HemsUtils.circuitDisplayName(context, circuit.getCtNo(), context.getString(R.string.common_nodata_value)));

            if (!circuit.isDisorderOccurred()) {
                monitoringStatusTextView.setText(R.string.appliance_monitoring_forgot_other_text);
                monitoringStatusTextView.setTextColor(normalColor);
            } else {
                monitoringStatusTextView.setText(R.string.appliance_monitoring_double_check_text);
                monitoringStatusTextView.setTextColor(disorderColor);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lastSeparatorView.getLayoutParams();
            // The final row's lower separator gets list_end_margin; every other row uses
            // separatorMargin.
            layoutParams.bottomMargin = last ? (int) context.getResources().getDimension(R.dimen.list_end_margin) : separatorMargin;
            lastSeparatorView.setLayoutParams(layoutParams);

            if (monitoringGraphData != null) {
                graphView.setVisibility(View.VISIBLE);
                try {
                    // 棒グラフの色
                    int graphAndroidColor = ContextCompat.getColor(context, R.color.appliance_monitoring_bar);
                    int axisTextAndroidColor = ContextCompat.getColor(context, R.color.appliance_monitoring_grid);
                    // 1dpをpxに換算した線幅
                    int barStrokeWidth = (int) (1f * context.getResources().getDisplayMetrics().density);
                    // 60dpをpxに換算したチャートの高さ
                    int chartHeight = (int) (60f * context.getResources().getDisplayMetrics().density);

                    graphView.setup(startDate, endDate, graphAndroidColor
                            , new int[]{axisTextAndroidColor}
                            , barStrokeWidth, chartHeight
                    );

                    // The cast truncates maxValue, so 12.7 becomes a ceiling of 12.
                    graphView.addSeries(monitoringGraphData, 0, (int) maxValue);
                    graphView.repaint();
                }
                catch (Exception ex) {
                    // Any exception during graph setup is printed and swallowed, and the graph
                    // view stays visible.
                    ex.printStackTrace();
                }
            } else {
                // データがないときは表示しない
                graphView.setVisibility(View.GONE);
            }
        }
    }
}
