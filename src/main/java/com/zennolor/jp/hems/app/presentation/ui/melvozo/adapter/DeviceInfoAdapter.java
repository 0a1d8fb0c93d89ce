/*
 * Feeds a sticky-header list with five groups of rows: bulk items, two scene groups, controllable
 * devices and device-state items, each kept in its own adapter-owned list. getItem walks the
 * groups in the order set by setItemTypes and maps a flat position to an item, getItemViewType
 * turns the item's class into a GroupType number, and getHeaderId reuses that number so rows of
 * one group share a header. getView picks a view holder by item class and reuses it from the
 * recycled view's tag. Device holders subscribe to each model's detail updates and drop callbacks
 * for a model they no longer show, while device and scene holders reload icons whenever
 * notifyIconLoaded fires the shared iconLoadSignal.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import app.comfort.resolver.BaseDeviceController;
import app.comfort.resolver.IconResolverControl;
import app.comfort.resolver.TimerControl;

import alarm.AbstractAlarmSensorModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import analytics.AppSettings;

import app.util2.AppLog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.CallingAlarmSensorModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.DeliveryBoxAlarmSensorModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.HousingAlarmParentModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkOffModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableSceneModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.GroupType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.AdNetAdapterModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.CmapDeviceProvider;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.LongIdSet;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.viewholder.BaseControllableViewHolder;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.viewholder.ViewHolderHousingAlarm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The ArrayAdapter is built without a backing list; getCount, getItem and the group lists below
 * replace it, so ArrayAdapter's own add or clear do not change what is shown.
 */
public class DeviceInfoAdapter extends ArrayAdapter<DeviceItem> implements StickyListHeadersAdapter {

    private static final String logTag = DeviceInfoAdapter.class.getSimpleName();

    /**
     * Holds only Alauno; in the controller path of onResultReceived a device of this type keeps
     * its error image hidden even when the controller reports status on.
     */
    private static Set<DeviceType> alaunoDeviceTypes = Collections.unmodifiableSet(new HashSet<DeviceType>() {
        {
            add(DeviceType.Alauno);
        }
    });

    /**
     * Static, so the nested holders and listeners read these colors directly; each new adapter
     * overwrites both from its own context, and both come from device_list_default_text.
     */
    static int loadingTextColor;
    static int defaultTextColor;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Owned by the caller and read on every device bind: false starts a fresh detail load with the
     * loading text, true only shows a result the model already holds.
     */
    private final AtomicBoolean loadingFlag;
    private final LifecycleOwner lifecycleOwner;
    /**
     * Created on first use by getSceneItem and reused for every empty row of scene group 0;
     * secondScenePlaceholder does the same for group 1.
     */
    private EmptyScene firstScenePlaceholder;
    private EmptyScene secondScenePlaceholder;
    /**
     * Order in which getItem lays out the groups. It starts empty, so until setItemTypes is called
     * every position maps to null and getView shows empty rows, even though getCount already
     * counts all groups.
     */
    private List<GroupType> itemTypes = new ArrayList<>();
    private OnIconClickListener iconClickListener = null;
    private ErrorListener errorListener = null;
    /**
     * This and the other group lists are never reassigned; updateAllData and setDevices clear and
     * refill them in place, and sortDeviceStates sorts in place.
     */
    private List<DeviceItem> bulkItems = new ArrayList<>();
    /**
     * シーン：シーングループ
     */
    private List<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel> deviceGroups = new ArrayList<>();
    private List<ControllableModel> deviceItems = new ArrayList<>();
    private List<DeviceItem> deviceStateItems = new ArrayList<>();
    /**
     * Header ids of collapsed groups; while it is null, getHeaderView leaves the arrow image as
     * the layout sets it.
     */
    private LongIdSet iconStateChecker = null;
    /**
     * Carries no data: only its change notification matters, telling every observing holder to
     * reload its icon.
     */
    private final MutableLiveData iconLoadSignal = new MutableLiveData();
    /**
     * While true, isEnabled returns false for every row.
     */
    private boolean orderEditing = false;

    /**
     * super gets no item list; data enters through updateAllData, which replaces null lists with
     * empty ones and notifies.
     */
    public DeviceInfoAdapter(Context context, int layoutRes, LifecycleOwner lifecycleOwner, List<DeviceItem> bulkList, List<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel> groupList, List<ControllableModel> deviceList, List<DeviceItem> deviceStateList, final AtomicBoolean lastLoadingFlag) {
        super(context, layoutRes);
        this.lifecycleOwner = lifecycleOwner;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.loadingFlag = lastLoadingFlag;
        loadingTextColor = ContextCompat.getColor(context, R.color.device_list_default_text);
        defaultTextColor = ContextCompat.getColor(context, R.color.device_list_default_text);

        updateAllData(bulkList, groupList, deviceList, deviceStateList);
    }

    /**
     * Returns null instead of throwing when the index is past the loaded groups, so getHeaderView
     * can fall back to an empty title.
     */
    private com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel getDeviceGroup(int groupIndex) {
        if (groupIndex < deviceGroups.size()) {
            return deviceGroups.get(groupIndex);
        }
        return null;
    }

    /**
     * position is the flat list position and firstIndex is where this scene group starts. A row
     * past the group's model list gets the group's placeholder: with no answer yet getSceneCount
     * reports 1 row, and if the list is empty, index 0 is past it and the placeholder comes back.
     * groupType is below deviceGroups.size() here, because getSceneCount returns 0 rows for any
     * other group.
     */
    private DeviceItem getSceneItem(int groupType, int position, int firstIndex) {
        int index = position - firstIndex;
        com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel deviceGroup = deviceGroups.get(groupType);
        List<ControllableSceneModel> controllableSceneModelList = deviceGroup.getControllableSceneModelList();
        if (index < controllableSceneModelList.size()) {
            return controllableSceneModelList.get(index);
        }
        return groupType == 0? getFirstScenePlaceholder(deviceGroup): getSecondScenePlaceholder(deviceGroup);
    }

    /**
     * The cast requires the view passed by ViewHolderHousingAlarm's click to be a
     * UserRoomDeviceIconImageLayout; with no icon listener set, nothing happens.
     */
    private void onHousingIconClick(HousingAlarmParentModel targetModel, View view) {
        OnIconClickListener listener = iconClickListener;
        if (listener != null) {
            listener.onHousingAlarmIconClick((UserRoomDeviceIconImageLayout) view, targetModel);
        }
    }

    /**
     * Orders two items by where their cmap device types stand in contentsList; a type not in the
     * list gets indexOf -1 and sorts ahead of all listed types. For example with contentsList [A,
     * B], an item of B against one of A gives 1 - 0 = 1, so A comes first. Both items must
     * implement CmapDeviceProvider or the cast throws.
     */
    private static int compareByDeviceType(List<?> contentsList, DeviceItem item1, DeviceItem item2) {
        com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType deviceType1 = ((CmapDeviceProvider) item1).getCmapDeviceType();
        com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType deviceType2 = ((CmapDeviceProvider) item2).getCmapDeviceType();

        return contentsList.indexOf(deviceType1) - contentsList.indexOf(deviceType2);
    }

    /**
     * Reached from a device holder's onResultError, and only for error code S01.
     */
    private void notifyErrorUpdating() {
        AppLog.info(logTag, "notifyErrorUpdating");
        ErrorListener listener = errorListener;
        if (listener != null) {
            listener.onErrorUpdating();
        }
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Sorts the adapter's own deviceStateItems in place; Collections.sort is stable, so items of
     * the same type keep their relative order. Pass false only when a later call will notify, or
     * the list keeps showing the old order.
     */
    public void sortDeviceStates(boolean isNotify) {
        List<?> contentsList = AppSettings.getContentsList();
        Collections.sort(deviceStateItems, (item1, item2) -> DeviceInfoAdapter.compareByDeviceType(contentsList, item1, item2));

        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all four groups at once. Items are copied into the adapter's lists, so later
     * changes to the caller's lists have no effect until the next update; a null argument empties
     * that group. Notifies on every call.
     */
    public void updateAllData(List<DeviceItem> bulks, List<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel> groups, List<ControllableModel> devices, List<DeviceItem> stateList) {
        AppLog.info(logTag, "updateAllData");
        if (bulks == null) {
            bulks = new ArrayList<>();
        }
        if (groups == null) {
            groups = new ArrayList<>();
        }
        if (devices == null) {
            devices = new ArrayList<>();
        }
        if (stateList == null) {
            stateList = new ArrayList<>();
        }
        bulkItems.clear();
        bulkItems.addAll(bulks);
        deviceGroups.clear();
        deviceGroups.addAll(groups);
        deviceItems.clear();
        deviceItems.addAll(devices);
        deviceStateItems.clear();
        deviceStateItems.addAll(stateList);

        notifyDataSetChanged();
    }

    /**
     * Like updateAllData but for the device group only; with notifyImmediately false the caller
     * must notify later.
     */
    public void setDevices(List<ControllableModel> devices, boolean notifyImmediately) {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        deviceItems.clear();
        deviceItems.addAll(devices);

        if (notifyImmediately) {
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Headers are keyed by view type, so StickyListHeaders starts a new header wherever the group
     * changes: Scene1 and Scene2 rows get separate headers, and Alauno devices carry the
     * device-state header id.
     */
    @Override
    public long getHeaderId(int position) {
        return getItemViewType(position);
    }

    /**
     * A new header view is inflated on every call; the passed-in view is not reused.
     */
    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        AppLog.verbose(logTag, "getHeaderView: position=" + position);

        view = inflater.inflate(R.layout.device_list_sticky_header, parent, false);
        TextView textView = view.findViewById(R.id.sticky_header_text);
        ImageView imageView = view.findViewById(R.id.sticky_header_image);

        ViewGroup viewGroup = view.findViewById(R.id.sticky_header_container);
        // The header at the first position has its container hidden, so the top group shows no
        // title bar.
        if (position == 0) {
            viewGroup.setVisibility(View.GONE);
        } else {
            viewGroup.setVisibility(View.VISIBLE);
        }

        long headerId = getHeaderId(position);
        LongIdSet checker = iconStateChecker;
        // Collapsed groups get the collapsed arrow and all others the expanded one.
        if (checker != null) {
            if (checker.contains(headerId)) {
                imageView.setImageResource(R.drawable.icon_header_collapsed);
            } else {
                imageView.setImageResource(R.drawable.icon_header_expanded);
            }
        }

        String headerText;
        if (headerId == GroupType.Bulk.getNo()) {
            headerText = context.getString(R.string.comfort_header_bulk);
        } else if (headerId >= GroupType.Scene1.getNo() && headerId < GroupType.Bulk.getNo()) {
            // This range test needs every scene GroupType number to lie at or above Scene1 and
            // below Bulk. The title comes from the group the row's scene belongs to, found by its
            // adNetAdapterIndex, and is empty when that group is not loaded.
            com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel deviceGroup = getDeviceGroup(((ControllableSceneModel) getItem(position)).getAdNetAdapterIndex());
            headerText = null != deviceGroup ? deviceGroup.getSceneHeaderName(context) : "";
        } else if (headerId == GroupType.DeviceState.getNo()) {
            headerText = context.getString(R.string.comfort_header_device_states);
        } else {
            // Any other id, Empty included, falls back to the devices title.
            headerText = context.getString(R.string.comfort_header_devices);
        }
        textView.setText(headerText);
        return view;
    }

    /**
     * Sums all groups whatever itemTypes holds. For example 2 bulk items, scene group 0 still
     * waiting (1 row), scene group 1 allowed with 3 scenes, 4 devices and no states give 2 + 1 + 3
     * + 4 + 0 = 10.
     */
    @Override
    public int getCount() {
        return bulkItems.size() + getSceneCount(0) + getSceneCount(1) + deviceItems.size() + deviceStateItems.size();
    }

    /**
     * Decided by the item's class, not by which list holds it; a null item from getItem counts as
     * Empty.
     */
    @Override
    public int getItemViewType(int position) {
        DeviceItem item = getItem(position);
        if (item == null) {
            return GroupType.Empty.getNo();
        }

        // AdNetAdapterModel rows are filed under Bulk for headers, although getView gives them
        // their own layout.
        if (item instanceof ControllableBulkModel || item instanceof ControllableBulkOffModel || item instanceof AdNetAdapterModel) {
            return GroupType.Bulk.getNo();
        } else if (item instanceof ControllableSceneModel) {
            // The scene test comes before the ControllableModel one, so a scene is classed by its
            // adNetAdapterIndex: 0 gives Scene1, any other value Scene2.
            if (((ControllableSceneModel) item).getAdNetAdapterIndex() == 0) {
                return GroupType.Scene1.getNo();
            } else {
                return GroupType.Scene2.getNo();
            }
        } else if (item instanceof ControllableModel) {
            // Alauno devices from the device list are reported as DeviceState, not Device.
            if (DeviceType.Alauno.equals(((ControllableModel) item).getDeviceType())) {
                return GroupType.DeviceState.getNo();
            } else {
                return GroupType.Device.getNo();
            }
        } else if (item instanceof AbstractAlarmSensorModel || item instanceof HousingAlarmParentModel) {
            return GroupType.DeviceState.getNo();
        }
        return GroupType.Empty.getNo();
    }

    /**
     * Walks the groups in {@code itemTypes} order and returns the item at the given flat list position,
     * or {@code null} if the position lies beyond all groups.
     */
    @Override
    public DeviceItem getItem(int index) {
        // firstIndex is where the current group starts in the flat list and lastSize where the
        // next one would start. For example with itemTypes [Bulk, Scene1, Device], 2 bulk items, 1
        // scene row and 3 devices, index 4 passes Bulk (ends at 2) and Scene1 (ends at 3) and
        // returns deviceItems.get(4 - 3). A group absent from itemTypes adds no rows here.
        int firstIndex = 0;
        for (GroupType groupType: itemTypes) {
            switch (groupType) {
                case Bulk:
                    int lastSize = firstIndex + bulkItems.size();
                    if (index < lastSize) {
                        return bulkItems.get(index - firstIndex);
                    }
                    firstIndex = lastSize;
                    break;

                case Scene1:
                    lastSize = firstIndex + getSceneCount(0);
                    if (index < lastSize) {
                        return getSceneItem(0, index, firstIndex);
                    }
                    firstIndex = lastSize;
                    break;

                case Scene2:
                    lastSize = firstIndex + getSceneCount(1);
                    if (index < lastSize) {
                        return getSceneItem(1, index, firstIndex);
                    }
                    firstIndex = lastSize;
                    break;

                case Device:
                    lastSize = firstIndex + deviceItems.size();
                    if (index < lastSize) {
                        return deviceItems.get(index - firstIndex);
                    }
                    firstIndex = lastSize;
                    break;

                case DeviceState:
                    lastSize = firstIndex + deviceStateItems.size();
                    if (index < lastSize) {
                        return deviceStateItems.get(index - firstIndex);
                    }
                    firstIndex = lastSize;
                    break;
                // Empty and any other group type take up no positions.
                default:
                    break;
            }
        }

        return null;
    }

    /**
     * Each branch reuses the recycled view only when its tag holds the holder class that branch
     * needs; otherwise it inflates a new row and tags it with a new holder.
     */
    @Override
    public View getView(int index, View view, ViewGroup parent) {
        DeviceItem item = getItem(index);
        View returnView;

        // Scene placeholders report isEmpty, so they land here too; the empty row is inflated anew
        // each time.
        if (item == null || item.isEmpty()) {
            return inflater.inflate(R.layout.device_list_empty_item, parent, false);
        }

        if (item instanceof ControllableBulkModel || item instanceof ControllableBulkOffModel) {
            final ViewHolderBulk viewHolder;
            if (view != null && view.getTag() != null && view.getTag() instanceof ViewHolderBulk) {
                viewHolder = (ViewHolderBulk) view.getTag();
            } else {
                view = inflater.inflate(R.layout.device_list_bulk_item, parent, false);
                viewHolder = new ViewHolderBulk(view);
                view.setTag(viewHolder);
            }

            viewHolder.bindBulk(context, item);
            returnView = view;
        } else if (item instanceof AdNetAdapterModel) {
            // Inflated fresh with only a count-based title and no tag, so a later branch never
            // reuses this view.
            returnView = inflater.inflate(R.layout.device_list_new_scene_item, parent, false);
            TextView nameView = returnView.findViewById(R.id.bulk_name_text);
            int deviceCount = ((AdNetAdapterModel) item).getCount();
            nameView.setText(context.getString(R.string.scene_new_format, deviceCount));
        } else if (item instanceof ControllableSceneModel) {
            ControllableSceneModel scene = (ControllableSceneModel) item;

            ViewHolderScene viewHolderScene;
            if (view != null && view.getTag() != null && view.getTag() instanceof ViewHolderScene) {
                viewHolderScene = (ViewHolderScene) view.getTag();
            } else {
                View holderView = inflater.inflate(R.layout.device_list_scene_item, parent, false);
                viewHolderScene = new ViewHolderScene(holderView);
                holderView.setTag(viewHolderScene);
                view = holderView;
            }
            viewHolderScene.bindScene(context, scene);
            returnView = view;
        } else if (item instanceof com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel) {
            // A scene group placed in the device list is shown as a device row; when its detail
            // result has no controller, onResultReceived turns it into an on/off summary. The cast
            // requires SceneControllableModel to be a ControllableModel.
            ControllableModel device = (ControllableModel) item;

            ViewHolderDevice viewHolderDevice;
            if (view != null && view.getTag() != null && view.getTag() instanceof ViewHolderDevice) {
                viewHolderDevice = (ViewHolderDevice) view.getTag();
            } else {
                View holderView = inflater.inflate(R.layout.controllable_info_list_item, parent, false);
                viewHolderDevice = new ViewHolderDevice(holderView);
                holderView.setTag(viewHolderDevice);
                view = holderView;
            }
            viewHolderDevice.bindDevice(context, device);
            returnView = view;
        } else if (item instanceof ControllableModel) {
            ControllableModel device = (ControllableModel) item;

            ViewHolderDevice viewHolderDevice;
            if (view != null && view.getTag() != null && view.getTag() instanceof ViewHolderDevice) {
                viewHolderDevice = (ViewHolderDevice) view.getTag();
            } else {
                View holderView = inflater.inflate(R.layout.controllable_info_list_item, parent, false);
                viewHolderDevice = new ViewHolderDevice(holderView);
                holderView.setTag(viewHolderDevice);
                view = holderView;
            }
            viewHolderDevice.bindDevice(context, device);
            returnView = view;
        } else if (item instanceof DeliveryBoxAlarmSensorModel) {
            // Delivery boxes are tested before the calling sensor and use bindDeliveryBox, which
            // adds the box state on top of the sensor fields.
            DeliveryBoxAlarmSensorModel deliveryBox = (DeliveryBoxAlarmSensorModel) item;

            ViewHolderSensor viewHolderSensor;
            if (view != null && view.getTag() != null && view.getTag() instanceof ViewHolderSensor) {
                viewHolderSensor = (ViewHolderSensor) view.getTag();
            } else {
                View holderView = inflater.inflate(R.layout.sensor_info_list_item, parent, false);
                viewHolderSensor = new ViewHolderSensor(holderView);
                holderView.setTag(viewHolderSensor);
                view = holderView;
            }
            viewHolderSensor.bindDeliveryBox(context, deliveryBox);
            returnView = view;
        } else if (item instanceof CallingAlarmSensorModel) {
            CallingAlarmSensorModel callingSensor = (CallingAlarmSensorModel) item;

            ViewHolderSensor viewHolderSensor;
            if (view != null && view.getTag() != null && view.getTag() instanceof ViewHolderSensor) {
                viewHolderSensor = (ViewHolderSensor) view.getTag();
            } else {
                View holderView = inflater.inflate(R.layout.sensor_info_list_item, parent, false);
                viewHolderSensor = new ViewHolderSensor(holderView);
                holderView.setTag(viewHolderSensor);
                view = holderView;
            }
            viewHolderSensor.bindSensor(context, callingSensor);
            returnView = view;
        } else if (item instanceof HousingAlarmParentModel) {
            // Housing alarms share the sensor layout, but a recycled sensor row carries a
            // ViewHolderSensor tag, so it is not reused here and a new row is inflated; the same
            // holds the other way round.
            HousingAlarmParentModel housingAlarm = (HousingAlarmParentModel) item;

            ViewHolderHousingAlarm viewHolderHousingAlarm;
            if (view != null && view.getTag() != null && view.getTag() instanceof ViewHolderHousingAlarm) {
                viewHolderHousingAlarm = (ViewHolderHousingAlarm) view.getTag();
            } else {
                View holderView = inflater.inflate(R.layout.sensor_info_list_item, parent, false);
                viewHolderHousingAlarm = new ViewHolderHousingAlarm(holderView);
                holderView.setTag(viewHolderHousingAlarm);
                view = holderView;
            }
            // Set again on each bind so a reused holder reports the alarm it now shows.
            viewHolderHousingAlarm.setClickListener(v -> onHousingIconClick(housingAlarm, v));
            viewHolderHousingAlarm.bind(context, housingAlarm, housingAlarm.isErrorFileFlg(), false);
            returnView = view;
        } else {
            returnView = view;
        }
        return returnView;
    }

    /**
     * ListView needs every getItemViewType result to be at least 0 and below this count, so
     * GroupType numbers must stay inside that range.
     */
    @Override
    public int getViewTypeCount() {
        return GroupType.getGroupCount();
    }

    @Override
    public boolean isEnabled(int index) {
        return !orderEditing;
    }

    /**
     * Returns the adapter's own list, not a copy: changes by the caller show up on the next redraw
     * without any notify.
     */
    public List<DeviceItem> getDeviceStateItems() {
        return deviceStateItems;
    }

    /**
     * The group passed on the first call fixes the placeholder's node id, error flag and type;
     * later calls return that same instance whatever group they pass, and updateAllData does not
     * reset it.
     */
    public EmptyScene getFirstScenePlaceholder(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel deviceGroup) {
        if (firstScenePlaceholder == null) {
            firstScenePlaceholder = new EmptyScene(0, deviceGroup);
        }
        return firstScenePlaceholder;
    }

    public EmptyScene getSecondScenePlaceholder(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel deviceGroup) {
        if (secondScenePlaceholder == null) {
            secondScenePlaceholder = new EmptyScene(1, deviceGroup);
        }
        return secondScenePlaceholder;
    }

    /**
     * Rows a scene group takes: 0 when the group is not loaded or has no children, 1 while no
     * answer has arrived (a placeholder if its list is empty), the full list size when the last
     * answer was allowed, and 0 when it was not. For example a group with children and an allowed
     * answer holding 3 scenes takes 3 rows.
     */
    public int getSceneCount(int groupType) {
        if (groupType < deviceGroups.size()) {
            com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel deviceGroup = deviceGroups.get(groupType);
            if (deviceGroup.hasChildren()) {
                if (!deviceGroup.hasLastResponseStatus()) {
                    return 1;
                } else if (deviceGroup.isLastResponseStatusAllowed()) {
                    return deviceGroup.getControllableSceneModelList().size();
                }
            }
        }
        return 0;
    }

    /**
     * Told by onResultError when a device detail fails with code S01.
     */
    public interface ErrorListener {
        void onErrorUpdating();
    }

    /**
     * Each method is called by the holder of the matching row type with that row's icon layout;
     * sensor and housing alarm rows both use onHousingAlarmIconClick, and bulk rows call none.
     */
    public interface OnIconClickListener {
        void onDeviceIconClick(UserRoomDeviceIconImageLayout iconLayout, ControllableModel model);

        void onHousingAlarmIconClick(UserRoomDeviceIconImageLayout iconLayout, BaseDeviceModel model);

        void onSceneIconClick(UserRoomDeviceIconImageLayout iconLayout, ControllableSceneModel model);
    }

    /**
     * Bulk rows show an icon and a name, and their icon takes no taps.
     */
    class ViewHolderBulk extends BaseControllableViewHolder {
        @BindView(R.id.bulk_icon_image)
        UserRoomDeviceIconImageLayout iconImage;

        @BindView(R.id.bulk_icon_image_overlay)
        View iconImageOverlay;

        @BindView(R.id.bulk_name_text)
        TextView nameText;

        ViewHolderBulk(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Returns without changes for a null context or item, leaving a reused row with its old
         * content. The name is resolved with the adapter's context, not the parameter.
         */
        void bindBulk(Context context, final DeviceItem bulk) {
            if (context == null || bulk == null) {
                return;
            }

            this.setArrowVisible(true);
            iconImage.loadIconImage(bulk);
            iconImageOverlay.setOnClickListener(null);
            iconImageOverlay.setClickable(false);

            nameText.setText(bulk.getDisplayName(DeviceInfoAdapter.this.context));
        }

    }

    /**
     * Shows a controllable device with a live summary. boundModel is the model this holder shows
     * now; most detail callbacks and the icon refresh compare against it, so results arriving for
     * a model the holder showed before are dropped.
     */
    class ViewHolderDevice extends BaseControllableViewHolder {
        ControllableModel.DetailListener detailListener;
        private ControllableModel boundModel;
        private Observer iconObserver;
        private View rootView;

        @BindView(R.id.icon_image_overlay)
        View iconImageOverlay;

        @BindView(R.id.icon_image)
        UserRoomDeviceIconImageLayout iconImage;

        @BindView(R.id.name_text)
        TextView nameText;

        @BindView(R.id.summary_container)
        ViewGroup summaryContainer;

        @BindView(R.id.detail_text)
        TextView summaryTextView;

        @BindView(R.id.summary_progressbar)
        ProgressBar summaryProgressbar;

        @BindView(R.id.error_occurred_image)
        ImageView errorOccurredImage;

        @BindView(R.id.device_state_image)
        ImageView deviceStateImage;

        @BindView(R.id.device_state_text)
        AppCompatTextView deviceStateText;

        ViewHolderDevice(View view) {
            super(view);
            this.rootView = view;
            ButterKnife.bind(this, view);
        }

        private void showErrorText(String text, ProgressBar progressBar, TextView summaryTextView, View errorImage) {
            summaryTextView.setText(text);
            summaryTextView.setTextColor(defaultTextColor);
            progressBar.setVisibility(View.INVISIBLE);
        }

        private void showLoadingState(ProgressBar progressBar, TextView summaryTextView) {
            progressBar.setVisibility(View.VISIBLE);
            summaryTextView.setText(R.string.comfort_state_loading);
            summaryTextView.setTextColor(loadingTextColor);
        }

        /**
         * Builds the listener handed to model.subscribeLastDetail. The error string is resolved
         * once here and the views are captured, so the listener keeps writing to this holder's
         * views, and the boundModel checks stop it once the holder shows another model.
         */
        private ControllableModel.DetailListener createDetailListener(Context context, final ControllableModel model, final ProgressBar progressBar, final TextView summaryTextView, final View errorImage) {

            final String errorText = context.getString(R.string.comfort_state_unavailable);

            return new ControllableModel.DetailListener() {
                @Override
                public void onLoadStarted() {
                    AppLog.info(logTag, "onStartLoading : " + model.getDeviceType());
                    if (model != boundModel) {
                        return;
                    }

                    showLoadingState(progressBar, summaryTextView);
                }

                @Override
                public void onLoadFinished() {
                    AppLog.info(logTag, "onEndLoading : " + model.getDeviceType());
                    if (model != boundModel) {
                        return;
                    }

                    progressBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onCancelled() {
                    progressBar.setVisibility(View.INVISIBLE);
                    summaryTextView.setText(null);
                }

                // With a controller, it writes the summary and picks the error icon and any extra
                // indicator; with no controller, a scene group model gets an on/off summary
                // instead, and any other model only has its spinner and indicators hidden.
                @Override
                public void onResultReceived(ErrorCode status, BaseDeviceController controller) {
                    if (model != boundModel) {
                        return;
                    }

                    AppLog.printf(logTag, "onReceiveProperties: ", model.getDeviceType());
                    progressBar.setVisibility(View.INVISIBLE);
                    // Both indicators start hidden so that only the one matching the device type
                    // can end up visible.
                    deviceStateImage.setVisibility(View.INVISIBLE);
                    deviceStateText.setVisibility(View.INVISIBLE);

                    if (controller != null) {
                        controller.showSummary(context, summaryTextView);

                        // A controller reporting status on shows the error image, except for types
                        // in alaunoDeviceTypes.
                        if (controller.isStatusOn() && !alaunoDeviceTypes.contains(model.getDeviceType())) {
                            errorImage.setVisibility(View.VISIBLE);
                        } else {
                            errorImage.setVisibility(View.GONE);
                        }

                        DeviceType deviceType = controller.getDeviceType();
                        // The casts rely on a HeatExchangeUnit controller being a TimerControl and
                        // a Dishwasher controller an IconResolverControl; a null resource leaves
                        // the indicator hidden.
                        if (deviceType == DeviceType.HeatExchangeUnit) {
                            Integer iconResource = ((TimerControl) controller).getTimerIconRes();
                            if (iconResource != null) {
                                deviceStateText.setVisibility(View.VISIBLE);
                                deviceStateText.setText(iconResource);
                            }
                        } else if (deviceType == DeviceType.Dishwasher) {
                            Integer iconResource = ((IconResolverControl) controller).getIconRes();
                            if (iconResource != null) {
                                deviceStateImage.setVisibility(View.VISIBLE);
                                deviceStateImage.setImageResource(iconResource);
                            }
                        }
                    } else if (model instanceof com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel) {
                        // isAnyOn is three-valued: null shows a hyphen, true the some-on text in
                        // the lighting color, false the all-off text.
                        Boolean isAnyOn = ((com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel) model).isAnyOn();
                        if (isAnyOn == null) {
                            summaryTextView.setTextColor(defaultTextColor);
                            summaryTextView.setText(R.string.common_hyphen);
                        } else if (isAnyOn) {
                            summaryTextView.setText(R.string.lighting_some_on);
                            summaryTextView.setTextColor(ContextCompat.getColor(context, R.color.lighting_on_text));
                        } else {
                            summaryTextView.setTextColor(defaultTextColor);
                            summaryTextView.setText(R.string.lighting_all_off);
                        }
                        if (((com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel) model).isErrorOccurred()) {
                            errorImage.setVisibility(View.VISIBLE);
                        } else {
                            errorImage.setVisibility(View.GONE);
                        }
                    }
                }

                // Shows the unavailable text for any error code; S01 also tells the ErrorListener.
                @Override
                public void onResultError(boolean isMessageError, ErrorCode errorCode, BaseDeviceController controller) {
                    if (model != boundModel) {
                        return;
                    }

                    AppLog.info(logTag, "onErrorElt: status=" + errorCode + ", device=" + model.getDeviceType());
                    showErrorText(errorText, progressBar, summaryTextView, errorImage);

                    if (ErrorCode.S01.equals(errorCode)) {
                        notifyErrorUpdating();
                    }
                }

                // A failed request shows the same unavailable text as an error result but does not
                // tell the ErrorListener.
                @Override
                public void onRequestFailed(ApiResult result) {
                    AppLog.info(logTag, "onError : " + model.getDeviceType());
                    if (model != boundModel) {
                        return;
                    }

                    showErrorText(errorText, progressBar, summaryTextView, errorImage);
                }
            };
        }

        /**
         * Runs when iconLoadSignal fires; the observer passes boundModel as read at that moment,
         * so the icon follows whatever model the holder shows by then.
         */
        private void onIconRefreshed(ControllableModel model, Void aVoid) {
            if (model != boundModel) {
                return;
            }

            iconImage.loadIconImage(model);
        }

        /**
         * Rebinds this holder, which may be reused from another row. The old model's listener is
         * removed first; without this the old model would keep updating these views. Every view is
         * reset before the branches below because a reused row still shows the previous device's
         * state.
         */
        void bindDevice(Context context, final ControllableModel model) {
            if (context == null || model == null) {
                return;
            }

            if (boundModel != null && detailListener != null) {
                boundModel.unsubscribeDetail(detailListener);
                detailListener = null;
            }

            boundModel = model;
            iconImage.loadIconImage(model);
            // Registered once per holder and tied to lifecycleOwner, so LiveData drops it when
            // that owner is destroyed; later binds only change boundModel.
            if (iconObserver == null) {
                iconObserver = aVoid -> onIconRefreshed(boundModel, (Void) aVoid);
                iconLoadSignal.observe(lifecycleOwner, iconObserver);
            }
            // Replaced on each bind so a tap reports the model shown now.
            iconImageOverlay.setOnClickListener(view -> onIconOverlayClick(model, view));
            nameText.setText(model.getDisplayName(DeviceInfoAdapter.this.context));
            errorOccurredImage.setVisibility(View.GONE);
            summaryContainer.setVisibility(View.VISIBLE);
            summaryProgressbar.setVisibility(View.INVISIBLE);
            summaryTextView.setText("");
            deviceStateImage.setVisibility(View.INVISIBLE);
            deviceStateText.setVisibility(View.INVISIBLE);

            // A device that is not controllable gets no arrow, no summary and no detail
            // subscription.
            if (!model.isControllable()) {
                this.setArrowVisible(false);
                summaryContainer.setVisibility(View.GONE);
            } else {
                // Alauno and Dishwasher rows hide the arrow; every other controllable device shows
                // it.
                if (DeviceType.Alauno.equals(model.getDeviceType())) {
                    this.setArrowVisible(false);
                } else if (DeviceType.Dishwasher.equals(model.getDeviceType())) {
                    this.setArrowVisible(false);
                } else {
                    this.setArrowVisible(true);
                }

                // Three cases from the shared loadingFlag: false subscribes with the loading text
                // shown; true with a stored result subscribes without it; true with nothing stored
                // shows the unavailable text and subscribes to nothing, leaving detailListener
                // null so the next bind has nothing to remove.
                if (!loadingFlag.get()) {
                    detailListener = createDetailListener(context, model, summaryProgressbar, summaryTextView, errorOccurredImage);
                    showLoadingState(summaryProgressbar, summaryTextView);
                    model.subscribeLastDetail(detailListener, false);
                } else if (loadingFlag.get() && model.hasLastResult()) {
                    detailListener = createDetailListener(context, model, summaryProgressbar, summaryTextView, errorOccurredImage);
                    model.subscribeLastDetail(detailListener, false);
                } else {
                    showErrorText(context.getString(R.string.comfort_state_unavailable), summaryProgressbar, summaryTextView, errorOccurredImage);
                }
            }
        }

        /**
         * Hands the listener this holder's icon layout, not the tapped overlay view.
         */
        private void onIconOverlayClick(ControllableModel model, View view) {
            if (iconClickListener != null) {
                iconClickListener.onDeviceIconClick(iconImage, model);
            }
        }
    }

    /**
     * Shows a scene; like the device holder it registers one icon observer, which reloads the icon
     * of whatever scene is bound when the signal fires.
     */
    class ViewHolderScene extends BaseControllableViewHolder {
        @BindView(R.id.scene_icon_image_overlay)
        View iconImageOverlay;

        @BindView(R.id.scene_icon_image)
        UserRoomDeviceIconImageLayout iconImage;

        @BindView(R.id.scene_name_text)
        TextView nameText;

        @BindView(R.id.error_occurred_image)
        ImageView errorOccurredImage;

        private ControllableSceneModel boundScene;
        private Observer iconObserver;

        ViewHolderScene(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The observer passes boundScene, so the icon reloaded is always that of the scene shown
         * at that moment.
         */
        private void onIconRefreshed(ControllableSceneModel scene, Void aVoid) {
            iconImage.loadIconImage(scene);
        }

        void bindScene(Context context, final ControllableSceneModel scene) {
            if (context == null || scene == null) {
                return;
            }

            // The error image shows only for an off scene that also reports an error.
            errorOccurredImage.setVisibility((scene.isOffScene() && scene.isErrorOccurred()) ? View.VISIBLE : View.GONE);

            boundScene = scene;
            iconImage.loadIconImage(scene);
            if (iconObserver == null) {
                iconObserver = aVoid -> onIconRefreshed(boundScene, (Void) aVoid);
                iconLoadSignal.observe(lifecycleOwner, iconObserver);
            }
            iconImageOverlay.setOnClickListener(view -> onIconOverlayClick(scene, view));
            nameText.setText(scene.getDisplayName(DeviceInfoAdapter.this.context));
            this.setArrowVisible(scene.isControllable());
        }

        private void onIconOverlayClick(ControllableSceneModel scene, View view) {
            if (iconClickListener != null) {
                iconClickListener.onSceneIconClick(iconImage, scene);
            }
        }
    }

    /**
     * Shows an alarm sensor; it extends no holder base class, so there is no arrow to set.
     */
    class ViewHolderSensor {
        @BindView(R.id.icon_image_overlay)
        View iconImageOverlay;

        @BindView(R.id.icon_image)
        UserRoomDeviceIconImageLayout iconImage;

        @BindView(R.id.name_text)
        TextView nameText;

        @BindView(R.id.battery_image)
        ImageView batteryImage;

        @BindView(R.id.detail_text)
        TextView detailText;

        ViewHolderSensor(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Sensor icon taps go to onHousingAlarmIconClick with this holder's icon layout.
         */
        private void onIconOverlayClick(AbstractAlarmSensorModel alarm, View view) {
            if (iconClickListener != null) {
                iconClickListener.onHousingAlarmIconClick(iconImage, alarm);
            }
        }

        /**
         * A failed file read shows the unavailable text and clears the battery image with resource
         * 0. Otherwise the detail text is cleared and the battery image shows the low or empty
         * icon for Low and Disappear, and nothing for any other status.
         */
        void bindSensor(Context context, final AbstractAlarmSensorModel alarm) {
            if (context == null || alarm == null) {
                return;
            }

            iconImage.loadIconImage(alarm);
            iconImageOverlay.setOnClickListener(view -> onIconOverlayClick(alarm, view));
            nameText.setText(alarm.getDisplayName(DeviceInfoAdapter.this.context));

            if (alarm.isGetFileFailed()) {
                detailText.setText(R.string.comfort_state_unavailable);
                detailText.setTextColor(DeviceInfoAdapter.defaultTextColor);
                batteryImage.setImageResource(0);
            } else {
                detailText.setText(null);

                int batteryIconRes;
                switch (alarm.getBatteryStatus()) {
                    case Low:
                        batteryIconRes = R.drawable.icon_sensor_battery_low;
                        break;
                    case Disappear:
                        batteryIconRes = R.drawable.icon_sensor_battery_empty;
                        break;
                    default:
                        batteryIconRes = 0;
                        break;
                }
                batteryImage.setImageResource(batteryIconRes);
            }
        }

        /**
         * Runs bindSensor first and then, when the file was read, replaces the cleared detail text
         * with the box state; for example a Low battery with StatusNone shows the low battery icon
         * and the none text. Any other existence value shows the unknown text.
         */
        void bindDeliveryBox(Context context, final DeliveryBoxAlarmSensorModel alarm) {
            if (context == null || alarm == null) {
                return;
            }

            this.bindSensor(context, alarm);

            if (!alarm.isGetFileFailed()) {
                int strId;
                switch (alarm.getDeliveryExistence()) {
                    case StatusExistence:
                        strId = R.string.delivery_box_exist;
                        break;
                    case StatusNone:
                        strId = R.string.delivery_box_none;
                        break;
                    default:
                        strId = R.string.delivery_box_unknown;
                        break;
                }
                detailText.setText(context.getString(strId));
                // Set here because bindSensor sets the text color only in its failure branch.
                detailText.setTextColor(ContextCompat.getColor(context, R.color.device_list_default_text));
            }
        }
    }

    /**
     * Placeholder item of a scene group that has nothing to show.
     */
    private class EmptyScene extends ControllableSceneModel {
        /**
         * Copies the group's node id, error flag, cmap type, identification number and eoj, with
         * an empty name; the index argument is 0 or 1, matching the scene group it stands in for.
         */
        EmptyScene(int adNetAdapterIndex, com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel deviceGroup) {
            super(adNetAdapterIndex, "", deviceGroup.getNodeId(), null, null,
                    false, null, deviceGroup.isErrorOccurred(),
                    deviceGroup.getCmapDeviceType(), deviceGroup.getIdentificationNumNode(), deviceGroup.getEoj()
            );
        }

        @Override
        public String getDisplayName(Context context) {
            return null;
        }

        @Override
        public String getIconRegisteredTime() {
            return null;
        }

        @Override
        public DeviceItem.IconType getIconType() {
            return null;
        }

        @Override
        public String getId() {
            return null;
        }

        @Override
        public String getName() {
            return null;
        }

        /**
         * getView checks isEmpty before anything else, so this placeholder is shown as the empty
         * row and its null name and id are not read there.
         */
        @Override
        public boolean isEmpty() {
            return true;
        }
    }

    /**
     * Every device and scene holder that has bound at least once observes iconLoadSignal and
     * reloads its own icon.
     */
    public void notifyIconLoaded() {
        AppLog.info(logTag, "notifyIconLoaded");
        // Called on the thread the scene list's answer came on: posted to the main thread.
        iconLoadSignal.postValue(null);
    }

    /**
     * No notify is sent; the new set is used when headers are next built.
     */
    public void setIconStateChecker(LongIdSet iconStateChecker) {
        this.iconStateChecker = iconStateChecker;
    }

    /**
     * Keeps the caller's list itself, not a copy. Its order is the order of the groups on screen;
     * if a group is left out, the last positions, as many as that group holds, map to null and
     * show as empty rows.
     */
    public void setItemTypes(List<GroupType> itemTypes, boolean isNotify) {
        this.itemTypes = itemTypes;

        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    public void setIconClickListener(OnIconClickListener iconClickListener) {
        this.iconClickListener = iconClickListener;
    }

    /**
     * Replaces the device group, ordered by the saved device type order (AppSettings). Types not
     * in that order come first.
     */
    public void setDeviceOrder(List<ControllableModel> devices, boolean notifyImmediately) {
        // Sorts a copy, so the caller's list keeps its order. The order comes from
        // getDefaultFunctionList, not the contents list that sortDeviceStates uses. For example
        // with order [X, Y], devices of types Y, Z, X become Z, X, Y, since Z gets indexOf -1.
        List<?> order = AppSettings.getDefaultFunctionList();
        List<ControllableModel> sorted = new ArrayList<>(devices);
        Collections.sort(sorted, (model1, model2) -> order.indexOf(model1.getDeviceType()) - order.indexOf(model2.getDeviceType()));
        setDevices(sorted, notifyImmediately);
    }

    /**
     * While the order is being edited, rows take no taps.
     */
    public void setOrderEditing(boolean orderEditing) {
        // No notify is sent; isEnabled reads the flag whenever the list asks.
        this.orderEditing = orderEditing;
    }
}
