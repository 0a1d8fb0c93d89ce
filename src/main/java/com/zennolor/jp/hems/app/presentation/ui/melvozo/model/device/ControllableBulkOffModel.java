/*
 * Represents an all-off action for every controllable device of one DeviceKind as a device list
 * item. The kind chosen at construction decides the description lines, icon and node kind, while
 * the held model list supplies the set of cmap device types. Instances come only through the
 * package-private constructor, used here by the parcel reader. Id, name and kind never change
 * after construction.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import android.content.Context;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.parceler.Parcel;

/**
 * 統合一括OFFモデル.
 */
@Parcel
public class ControllableBulkOffModel implements DeviceItem {
    private static final String TAG = ControllableBulkOffModel.class.getSimpleName();

    /**
     * Must be non-null for the switch-based methods and getNodeKind; a switch on a null enum
     * throws NullPointerException.
     */
    private DeviceKind bulkType;
    private String id;
    private String name;
    private List<ControllableModel> modelList;


    /**
     * コンストラクタ (Parcelable).
     *
     * @param bulkType 種別
     * @param id   ID
     * @param name 種別名称
     * @param modelList リスト
     */
    ControllableBulkOffModel(DeviceKind bulkType, String id, String name, List<ControllableModel> modelList) {
        this.id = id;
        this.name = name;
        this.bulkType = bulkType;
        this.modelList = modelList;
    }

    public DeviceKind getBulkType() {
        return bulkType;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIconRegisteredTime() {
        return null;
    }

    @Override
    public IconType getIconType() {
        return IconType.Default;
    }


    public boolean isControllable() {
        return true;
    }

    /**
     * The argument is discarded, matching isControllable always returning true.
     */
    public void setControllable(boolean controllable) {
    }

    @Override
    public boolean isEmpty() {
        return false;
    }


    // 例外ナシ
    @Override
    public String getDisplayName(Context context) {
        return name;
    }

    public List<ControllableModel> getModelList() {
        return modelList;
    }

    /**
     * Distinct cmap device types across all models: models of types 1, 1 and 2 give {1, 2}; the
     * model list must be non-null.
     */
    public Set<Integer> getCmapDeviceTypeList() {
        Set<Integer> set = new HashSet<>();
        for (ControllableModel model : getModelList()) {
            set.add(model.getCmapDeviceType().getType());
        }
        return set;
    }

    /**
     * Description lines for the kind, each with a null description; kinds not listed below give an
     * empty list.
     */
    public List<TitleDescriptionPair> getDetailDescriptionList(Context context) {
        List<TitleDescriptionPair> list = new ArrayList<>();
        DeviceKind bulkType = getBulkType();
        switch (bulkType) {
            // Air conditioners get two lines, the bulk description followed by the timer
            // description.
            case Aircon:
                list.add(new TitleDescriptionPair(context.getString(R.string.device_description_aircon_bulk), null));
                list.add(new TitleDescriptionPair(context.getString(R.string.device_description_aircon_timer), null));
                break;

            case Blind:
                list.add(new TitleDescriptionPair(context.getString(R.string.device_description_blind), null));
                break;

            case FloorHeating:
                list.add(new TitleDescriptionPair(context.getString(R.string.device_description_floor_heating_2), null));
                break;

            case WarmFactory:
                list.add(new TitleDescriptionPair(context.getString(R.string.device_description_airy_2), null));
                break;

            // Shutters get three lines, in this order.
            case Shutter:
                list.add(new TitleDescriptionPair(context.getString(R.string.device_description_shutter_1), null));
                list.add(new TitleDescriptionPair(context.getString(R.string.device_description_shutter_2), null));
                list.add(new TitleDescriptionPair(context.getString(R.string.device_description_shutter_3), null));
                break;

        }
        return list;
    }

    /**
     * Drawable id for the kind, or -1 for any kind not listed, which callers have to handle.
     */
    public int getIconDrawableId() {
        DeviceKind bulkType = getBulkType();
        switch (bulkType) {
            case Aircon:
                return R.drawable.bulk_off_icon_aircon;

            case Blind:
                return R.drawable.bulk_off_icon_blind;

            case FloorHeating:
            // Floor heating and WarmFactory share one icon but get different description texts
            // above.
            case WarmFactory:
                return R.drawable.bulk_off_icon_floor_heating;

            case Shutter:
                return R.drawable.bulk_off_icon_shutter;

            default:

        }
        return -1;
    }

    public int getNodeKind() {
        // Delegates to the kind, so it needs bulkType to be non-null as well.
        return bulkType.getNodeKind();
    }

}
