/*
 * Builds the rows of a circuit monitoring list, one for each pair of circuit id and on/off status.
 * Each row shows a name and a status label, plus a graph when consumption data exists for that
 * circuit. updateData replaces the pairs and the consumption loader, recomputes the largest
 * maximum consumption across all circuits, and then redraws. getView matches each row to its
 * consumption by circuit id through findByCtNo and passes the shared maximum, so every graph uses
 * the same vertical scale. The holder's colors are static values set by the constructor.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.adapter;

import app.brivezo.IntegratedValueLoader;
import app.brivezo.CircuitConsumption;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ElectricityMultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.MultiplicationLevelInformation;
import com.zennolor.jp.hems.app.presentation.ui.common.model.CircuitDataModel;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.MonitoringAirconGraphView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;

import app.util2.HemsUtils;
import app.util2.AppLog;

/**
 * 一覧用アダプタ
 */
public class MonitoringGraphAdapter extends ArrayAdapter<CircuitDataModel.CtNoStatusPair> {
    private static final String TAG = MonitoringGraphAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    /**
     * 位置ごとのビューキャッシュ
     */
    SparseArray viewCache = new SparseArray<>();
    /**
     * 積算値実データ
     */
    private IntegratedValueLoader data;
    /**
     * 積算値の消費電力量の最大値
     */
    private double maxConsumption;

    private List<CircuitDataModel.CtNoStatusPair> items = new ArrayList<>();
    private Context context;

    public MonitoringGraphAdapter(Context context) {
        super(context, 0);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // These are static fields of the holder class, so the context of the most recently built
        // adapter decides the status colors for all rows.
        ViewHolder.statusOnColor = ContextCompat.getColor(context, R.color.monitoring_status_on);
        ViewHolder.statusOffColor = ContextCompat.getColor(context, R.color.monitoring_status_off);
        ViewHolder.separatorMargin = (int) context.getResources().getDimension(R.dimen.monitoring_separator_margin);
    }

    private void updateMaxConsumption() {
        // The maximum is reset first, so a loader with no usable values leaves 0 rather than the
        // previous data's maximum.
        this.maxConsumption = 0;

        if (this.data == null) {
            return;
        }

        for (CircuitConsumption value : this.data.getIntegratedValues()) {
            MultiplicationLevelInformation info = value.getLevelInfo();
            // Circuits without level info or a maximum value are skipped. A consumption string
            // that fails to parse is printed and skipped, so the values "120.5", "abc" and "300"
            // give 300.
            if (info != null && info.getMaxValue() != null) {
                try {
                    this.maxConsumption =
                            Math.max(this.maxConsumption, Double.valueOf(info.getMaxValue().getConsumption()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the view stored for this position, or otherwise builds a fresh one with nothing to
     * recycle. A freshly built view is not put into the cache here.
     */
    public View getCachedView(int position, ViewGroup parent) {
        View cachedView = (View) this.viewCache.get(position, null);
        if (cachedView == null) {
            cachedView = getView(position, null, parent);
        }

        return cachedView;
    }

    public CircuitConsumption findByCtNo(String ctNo) {
        // A null loader, or a null or empty id, yields no match. Otherwise the first circuit whose
        // level info carries an equal id wins, and circuits with no level info are passed over.
        if (this.data == null || ctNo == null || ctNo.isEmpty()) {
            return null;
        }
        for (CircuitConsumption circuitConsumption : this.data.getIntegratedValues()) {
            MultiplicationLevelInformation info = circuitConsumption.getLevelInfo();
            if (info != null && ctNo.equals(info.getCtNo())) {
                return circuitConsumption;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public CircuitDataModel.CtNoStatusPair getItem(final int position) {
        // Positions outside the range from 0 to count minus one return null instead of throwing.
        if (0 <= position && position < this.items.size()) {
            return this.items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        ViewHolder holder;
        // When there is no recycled row, one is inflated unattached and its holder is stored in
        // the tag for reuse.
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.monitoring_graph_list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // データの取得
        CircuitDataModel.CtNoStatusPair item = this.getItem(position);
        // The last flag is true only at position count minus one, for example row 4 of 5. That
        // flag picks the bottom margin used in bind.
        holder.bind(this.context, position, item, this.findByCtNo(item.getCtNo()), this.maxConsumption, (position == this.getCount() - 1));
        return view;
    }

    /**
     * データの更新
     *
     * @param data
     */
    public void updateData(List<CircuitDataModel.CtNoStatusPair> data, IntegratedValueLoader task) {
        AppLog.info(TAG, "updateData: " + data + ", data=" + task);

        // A null list is treated as empty, so the adapter then shows no rows.
        if (data == null) {
            data = new ArrayList<CircuitDataModel.CtNoStatusPair>();
        }

        this.clearViewCache();
        // The entries are copied into the adapter's own list. Later changes to the caller's list
        // therefore stay hidden until the next updateData.
        this.items.clear();
        this.items.addAll(data);
        this.data = task;
        // The maximum is computed before the notify so that rows redrawn afterwards use the new
        // scale.
        this.updateMaxConsumption();

        this.notifyDataSetChanged();
    }

    /**
     * ViewHolderの定義
     */
    public static class ViewHolder {
        @BindView(R.id.place_name_text_view)
        TextView placeNameTextView;

        @BindView(R.id.monitoring_status_text_view)
        TextView monitoringStatusTextView;

        @BindView(R.id.graph_view)
        MonitoringAirconGraphView graphView;

        @BindView(R.id.first_separator_view)
        View firstSeparatorView;

        @BindView(R.id.last_separator_view)
        View lastSeparatorView;

        /**
         * These are set by the adapter constructor, and bind reads the two colors when it picks
         * the status label's color.
         */
        static int statusOnColor = 0;
        static int statusOffColor = 0;
        static int separatorMargin = 0;

        /**
         * コンストラクタ
         *
         * @param view ビュー
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * アイテムのデータを反映
         *
         * @param item アイテム
         */
        public void bind(
                Context context, int index, CircuitDataModel.CtNoStatusPair item, CircuitConsumption circuitConsumption,
                double maxConsumption, boolean isLast) {

            String defaultName = context.getString(R.string.circuit_name_unknown);
            placeNameTextView.setText(HemsUtils.circuitDisplayName(context, item.getCtNo(), defaultName));
            if (item.isChecked()) {
                monitoringStatusTextView.setText(R.string.monitoring_status_on);
                monitoringStatusTextView.setTextColor(statusOnColor);
            } else {
                monitoringStatusTextView.setText(R.string.monitoring_status_off);
                monitoringStatusTextView.setTextColor(statusOffColor);
            }

            LinearLayout.LayoutParams firstParams = (LinearLayout.LayoutParams) firstSeparatorView.getLayoutParams();
            // Only the first row gets a top margin above its first separator. Every other row gets
            // 0, so a recycled view that was once the first row loses its gap.
            if (index == 0) {
                firstParams.topMargin = (int) context.getResources().getDimension(R.dimen.monitoring_separator_margin);
            } else {
                firstParams.topMargin = 0;
            }

            LinearLayout.LayoutParams lastParams = (LinearLayout.LayoutParams) lastSeparatorView.getLayoutParams();
            // The last row gets the separator margin below its last separator, and every other row
            // gets the last-bottom margin instead.
            if (isLast) {
                lastParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.monitoring_separator_margin);
            } else {
                lastParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.monitoring_last_bottom_margin);
            }

            if (circuitConsumption != null) {
                graphView.setVisibility(View.VISIBLE);

                // The graph spans from the time of the first level value to the time of the last
                // one. An empty value list throws on get(0), which is caught below, and the graph
                // stays visible.
                List<ElectricityMultiplicationLevelInformation> values = circuitConsumption.getLevelInfo().getValues();
                try {
                    Date startTime = DateUtils.parseIso(values.get(0).getTime());
                    Date endTime = DateUtils.parseIso(values.get(values.size() - 1).getTime());
                    int lineColor = ContextCompat.getColor(context, R.color.monitoring_graph_line);
                    int[] barColors = new int[]{ContextCompat.getColor(context, R.color.monitoring_graph_bar)};
                    float lineDensity = context.getResources().getDisplayMetrics().density;
                    float density = context.getResources().getDisplayMetrics().density;
                    // The last two arguments are 1 dp and 60 dp converted to whole pixels, for
                    // example 3 and 180 at a density of 3.0.
                    graphView.setup(startTime, endTime, lineColor, barColors, (int) (lineDensity * 1), (int)(density * 60f));
                    // The loader is asked for as many consumption samples as the graph's data
                    // length, over the same time span.
                    double[] graphData = circuitConsumption.getConsumptionList(graphView.getDataLength(),
                            startTime, endTime);
                    // The vertical range runs from 0 to 110% of the shared maximum, truncated to
                    // an int. A maximum of 250.0 gives 275, so the highest circuit stays below the
                    // top edge.
                    graphView.addSeries(graphData, 0, (int) (maxConsumption * 1.1));
                    graphView.repaint();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else {
                // Circuits without consumption data hide the graph and give up its space in the
                // layout.
                graphView.setVisibility(View.GONE);
            }
        }
    }
}
