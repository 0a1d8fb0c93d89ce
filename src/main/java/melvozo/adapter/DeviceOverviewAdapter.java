/*
 * Feeds a sticky-header list from two lists joined end to end, primary items first, and draws each
 * item as a room, temperature-humidity, air-quality or IAQ sensor row according to its runtime
 * class. Room rows fall under header 0 and every other row under header 1, and an optional
 * LongIdSet picks each header's state icon. Row views are reused through holder objects kept in
 * the view tag, and a room row nests three holders over parts of its own layout. Clicks go through
 * private handlers to the optional ItemActionListener, and a row's control area and its body reach
 * different callbacks.
 */
package melvozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import alarm.BatteryStatus;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.AirQualityRatingView;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.CO2RatingView;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.AirQualityModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.IAQSensorModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.LongIdSet;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.RoomModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel;
import app.util2.AppLog;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 複数の機器情報を管理するアダプター<br>
 * 各アイテムの各種クリックリスナーは、このクラス内で処理を完結してしまい、
 * 最終的に、ユーザーのアクションイベントを変換して{@link ItemActionListener}の各イベントに変換する。
 */
public class DeviceOverviewAdapter extends ArrayAdapter implements StickyListHeadersAdapter {

    private static final String TAG = DeviceOverviewAdapter.class.getSimpleName();
    /**
     * Stays null until setListener is called; every click handler checks it, so clicks made before
     * then are dropped.
     */
    private ItemActionListener listener = null;
    /**
     * 要素の表示状態を引き渡すクラス
     */
    private LongIdSet sectionStateProvider = null;
    /**
     * Primary items take positions 0 to size-1 and secondary items follow. The adapter owns both
     * lists and refills them only in updateItems.
     */
    private List primaryItems = new ArrayList<>();
    private List secondaryItems = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public DeviceOverviewAdapter(@NonNull Context context,
                                 int resource, @NonNull List primaryItems, @NonNull List secondaryItems) {
        // No objects are passed, so ArrayAdapter's internal list stays empty; getCount and getItem
        // are overridden to read the two lists here instead.
        super(context, resource);
        inflater = LayoutInflater.from(context);
        this.context = context;
        updateItems(primaryItems, secondaryItems);
    }

    /**
     * Control-area clicks on IAQ sensor, temperature and air-quality rows all go to
     * onDeviceSelected, while a click on the row body goes to that type's own callback.
     */
    private void onIaqSensorIconClick(IAQSensorModel model, View v) {
        if (listener != null) {
            listener.onDeviceSelected(model);
        }
    }

    private void onIaqSensorItemClick(IAQSensorModel model, View v) {
        if (listener != null) {
            listener.onIaqSensorSelected(model);
        }
    }

    /**
     * A room's control area goes to onRoomSelected rather than onDeviceSelected, and its body goes
     * to onRoomItemSelected.
     */
    private void onRoomIconClick(RoomModel model, View v) {
        if (listener != null) {
            listener.onRoomSelected(model);
        }
    }

    private void onRoomItemClick(RoomModel model, View v) {
        if (listener != null) {
            listener.onRoomItemSelected(model);
        }
    }

    private void onTemperatureIconClick(TemperatureInfoModel model, View v) {
        if (listener != null) {
            listener.onDeviceSelected(model);
        }
    }

    private void onTemperatureItemClick(TemperatureInfoModel model, View v) {
        if (listener != null) {
            listener.onTemperatureSelected(model);
        }
    }

    private void onAirQualityIconClick(AirQualityModel model, View v) {
        if (listener != null) {
            listener.onDeviceSelected(model);
        }
    }

    private void onAirQualityItemClick(AirQualityModel model, View v) {
        if (listener != null) {
            listener.onAirQualitySelected(model);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Gives 0 for room rows and 1 for everything else, including type -1. For example, view types
     * 1, 2 and 3 all map to header 1, so those rows share one section.
     */
    @Override
    public long getHeaderId(int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            return type;
        } else {
            return 1;
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        AppLog.verbose(TAG, "getHeaderView" + ": pos=" + position + ", parent=" + parent);
        // convertView is ignored and a fresh header is inflated on every call, so each header
        // starts from the layout's defaults.
        convertView = inflater.inflate(R.layout.expandable_list_group_item, parent, false);
        TextView textView = (TextView) convertView.findViewById(R.id.text);
        ImageView stateView = (ImageView) convertView.findViewById(R.id.group_state);
        ViewGroup iconGroup = (ViewGroup) convertView.findViewById(R.id.icon_group);
        long viewType = getHeaderId(position);
        // The header id (0 or 1) is the key looked up in the provider; with no provider set, the
        // state icon keeps the image it was inflated with.
        if (sectionStateProvider != null) {
            if (sectionStateProvider.contains(viewType)) {
                stateView.setImageResource(
                        R.drawable.action_expand_dvc_s);
            } else {
                stateView.setImageResource(
                        R.drawable.action_collapse_dvc_s);
            }
        }
        int textId;
        if (viewType == 0) {
            textId = R.string.label_room_environment;
            iconGroup.setVisibility(View.GONE);
        } else {
            textId = R.string.label_devices;
            // On the devices header, the icon group shows only when the primary list has at least
            // one item.
            if (primaryItems.size() > 0) {
                iconGroup.setVisibility(View.VISIBLE);
            } else {
                iconGroup.setVisibility(View.GONE);
            }
        }

        String text = context.getString(textId);
        textView.setText(text);
        return convertView;
    }

    /**
     * Returns zero whenever the secondary list is empty, even if there are primary items.
     * Otherwise it returns the sum; for example, 2 primary and 3 secondary items give 5.
     */
    @Override
    public int getCount() {
        if (secondaryItems.size() == 0) {
            return 0;
        }
        return primaryItems.size() + secondaryItems.size();
    }

    /**
     * Maps the runtime class to 0 through 3, matching getViewTypeCount. Any other item keeps -1,
     * the value ListView treats as a type it does not recycle.
     */
    @Override
    public int getItemViewType(int position) {
        DeviceItem item = getItem(position);
        int type = -1;
        if (item == null) {
            return type;
        } else if (item instanceof RoomModel) {
            type = 0;
        } else if (item instanceof TemperatureInfoModel) {
            type = 1;
        } else if (item instanceof AirQualityModel) {
            type = 2;
        } else if (item instanceof IAQSensorModel) {
            type = 3;
        }

        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppLog.debug(TAG, "getView: pos=" + position);
        DeviceItem item = getItem(position);
        // Each branch fills its holder and returns a view tagged for that type; an item of none of
        // the four classes returns convertView unchanged.
        if (item instanceof IAQSensorModel) {
            IAQSensorModel model = (IAQSensorModel) item;
            IaqSensorViewHolder holder;
            // ListView can hand over a view that was built for another row type, so a view is
            // reused only when its tag holds this branch's holder class; otherwise the layout is
            // inflated again.
            if (convertView == null || convertView.getTag() == null ||
                    !(convertView.getTag() instanceof IaqSensorViewHolder)) {
                convertView = inflater.inflate(R.layout.iaq_sensor_details_item, parent, false);
                holder = new IaqSensorViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (IaqSensorViewHolder) convertView.getTag();
            }
            // Controllable rows show the control area and get a click handler. Other rows hide it
            // and clear the listener, so a reused view keeps no handler from its previous model.
            if (model.isControllable()) {
                holder.controlLayout.setVisibility(View.VISIBLE);
                holder.controlLayout.setOnClickListener(v -> onIaqSensorIconClick(model, v));
            } else {
                holder.controlLayout.setVisibility(View.GONE);
                holder.controlLayout.setOnClickListener(null);
            }
            holder.clickArea.setOnClickListener(v -> onIaqSensorItemClick(model, v));
            holder.nameText.setText(model.getName());
            // bind also hides the battery indicator and status text, clearing state that a reused
            // view may still show.
            holder.bind(context, model);
            holder.icon.loadIconImage(model);
        } else if (item instanceof RoomModel) {
            RoomModel model = (RoomModel) item;
            RoomViewHolder holder;
            if (convertView == null || convertView.getTag() == null ||
                    !(convertView.getTag() instanceof RoomViewHolder)) {
                convertView = inflater.inflate(R.layout.room_details_item, parent, false);
                holder = new RoomViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RoomViewHolder) convertView.getTag();
            }
            if (model.isControllable()) {
                holder.controlLayout.setVisibility(View.VISIBLE);
                holder.controlLayout.setOnClickListener(v -> onRoomIconClick(model, v));
            } else {
                holder.controlLayout.setVisibility(View.GONE);
                holder.controlLayout.setOnClickListener(null);
            }
            holder.root.setOnClickListener(v -> onRoomItemClick(model, v));
            holder.nameText.setText(item.getName());
            // Each nested holder hides its rows when the room lacks that model. The sensor holder
            // is bound last because it shares the temperature and air-quality rows: when an IAQ
            // sensor is present, it makes those rows visible and overwrites the values written
            // just before.
            holder.temperatureHolder.bind(context, model.getTemperatureInfoModel());
            holder.airQualityHolder.bind(model.getAirQuality());
            holder.roomSensorHolder.bind(context, model.getIAQSensorModel());
            holder.icon.loadIconImage(model);
        } else if (item instanceof TemperatureInfoModel) {
            TemperatureInfoModel model = (TemperatureInfoModel) item;
            TemperatureViewHolder holder;
            if (convertView == null || convertView.getTag() == null ||
                    !(convertView.getTag() instanceof TemperatureViewHolder)) {
                convertView = inflater.inflate(R.layout.temperature_info_item, parent, false);
                holder = new TemperatureViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TemperatureViewHolder) convertView.getTag();
            }
            if (model.isControllable()) {
                holder.controlLayout.setVisibility(View.VISIBLE);
                holder.controlLayout.setOnClickListener(v -> onTemperatureIconClick(model, v));
            } else {
                holder.controlLayout.setVisibility(View.GONE);
                holder.controlLayout.setOnClickListener(null);
            }
            holder.clickArea.setOnClickListener(v -> onTemperatureItemClick(model, v));
            holder.nameText.setText(model.getName());
            holder.bind(context, model);
            holder.icon.loadIconImage(model);
            // Only this device type gets the extra indicator, and a sensor file error takes
            // precedence over the battery state. bind has already hidden both views, so any other
            // state leaves them hidden.
            if (model.getCmapDeviceType() == DeviceType.ECO_LINK_TEMPERATURE_HUMIDITY) {
                if (model.hasSensorFileError()) {
                    holder.statusText.setText("--");
                    holder.statusText.setVisibility(View.VISIBLE);
                } else if (model.getBatteryStatus() == BatteryStatus.Low) {
                    holder.indicatorImage.setImageResource(R.drawable.state_battery_low_s);
                    holder.indicatorImage.setVisibility(View.VISIBLE);
                } else if (model.getBatteryStatus() == BatteryStatus.Disappear) {
                    holder.indicatorImage.setImageResource(R.drawable.state_battery_death_s);
                    holder.indicatorImage.setVisibility(View.VISIBLE);
                }
            }
        } else if (item instanceof AirQualityModel) {
            AirQualityModel model = (AirQualityModel) item;
            AirQualityViewHolder holder;
            if (convertView == null || convertView.getTag() == null ||
                    !(convertView.getTag() instanceof AirQualityViewHolder)) {
                convertView = inflater.inflate(R.layout.air_quality_item, parent, false);
                holder = new AirQualityViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AirQualityViewHolder) convertView.getTag();
            }
            if (model.isControllable()) {
                holder.controlLayout.setVisibility(View.VISIBLE);
                holder.controlLayout.setOnClickListener(v -> onAirQualityIconClick(model, v));
            } else {
                holder.controlLayout.setVisibility(View.GONE);
                holder.controlLayout.setOnClickListener(null);
            }
            holder.clickArea.setOnClickListener(v -> onAirQualityItemClick(model, v));
            holder.nameText.setText(item.getName());
            holder.bind(model);
            holder.icon.loadIconImage(model);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of values getItemViewType returns, 0 through 3; a larger
        // type value would break ListView's view recycling.
        AppLog.debug(TAG, "getViewTypeCount");
        // 0:部屋 1:気温・湿度 2:空気質 3:IAQセンサ
        return 4;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * Searches only the secondary list, in order, and returns the first element whose sameDevice
     * accepts the argument, or null if none does. Each element is cast to BaseDeviceModel, so the
     * list may hold only that type.
     */
    public BaseDeviceModel findSameDevice(BaseDeviceModel device) {
        if (secondaryItems != null) {
            for (Object deviceItem : secondaryItems) {
                BaseDeviceModel tDevice = (BaseDeviceModel) deviceItem;
                if (tDevice.sameDevice(device)) {
                    return tDevice;
                }
            }
        }
        return null;
    }

    /**
     * Reads the primary list first, then the secondary list offset by the primary size; for
     * example, with 2 primary items, position 3 reads secondary index 1. A position past both
     * lists throws from List.get.
     */
    @Override
    public DeviceItem getItem(int position) {
        DeviceItem item;
        if (position < primaryItems.size()) {
            item = (DeviceItem) primaryItems.get(position);
        } else {
            position -= primaryItems.size();
            item = (DeviceItem) secondaryItems.get(position);
        }
        return item;
    }

    /**
     * セクションの表示状態プロバイダを設定<br>
     *
     * @param stateProvider 状態プロバイダ
     */
    public void setSectionStateProvider(LongIdSet stateProvider) {
        sectionStateProvider = stateProvider;
    }

    /**
     * 各種アクションリスナーを設定<br>
     *
     * @param listener リスナー
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * アイテムを更新
     *
     * @param primaryItems   主アイテムリスト
     * @param secondaryItems 従アイテムリスト
     */
    public void updateItems(@NonNull List primaryItems,
                            @NonNull List secondaryItems) {
        // Items are copied into the adapter's own lists, so later changes to the caller's lists
        // are not seen until the next call.
        this.primaryItems.clear();
        this.primaryItems.addAll(primaryItems);
        this.secondaryItems.clear();
        this.secondaryItems.addAll(secondaryItems);
        if (this.primaryItems == null) {
            this.primaryItems = new ArrayList<>();
        }
        if (this.secondaryItems == null) {
            this.secondaryItems = new ArrayList<>();
        }
        // One notification redraws both sections after both lists have been replaced.
        notifyDataSetChanged();
    }

    /**
     * アイテムの各種アクションリスナー
     */
    public interface ItemActionListener {
        /**
         * 機器が選択されたとき<br>
         *
         * @param model 選択された{@link BaseDeviceModel}
         */
        void onDeviceSelected(BaseDeviceModel model);

        /**
         * IAQセンサアイテムが選択されたとき<br>
         *
         * @param model 選択された{@link IAQSensorModel}
         */
        void onIaqSensorSelected(@NonNull IAQSensorModel model);

        /**
         * 気温・湿度アイテムが選択されたとき<br>
         *
         * @param model 選択された{@link TemperatureInfoModel}
         */
        void onTemperatureSelected(@NonNull TemperatureInfoModel model);

        /**
         * 空気質データアイテムが選択されたとき<br>
         *
         * @param model 選択された{@link AirQualityModel}
         */
        void onAirQualitySelected(@NonNull AirQualityModel model);

        /**
         * 部屋が選択されたとき
         *
         * @param model 選択された{@link RoomModel}
         */
        void onRoomSelected(@NonNull RoomModel model);

        /**
         * 部屋アイテムが選択されたとき<br>
         *
         * @param model 選択された{@link RoomModel}
         */
        void onRoomItemSelected(@NonNull RoomModel model);
    }

    /**
     * Holds the views of a stand-alone IAQ sensor row: temperature and humidity text, three air
     * ratings, and a CO2 rating with its ppm reading.
     */
    static class IaqSensorViewHolder {
        View root;
        UserRoomDeviceIconImageLayout icon;
        TextView nameText;
        View clickArea;
        TextView statusText;
        ImageView indicatorImage;
        TextView temperatureText;
        TextView temperatureSubText;
        TextView humidityLabel;
        TextView humidityText;
        TextView humidityUnitText;
        AirQualityRatingView houseDustRating;
        AirQualityRatingView pm25Rating;
        AirQualityRatingView smellRating;
        CO2RatingView co2Rating;
        TextView ppmText;
        TextView ppmLabel;
        RelativeLayout controlLayout;

        public IaqSensorViewHolder(@NonNull View v) {
            root = v;
            icon = v.findViewById(R.id.device_icon);
            clickArea = v.findViewById(R.id.click_area);
            indicatorImage = v.findViewById(R.id.state_battery);
            statusText = v.findViewById(R.id.input);
            nameText = v.findViewById(R.id.name);
            temperatureText = v.findViewById(R.id.set_temperature);
            temperatureSubText = v.findViewById(R.id.temperature_symbol);
            humidityLabel = v.findViewById(R.id.hu_or_ot_name);
            humidityText = v.findViewById(R.id.hu_or_ot_amount);
            humidityUnitText = v.findViewById(R.id.hu_or_ot_unit);
            houseDustRating = v.findViewById(R.id.hooth);
            pm25Rating = v.findViewById(R.id.pm_25);
            smellRating = v.findViewById(R.id.smell);
            co2Rating = v.findViewById(R.id.co2);
            ppmLabel = v.findViewById(R.id.ppm);
            ppmText = v.findViewById(R.id.amount);
            controlLayout = v.findViewById(R.id.layout_control);
        }

        /**
         * A null model hides the whole row. Otherwise the indicator and status views, when the
         * layout has them, are hidden before the values are written.
         */
        protected void bind(@NonNull Context context, IAQSensorModel model) {
            if (model == null) {
                root.setVisibility(View.GONE);
                return;
            }
            root.setVisibility(View.VISIBLE);
            if (indicatorImage != null) {
                indicatorImage.setVisibility(View.GONE);
            }
            if (statusText != null) {
                statusText.setVisibility(View.GONE);
            }
            temperatureText.setText(model.getDisplayTemperature());
            @ColorRes int temperatureColor = model.getTemperatureColor();
            temperatureText.setTextColor(ContextCompat.getColor(context, temperatureColor));
            temperatureSubText.setTextColor(ContextCompat.getColor(context, temperatureColor));
            humidityLabel.setText(model.getDisplayHumidityOrOutdoorTemperatureName());
            humidityText.setText(model.getDisplayHumidityOrOutdoorTemperature());
            humidityUnitText.setText(model.getDisplayHumidityOrOutdoorTemperatureUnit());
            @ColorRes int humidityColor = model.getHumidityOrOutdoorTemperatureColor();
            humidityText.setTextColor(ContextCompat.getColor(context, humidityColor));
            humidityUnitText.setTextColor(ContextCompat.getColor(context, humidityColor));
            houseDustRating.setValue(model.getHouseDustValue());
            pm25Rating.setValue(model.getPm25Value());
            smellRating.setValue(model.getSmellValue());
            co2Rating.setValue(model.getCo2());
            ppmLabel.setText(context.getString(R.string.label_ppm));
            // -Double.MAX_VALUE marks a missing reading and shows the default text. Any other
            // value is cast to int, which drops the fraction; for example, 412.9 shows as 412.
            if (model.getPpm() != -Double.MAX_VALUE) {
                ppmText.setText(String.valueOf((int) model.getPpm()));
            } else {
                ppmText.setText(R.string.default_value);
            }
            // Runs after both text views are filled, handing them to the CO2 rating view.
            co2Rating.setLabels(ppmText, ppmLabel);
        }
    }

    /**
     * Unlike the other holders, root is the inner common_room view rather than the inflated row,
     * and getView sets the row click on it. The three nested holders work over sub-rows of the
     * same layout, so they share views.
     */
    class RoomViewHolder {
        View root;
        UserRoomDeviceIconImageLayout icon;
        TextView nameText;
        // 空気質モジュールのレイアウトルート
        View airQualityRow;
        // 気温湿度モジュールのレイアウトルート
        View temperatureRow;
        // センサモジュールの各レイアウトルート
        View sensorRowA;
        View sensorRowB;
        TemperatureViewHolder temperatureHolder;
        AirQualityViewHolder airQualityHolder;
        RoomSensorsViewHolder roomSensorHolder;
        RelativeLayout controlLayout;

        public RoomViewHolder(@NonNull View v) {
            icon = v.findViewById(R.id.room_icon);
            root = v.findViewById(R.id.common_room);
            nameText = v.findViewById(R.id.overview_name_text);
            controlLayout = v.findViewById(R.id.layout_control);
            temperatureRow = v.findViewById(R.id.set_temperature_info);
            airQualityRow = v.findViewById(R.id.air_list);
            sensorRowA = v.findViewById(R.id.room_iaq_sensor_1);
            sensorRowB = v.findViewById(R.id.room_iaq_sensor_2);
            temperatureHolder = new TemperatureViewHolder(temperatureRow);
            airQualityHolder = new AirQualityViewHolder(airQualityRow);
            // The arguments become root, co2Block, ratingsBlock and infoBlock, which makes the
            // sensor holder write into the same air-quality and temperature rows that the two
            // holders above also use.
            roomSensorHolder = new RoomSensorsViewHolder(sensorRowA, sensorRowB,
                    airQualityRow, temperatureRow);
        }
    }

    /**
     * Serves both stand-alone temperature rows and the temperature row inside a room layout. bind
     * checks the indicator and status views for null, so it also works on a layout that lacks
     * them.
     */
    static class TemperatureViewHolder {
        View root;
        UserRoomDeviceIconImageLayout icon;
        TextView nameText;
        View clickArea;
        TextView statusText;
        ImageView indicatorImage;
        TextView temperatureText;
        TextView temperatureSubText;
        TextView humidityLabel;
        TextView humidityText;
        TextView humidityUnitText;
        RelativeLayout controlLayout;

        public TemperatureViewHolder(@NonNull View v) {
            root = v;
            icon = v.findViewById(R.id.device_icon);
            clickArea = v.findViewById(R.id.click_area);
            indicatorImage = v.findViewById(R.id.state_battery);
            statusText = v.findViewById(R.id.input);
            nameText = v.findViewById(R.id.name);
            temperatureText = v.findViewById(R.id.set_temperature);
            temperatureSubText = v.findViewById(R.id.temperature_symbol);
            humidityLabel = v.findViewById(R.id.hu_or_ot_name);
            humidityText = v.findViewById(R.id.hu_or_ot_amount);
            humidityUnitText = v.findViewById(R.id.hu_or_ot_unit);
            controlLayout = v.findViewById(R.id.layout_control);
        }

        /**
         * A null model hides root, which is the whole row here, or only the temperature sub-row
         * when used inside a room.
         */
        protected void bind(@NonNull Context context, TemperatureInfoModel model) {
            if (model == null) {
                root.setVisibility(View.GONE);
                return;
            }
            root.setVisibility(View.VISIBLE);
            if (indicatorImage != null) {
                indicatorImage.setVisibility(View.GONE);
            }
            if (statusText != null) {
                statusText.setVisibility(View.GONE);
            }
            temperatureText.setText(model.getDisplayTemperature());
            @ColorRes int temperatureColor = model.getTemperatureColor();
            temperatureText.setTextColor(ContextCompat.getColor(context, temperatureColor));
            temperatureSubText.setTextColor(ContextCompat.getColor(context, temperatureColor));
            humidityLabel.setText(model.getDisplayHumidityOrOutdoorTemperatureName());
            humidityText.setText(model.getDisplayHumidityOrOutdoorTemperature());
            humidityUnitText.setText(model.getDisplayHumidityOrOutdoorTemperatureUnit());
            @ColorRes int humidityColor = model.getHumidityOrOutdoorTemperatureColor();
            humidityText.setTextColor(ContextCompat.getColor(context, humidityColor));
            humidityUnitText.setTextColor(ContextCompat.getColor(context, humidityColor));
        }
    }

    /**
     * Holds three air ratings; within a room row only root and the ratings are used, since getView
     * reads the other fields only on a stand-alone air-quality row.
     */
    static class AirQualityViewHolder {
        View root;
        UserRoomDeviceIconImageLayout icon;
        TextView nameText;
        View clickArea;
        AirQualityRatingView houseDustRating;
        AirQualityRatingView pm25Rating;
        AirQualityRatingView smellRating;
        RelativeLayout controlLayout;

        public AirQualityViewHolder(@NonNull View v) {
            root = v;
            icon = v.findViewById(R.id.device_icon);
            clickArea = v.findViewById(R.id.click_area);
            nameText = v.findViewById(R.id.name);
            houseDustRating = v.findViewById(R.id.hooth);
            pm25Rating = v.findViewById(R.id.pm_25);
            smellRating = v.findViewById(R.id.smell);
            controlLayout = v.findViewById(R.id.layout_control);
        }

        /**
         * A null model hides root; otherwise each rating view gets its value from the model.
         */
        protected void bind(AirQualityModel model) {
            if (model == null) {
                root.setVisibility(View.GONE);
                return;
            }
            root.setVisibility(View.VISIBLE);
            houseDustRating.setValue(model.getHouseDustValue());
            pm25Rating.setValue(model.getPm25Value());
            smellRating.setValue(model.getSmellValue());
        }
    }

    /**
     * Writes IAQ sensor values into four separate rows of a room layout: the CO2 rating in root,
     * the ppm text in co2Block, three ratings in ratingsBlock and temperature and humidity fields
     * in infoBlock.
     */
    static class RoomSensorsViewHolder {
        View root;
        CO2RatingView co2Rating;
        AirQualityRatingView houseDustRating;
        AirQualityRatingView pm25Rating;
        AirQualityRatingView smellRating;
        TextView temperatureText;
        TextView temperatureSubText;
        TextView humidityLabel;
        TextView humidityText;
        TextView humidityUnitText;
        View co2Block;
        View ratingsBlock;
        View infoBlock;

        public RoomSensorsViewHolder(@NonNull View v, View co2Block,
                                     View ratingsBlock, View infoBlock) {
            root = v;
            co2Rating = v.findViewById(R.id.co2);
            this.co2Block = co2Block;
            houseDustRating = ratingsBlock.findViewById(R.id.hooth);
            pm25Rating = ratingsBlock.findViewById(R.id.pm_25);
            smellRating = ratingsBlock.findViewById(R.id.smell);
            this.ratingsBlock = ratingsBlock;
            temperatureText = infoBlock.findViewById(R.id.set_temperature);
            temperatureSubText = infoBlock.findViewById(R.id.temperature_symbol);
            humidityLabel = infoBlock.findViewById(R.id.hu_or_ot_name);
            humidityText = infoBlock.findViewById(R.id.hu_or_ot_amount);
            humidityUnitText = infoBlock.findViewById(R.id.hu_or_ot_unit);
            this.infoBlock = infoBlock;
        }

        protected void bind(@NonNull Context context, IAQSensorModel model) {
            // With no sensor, only the two sensor rows are hidden; ratingsBlock and infoBlock keep
            // whatever visibility the temperature and air-quality holders gave them.
            if (model == null) {
                root.setVisibility(View.GONE);
                co2Block.setVisibility(View.GONE);
                return;
            }
            root.setVisibility(View.VISIBLE);
            co2Block.setVisibility(View.VISIBLE);
            // Forcing the shared rows visible lets sensor values appear even when the room has no
            // separate temperature or air-quality model.
            ratingsBlock.setVisibility(View.VISIBLE);
            infoBlock.setVisibility(View.VISIBLE);
            temperatureText.setText(model.getDisplayTemperature());
            @ColorRes int temperatureColor = model.getTemperatureColor();
            temperatureText.setTextColor(ContextCompat.getColor(context, temperatureColor));
            temperatureSubText.setTextColor(ContextCompat.getColor(context, temperatureColor));
            humidityLabel.setText(model.getDisplayHumidityOrOutdoorTemperatureName());
            humidityText.setText(model.getDisplayHumidityOrOutdoorTemperature());
            humidityUnitText.setText(model.getDisplayHumidityOrOutdoorTemperatureUnit());
            @ColorRes int humidityColor = model.getHumidityOrOutdoorTemperatureColor();
            humidityText.setTextColor(ContextCompat.getColor(context, humidityColor));
            humidityUnitText.setTextColor(ContextCompat.getColor(context, humidityColor));
            houseDustRating.setValue(model.getHouseDustValue());
            pm25Rating.setValue(model.getPm25Value());
            smellRating.setValue(model.getSmellValue());
            co2Rating.setValue(model.getCo2());

            // The ppm views are looked up in co2Block on every bind rather than cached in the
            // constructor.
            TextView ppmText = co2Block.findViewById(R.id.amount);
            TextView ppmLabel = co2Block.findViewById(R.id.ppm);
            ppmLabel.setText(context.getString(R.string.label_ppm));
            // Same rule as the stand-alone sensor row: -Double.MAX_VALUE shows the default text,
            // and any other value is cast to int, which drops the fraction.
            if (model.getPpm() != -Double.MAX_VALUE) {
                ppmText.setText(String.valueOf((int) model.getPpm()));
            } else {
                ppmText.setText(R.string.default_value);
            }
            co2Rating.setLabels(ppmText, ppmLabel);
        }
    }
}
