/*
 * Feeds a sticky-header list for the closing-up screen. updateData rebuilds the item list in a
 * fixed order (optional doorphone row, alarm-set status row, lock nodes, then sensors) and
 * refreshes the two shared ItemModel objects behind the lock and sensor headers. Each item's view
 * type is its DeviceCategory number, and header ids reuse that number, so consecutive items of one
 * category share one header. getView picks a holder by item class, and lock-node holders subscribe
 * to their ControllableModel and record on, off or unknown states into the lock header model.
 * setStateSource must be called before any lock or sensor header is drawn.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import alarm.BatteryStatus;
import alarm.ContactState;
import alarm.CrescentSensorModel;
import alarm.LockState;
import alarm.NodeModel;
import alarm.SensorAlarmModelFactory;

import property.DeviceProperty;

import app.browser.ItemModel;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.comfort.resolver.BaseDeviceController;
import app.databinding.ClosingUpStateHeaderBinding;
import app.util2.AppLog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.ClosingUpAlarmSetInfoListModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.DoorphoneConnectModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceCategory;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DisplayMaster;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropertyDefinitionManager;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.LongIdSet;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.HeaderAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixes item types in one ArrayAdapter<Object>. Every item must be one of the four model classes
 * recognized in getItemViewType, and getView and isEnabled cast each item to DeviceItem.
 */
public class ClosingUpTopAdapter extends ArrayAdapter<Object> implements StickyListHeadersAdapter, HeaderAnimator.ClickFilter {

    private static final String TAG = ClosingUpTopAdapter.class.getSimpleName();

    /**
     * A single instance is inserted at the top when the doorphone row is shown and removed by
     * identity when hidden.
     */
    private final DoorphoneConnectModel doorphoneModel = new DoorphoneConnectModel();
    private int nodeCount;
    private int sensorCount;
    private LayoutInflater inflater;

    /**
     * One header model per category is shared by every header of that category. lockItemModel is
     * also handed to each node holder, which records lock states into it.
     */
    private ItemModel lockItemModel;
    private ItemModel sensorItemModel;
    /**
     * Holds the last data passed to updateData, so that setDoorphoneVisible(true) can rebuild the
     * list without new data; it may be null.
     */
    private ClosingUpAlarmSetInfoListModel alarmSetInfoModel;

    /**
     * Header ids contained here are drawn as selected. The field stays null until setStateSource
     * is called, and getHeaderView dereferences it for lock and sensor headers.
     */
    private LongIdSet stateSource = null;
    private boolean doorphoneVisible = false;

    public ClosingUpTopAdapter(Context context, int textViewResourceId, List<Object> objects) {

        super(context, textViewResourceId, objects);

        this.inflater = LayoutInflater.from(context);
        this.lockItemModel = new ItemModel();
        this.sensorItemModel = new ItemModel();
    }

    /**
     * Doorphone and alarm-set rows each get a plain divider header instead of a state header.
     */
    private boolean isDoorphoneOrAlarmSet(long headerId) {

        return headerId == DeviceCategory.Doorphoneconnect.getNo()
            || headerId == DeviceCategory.AlarmSetInfo.getNo();
    }

    /**
     * Tells HeaderAnimator to react only to clicks on lock and sensor headers; doorphone and
     * alarm-set header ids return false.
     */
    @Override
    public boolean accept(long headerId) {

        return !isDoorphoneOrAlarmSet(headerId);
    }

    /**
     * Using the view type as the header id groups rows by category. For example, rows at positions
     * 2 and 3 that are both NodeModel share the ElectricLock header.
     */
    @Override
    public long getHeaderId(int i) {

        return getItemViewType(i);
    }

    /**
     * Acts only on a real change, so repeated calls with the same value do nothing. Hiding removes
     * just the doorphone row, while showing goes through updateData with the stored data so the
     * row lands first in the rebuilt list.
     */
    public void setDoorphoneVisible(boolean enabled) {

        if (doorphoneVisible && !enabled) {
            this.doorphoneVisible = false;
            remove(doorphoneModel);
        } else if (!doorphoneVisible && enabled) {
            this.doorphoneVisible = true;
            updateData(alarmSetInfoModel);
        }
    }

    public void setStateSource(LongIdSet stateSource) {

        this.stateSource = stateSource;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        AppLog.verbose(TAG, "getHeaderView: position=" + position);
        long headerId = getHeaderId(position);
        View view;

        // A recycled header is kept only when its Long tag equals this header id, so a lock header
        // never reuses a sensor header's view.
        if (convertView != null && headerId == (long) convertView.getTag()) {
            view = convertView;
        } else if (isDoorphoneOrAlarmSet(headerId)) {
            view = inflater.inflate(R.layout.item_line, parent, false);
            view.setTag(headerId);
        } else {
            ItemModel itemModel;

            if (headerId == DeviceCategory.ElectricLock.getNo()) {
                itemModel = lockItemModel;
            } else if (headerId >= DeviceCategory.Sensor.getNo()) {
                itemModel = sensorItemModel;
            } else {
                return null;
            }
            // Every header except the one at position 0 gets true.
            itemModel.setFirst(position != 0);
            // Throws if setStateSource was never called, since stateSource starts null.
            itemModel.setSelected(stateSource.contains(headerId));

            // A fresh binding is inflated whenever the recycled view cannot be kept, and its tag
            // is set to the header id for the reuse check above.
            ClosingUpStateHeaderBinding binding = ClosingUpStateHeaderBinding.inflate(inflater, parent, false);
            binding.setItem(itemModel);
            view = binding.getRoot();
            view.setTag(headerId);
        }
        return view;
    }

    /**
     * Example: with the doorphone visible and data holding 2 nodes and 3 sensors, the list becomes
     * [doorphone, alarm set, n1, n2, s1, s2, s3], the lock header count is 2, and the sensor item
     * and total counts are 3. With null data or the error-file flag set, only the doorphone row
     * (if visible) remains and both counts are 0.
     */
    public void updateData(ClosingUpAlarmSetInfoListModel alarmSetInfoModel) {

        AppLog.info(TAG, "updateData");
        this.alarmSetInfoModel = alarmSetInfoModel;
        List<Object> models = new ArrayList<>();
        if (doorphoneVisible) models.add(doorphoneModel);

        List<DeviceItem> nodeModelList;
        List<SensorAlarmModelFactory> sensorModelList;
        boolean isErrorSensorStatus;
        int openSensorNum;
        // 防犯モード判定　エラーファイルフラグがtrueの場合は空を設定
        if (alarmSetInfoModel == null || alarmSetInfoModel.isErrorFileFlg()) {
            nodeModelList = new ArrayList<>();
            sensorModelList = new ArrayList<>();
            isErrorSensorStatus = false;
            openSensorNum = 0;
        } else {
            // The alarm-set row is listed only when the data is usable.
            models.add(this.alarmSetInfoModel);
            nodeModelList = this.alarmSetInfoModel.getNodeModelList();
            sensorModelList = this.alarmSetInfoModel.getSensorModelList();
            isErrorSensorStatus = this.alarmSetInfoModel.isErrorSensorStatus();
            openSensorNum = this.alarmSetInfoModel.getOpenSensorNum();
        }
        nodeCount = nodeModelList.size();
        sensorCount = sensorModelList.size();
        models.addAll(nodeModelList);
        models.addAll(sensorModelList);

        Context context = getContext();
        lockItemModel.setItemCount(nodeCount);
        lockItemModel.setTitle(context.getString(R.string.lbl_closing_up_electric_lock_title));
        lockItemModel.setSubtitle(context.getString(R.string.lbl_closing_up_electric_lock_subtitle));

        sensorItemModel.setItemCount(sensorCount);
        sensorItemModel.setTitle(context.getString(R.string.lbl_closing_up_sensor_title));
        // Checks alarmSetInfoModel for null again because the empty branch also runs for null
        // data.
        sensorItemModel.setSubtitle(context.getString(
            alarmSetInfoModel != null && alarmSetInfoModel.hasCrescentSensor()
                ? R.string.lbl_closing_up_sensor_subtitle2
                : R.string.lbl_closing_up_sensor_subtitle));
        // On the empty branch the error status stays false and the open count stays 0.
        sensorItemModel.setErrorStatus(isErrorSensorStatus);
        sensorItemModel.setOpenCount(openSensorNum);
        sensorItemModel.setTotalCount(sensorCount);

        // Turning auto-notify off keeps clear and addAll from each firing a change, so the list
        // sees a single notifyDataSetChanged with the complete new contents.
        setNotifyOnChange(false);
        clear();
        addAll(models);
        notifyDataSetChanged();

        // 前回結果をクリアして再取得
        for (DeviceItem node : nodeModelList) {
            // Node list entries must be NodeModel or this cast throws. This runs after the list is
            // replaced, once for every node in the new data.
            ControllableModel model = ((NodeModel) node).getControllableModel();
            model.clearLastResult();
            model.getDetail(true);
        }
    }

    /**
     * Returns DeviceCategory numbers, which also serve as header ids. Crescent sensors count as
     * sensors because CrescentSensorModel is a SensorAlarmModelFactory, which bindCrescent passing
     * it to bind requires.
     */
    @Override
    public int getItemViewType(int position) {

        Object item = getItem(position);
        if (item != null) {
            if (item instanceof DoorphoneConnectModel) return DeviceCategory.Doorphoneconnect.getNo();
            if (item instanceof ClosingUpAlarmSetInfoListModel) return DeviceCategory.AlarmSetInfo.getNo();
            if (item instanceof NodeModel) return DeviceCategory.ElectricLock.getNo();
            if (item instanceof SensorAlarmModelFactory) return DeviceCategory.Sensor.getNo();
        }
        // Null items and unknown classes fall to Empty, which gets no header view.
        return DeviceCategory.Empty.getNo();
    }

    /**
     * Each branch reuses convertView only when its tag marks the same kind of row. Otherwise it
     * inflates a new row and stores its holder, or the doorphone marker string, as the tag. An
     * item matching no branch returns convertView unchanged, which may be null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DeviceItem item = (DeviceItem) getItem(position);
        View view = convertView;

        if (item instanceof DoorphoneConnectModel) {  // ドアホン連動
            // The doorphone row has no holder and no data binding; it needs only the string tag
            // for reuse.
            if (convertView == null || convertView.getTag() == null || !"doorphone".equals(convertView.getTag())) {
                view = inflater.inflate(R.layout.item_closing_up_doorphone_line, parent, false);
                view.setTag("doorphone");
            } else view = convertView;
        } else if (item instanceof ClosingUpAlarmSetInfoListModel) {  // 警戒設定
            ClosingUpAlarmSetInfoListModel model = (ClosingUpAlarmSetInfoListModel) item;
            ViewHolderAlarmSet viewHolder;

            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolderAlarmSet)) {
                view = inflater.inflate(ViewHolderAlarmSet.layoutId, parent, false);
                viewHolder = new ViewHolderAlarmSet(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderAlarmSet) convertView.getTag();
                view = convertView;
            }
            viewHolder.bind(getContext(), model);
        } else if (item instanceof CrescentSensorModel) {  // クレセントセンサー
            // Crescent sensors are tested before plain sensors, since they would also match the
            // SensorAlarmModelFactory branch.
            CrescentSensorModel model = (CrescentSensorModel) item;
            ViewHolderCrescentSensor viewHolder;

            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolderCrescentSensor)) {
                view = inflater.inflate(ViewHolderCrescentSensor.layoutId, parent, false);
                viewHolder = new ViewHolderCrescentSensor(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderCrescentSensor) convertView.getTag();
                view = convertView;
            }
            viewHolder.bindCrescent(getContext(), model);
        } else if (item instanceof SensorAlarmModelFactory) {  // センサー
            SensorAlarmModelFactory model = (SensorAlarmModelFactory) item;
            ViewHolderSensor viewHolder;

            // Exact class comparison, not instanceof, keeps a crescent holder from being reused
            // for a plain sensor. Both use one layout, and plain bind never hides the slash and
            // lock-status views that bindCrescent makes visible.
            if (convertView == null || convertView.getTag() == null || convertView.getTag().getClass() != ViewHolderSensor.class) {
                view = inflater.inflate(ViewHolderSensor.layoutId, parent, false);
                viewHolder = new ViewHolderSensor(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderSensor) convertView.getTag();
                view = convertView;
            }
            viewHolder.bind(getContext(), model);
        } else if (item instanceof NodeModel) {
            NodeModel model = (NodeModel) item;
            ViewHolderNode viewHolder;

            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolderNode)) {
                view = inflater.inflate(ViewHolderNode.layoutId, parent, false);
                viewHolder = new ViewHolderNode(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderNode) convertView.getTag();
                view = convertView;
            }
            // lockItemModel goes to the holder as the sink for this node's on, off or unknown
            // state.
            viewHolder.bind(getContext(), model, lockItemModel);
        }
        return view;
    }

    /**
     * ListView needs every getItemViewType result to be below this count, so every DeviceCategory
     * number used above must fall under getGroupCount.
     */
    @Override
    public int getViewTypeCount() {
        return DeviceCategory.getGroupCount();
    }

    @Override
    public boolean isEnabled(int position) {
        DeviceItem item = (DeviceItem) getItem(position);
        if (item instanceof DoorphoneConnectModel) return true;
        if (item instanceof ClosingUpAlarmSetInfoListModel) return true;
        if (item instanceof SensorAlarmModelFactory) return false;
        // Sensor rows are never clickable, lock nodes only when controllable, and doorphone and
        // alarm-set rows always; anything else is disabled.
        return item instanceof NodeModel && ((NodeModel) item).isControllable();
    }

    /**
     * Keeps one ControllableModel subscription per row view. When a recycled view is bound to
     * another node, the old listener is unsubscribed and a new one created. Each callback first
     * checks that its model is still the holder's current one, so late results for a previous node
     * never touch the reused views.
     */
    @SuppressWarnings("unused")
    static class ViewHolderNode {
        static final String TAG = ViewHolderNode.class.getSimpleName();
        static int layoutId = R.layout.item_closing_up_detail_line2;

        @BindView(R.id.label_text_view)
        TextView labelTextView;
        @BindView(R.id.value_text_view)
        TextView valueTextView;
        @BindView(R.id.progressbar)
        View progressBar;

        /**
         * Null until the first bind; afterwards it is the model of the node last bound.
         */
        private ControllableModel model;
        private ItemModel statusSink;
        private ControllableModel.DetailListener listener;

        ViewHolderNode(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The listener captures the context and model of the bind that created it. The model check
         * in each callback compares that captured model against the holder's field.
         */
        private ControllableModel.DetailListener createListener(Context context, ControllableModel model) {

            return new ControllableModel.DetailListener() {
                @Override
                public void onLoadStarted() {
                    if (model != ViewHolderNode.this.model) return;
                    AppLog.info(TAG, "onStartLoading: ");
                    showProgress(context);
                }

                @Override
                public void onLoadFinished() {
                    if (model != ViewHolderNode.this.model) return;
                    AppLog.info(TAG, "onEndLoading: ");
                }

                @Override
                public void onResultReceived(ErrorCode errorCode, BaseDeviceController controller) {
                    if (model != ViewHolderNode.this.model) return;
                    AppLog.info(TAG, "onReceiveProperties: ");
                    int color;

                    // The summary text comes from the controller. The colour and state come from
                    // the active property that the display master names for this device type and
                    // use case.
                    hideProgress();
                    controller.showSummary(context, valueTextView);
                    DisplayMaster master = PropertyDefinitionManager.getDisplayMaster(
                        controller.getDeviceType().getNo(),
                        controller.getUseCaseNo());
                    DeviceProperty property = controller.findPropertyByPropNo(master.getActivePropNo());
                    // When isPrimaryInGetParams is false, the state counts as unknown and the
                    // value is drawn in the error colour.
                    if (property.isPrimaryInGetParams()) {
                        // Only the first original value is tested against the master's on values.
                        if (master.getActiveInfo().isOnValue(property.getOriginalValue(0))) {
                            color = R.color.text_on;
                            statusSink.markOn(model.getId());
                        } else {
                            color = R.color.text_off;
                            statusSink.markOff(model.getId());
                        }
                    } else {
                        color = R.color.text_error;
                        statusSink.markUnknown(model.getId());
                    }
                    valueTextView.setTextColor(ContextCompat.getColor(context, color));
                }

                // A failed request and an error result are handled the same way: disconnect text,
                // error colour and unknown state.
                @Override
                public void onRequestFailed(ApiResult result) {
                    if (model != ViewHolderNode.this.model) return;
                    AppLog.info(TAG, "onError: ");
                    hideProgress();
                    valueTextView.setText(R.string.back_panel_disconnect);
                    valueTextView.setTextColor(ContextCompat.getColor(context, R.color.text_error));
                    statusSink.markUnknown(model.getId());
                }

                @Override
                public void onResultError(boolean success, ErrorCode code, BaseDeviceController controller) {
                    if (model != ViewHolderNode.this.model) return;
                    AppLog.info(TAG, "onErrorElt: ");
                    hideProgress();
                    valueTextView.setText(R.string.back_panel_disconnect);
                    valueTextView.setTextColor(ContextCompat.getColor(context, R.color.text_error));
                    statusSink.markUnknown(model.getId());
                }

                // Does nothing, so a cancelled load leaves the progress bar and the updating text
                // shown.
                @Override
                public void onCancelled() {
                }
            };
        }

        /**
         * Shown on the first subscription and on every rebind, until a result or failure callback
         * replaces the text and colour.
         */
        private void showProgress(Context context) {

            progressBar.setVisibility(View.VISIBLE);
            valueTextView.setTextColor(ContextCompat.getColor(context, R.color.text_error));
            valueTextView.setVisibility(View.VISIBLE);
            valueTextView.setText(R.string.closing_up_update_door_status);
        }

        private void hideProgress() {

            progressBar.setVisibility(View.INVISIBLE);
        }

        /**
         * The label and sink are refreshed on every call. The subscription changes only when the
         * node's ControllableModel differs from the current one, so rebinding to the same model
         * keeps the existing listener.
         */
        void bind(Context context, NodeModel nodeModel, ItemModel statusSink) {

            this.statusSink = statusSink;
            labelTextView.setText(nodeModel.getDisplayName(context));

            // The first bind uses subscribeDetail. A rebind to another model unsubscribes the
            // previous listener and then uses subscribeLastDetail(listener, false).
            if (model == null) {
                AppLog.info(TAG, "bind: init");
                model = nodeModel.getControllableModel();
                listener = createListener(context, model);
                showProgress(context);
                model.subscribeDetail(listener);
            } else if (model != nodeModel.getControllableModel()) {
                AppLog.info(TAG, "bind: rebind");
                if (listener != null) model.unsubscribeDetail(listener);
                model = nodeModel.getControllableModel();
                listener = createListener(context, model);
                showProgress(context);
                model.subscribeLastDetail(listener, false);
            }
        }
    }

    /**
     * Shows the alarm-mode status of the alarm-set row as text plus colour.
     */
    static class ViewHolderAlarmSet {
        @BindView(R.id.alarm_set_label_text_view)
        TextView labelTextView;
        @BindView(R.id.alarm_set_value_text_view)
        TextView valueTextView;

        static int layoutId = R.layout.item_closing_up_detail_line;

        ViewHolderAlarmSet(View view) {

            ButterKnife.bind(this, view);
        }

        void bind(Context context, ClosingUpAlarmSetInfoListModel alarmSetInfoModel) {

            labelTextView.setText(alarmSetInfoModel.getDisplayName(context));

            int stringId;
            // Defaults to the on colour, so StatusPartOn, which sets no colour, is drawn like
            // StatusOn.
            int textColor = R.color.text_on;
            switch (alarmSetInfoModel.getAlarmModeStatus()) {
                case StatusOn:
                    textColor = R.color.text_on;
                    stringId = R.string.lbl_closing_up_status_on;
                    break;
                case StatusPartOn:
                    stringId = R.string.lbl_closing_up_status_part_on;
                    break;
                case StatusOff:
                    textColor = R.color.text_off;
                    stringId = R.string.lbl_closing_up_status_off;
                    break;
                case StatusExcluded:
                    textColor = R.color.text_off;
                    stringId = R.string.lbl_closing_up_status_excluded;
                    break;
                // Any other status is shown as disconnected in the off colour.
                default:
                    textColor = R.color.text_off;
                    stringId = R.string.lbl_closing_up_status_disconnected;
                    break;
            }
            valueTextView.setText(context.getString(stringId));
            valueTextView.setTextColor(ContextCompat.getColor(context, textColor));
        }
    }

    /**
     * Shows a sensor's name, contact state and battery warning; also serves as the base of the
     * crescent holder.
     */
    static class ViewHolderSensor {
        @BindView(R.id.label_text_view)
        TextView labelTextView;
        @BindView(R.id.closed_status_text_view)
        TextView closedStatusTextView;
        @BindView(R.id.battery_image_view)
        ImageView batteryImageView;

        static int layoutId = R.layout.item_closing_up_detail_line_sensor;

        ViewHolderSensor(View view) {

            ButterKnife.bind(this, view);
        }

        void bind(Context context, SensorAlarmModelFactory sensorModel) {

            labelTextView.setText(sensorModel.getDisplayName(context));

            int stringId;
            int textColor;
            // Constants are compared on the left, so a null contact state falls to the
            // disconnected branch instead of throwing.
            if (ContactState.Closed.equals(sensorModel.getContactState())) {
                stringId = R.string.lbl_closing_up_sensor_status_close;
                textColor = R.color.text_on;
            } else if (ContactState.Open.equals(sensorModel.getContactState())) {
                stringId = R.string.lbl_closing_up_sensor_status_on;
                textColor = R.color.text_off;
            } else {
                stringId = R.string.lbl_closing_up_sensor_status_disconnected;
                textColor = R.color.text_error;
            }
            closedStatusTextView.setText(context.getString(stringId));
            closedStatusTextView.setTextColor(ContextCompat.getColor(context, textColor));

            int batteryIcon = 0;  // 0 clears the icon
            // Disappear shows the empty battery icon and Low the half icon; any other status,
            // including null, leaves none.
            if (BatteryStatus.Disappear.equals(sensorModel.getBatteryStatus())) {
                batteryIcon = R.drawable.boil_image_battery_empty;
            } else if (BatteryStatus.Low.equals(sensorModel.getBatteryStatus())) {
                batteryIcon = R.drawable.boil_image_battery_half;
            }
            batteryImageView.setImageResource(batteryIcon);
        }
    }

    /**
     * Adds lock state to a sensor row, using the same layout as ViewHolderSensor.
     */
    static class ViewHolderCrescentSensor extends ViewHolderSensor {
        @BindView(R.id.slash_text_view)
        TextView slashTextView;
        @BindView(R.id.lock_status_text_view)
        TextView lockStatusTextView;

        static int layoutId = R.layout.item_closing_up_detail_line_sensor;

        ViewHolderCrescentSensor(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Fills the shared sensor fields first, then makes the slash and lock-status views
         * visible.
         */
        void bindCrescent(Context context, CrescentSensorModel crescentSensorModel) {

            super.bind(context, crescentSensorModel);
            slashTextView.setVisibility(View.VISIBLE);
            lockStatusTextView.setVisibility(View.VISIBLE);

            int stringId;
            int textColor;
            // Locked uses the on colour and Unlocked the off colour. Any other or null lock state
            // gets the disconnected text in the error colour.
            if (LockState.Locked.equals(crescentSensorModel.getLockState())) {
                stringId = R.string.lbl_closing_up_crescent_status_lock;
                textColor = R.color.text_on;
            } else if (LockState.Unlocked.equals(crescentSensorModel.getLockState())) {
                stringId = R.string.lbl_closing_up_crescent_status_unlock;
                textColor = R.color.text_off;
            } else {
                stringId = R.string.lbl_closing_up_crescent_status_disconnected;
                textColor = R.color.text_error;
            }
            lockStatusTextView.setText(context.getString(stringId));
            lockStatusTextView.setTextColor(ContextCompat.getColor(context, textColor));
        }
    }
}
