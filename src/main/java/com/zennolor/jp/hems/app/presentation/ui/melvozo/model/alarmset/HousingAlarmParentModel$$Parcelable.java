/*
 * Carries a HousingAlarmParentModel, with its list of child alarms, through an Android Parcel.
 * writeToParcel and CREATOR start a fresh IdentityCollection. The static write and read share that
 * collection with HousingAlarmDeviceModel$$Parcelable, since the parent writes each child and each
 * child writes its parent back. The collection gives every instance one key, so the second visit
 * to the parent from inside its own list is written and read as just that key, which ends the
 * cycle. Base-class fields and the model's private fields are set by name through InjectionUtil,
 * so these strings are tied to the field names in BaseDeviceModel and HousingAlarmParentModel.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import alarm.AlarmState;
import alarm.BatteryState;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HousingAlarmParentModel$$Parcelable
    implements Parcelable, ParcelWrapper<HousingAlarmParentModel>
{

    private HousingAlarmParentModel wrapped;

    public HousingAlarmParentModel$$Parcelable(HousingAlarmParentModel wrapped) {
        this.wrapped = wrapped;
    }

    public HousingAlarmParentModel getParcel() {
        return wrapped;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(wrapped, parcel, i, new IdentityCollection());
    }

    /**
     * Layout is the key, then the node ID, device ID, node number, eoj, protocol, device type,
     * name, icon, error flag, alarm and battery state and the linked alarms (count, -1 for none,
     * then each through its wrapper) for a new instance. Read must take them in this order.
     */
    public static void write(HousingAlarmParentModel housingalarmparentmodel, Parcel parcel, int i, IdentityCollection parcelidentitymap) {
        // -1 marks an instance not yet written. Any other key is written alone and read back as
        // the same object.
        int j = parcelidentitymap.getKey(housingalarmparentmodel);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(parcelidentitymap.put(housingalarmparentmodel));
            // The node ID, the fields sameDevice compares, the ID getId returns, the shown fields
            // and the linked alarms isControllable counts are written. A linked alarm's parent is
            // this model, already in the map, so only its key is written there.
            parcel.writeString(housingalarmparentmodel.getNodeId());
            parcel.writeString(housingalarmparentmodel.getCmapDeviceId());
            parcel.writeString(housingalarmparentmodel.getIdentificationNumNode());
            parcel.writeString(housingalarmparentmodel.getEoj());
            parcel.writeString(housingalarmparentmodel.getProtocolType() == null ? null : housingalarmparentmodel.getProtocolType().name());
            parcel.writeString(housingalarmparentmodel.getCmapDeviceType() == null ? null : housingalarmparentmodel.getCmapDeviceType().name());
            parcel.writeString(housingalarmparentmodel.getName());
            // iconType is taken straight from BaseDeviceModel's int field rather than through a
            // getter, and is written as a plain int.
            parcel.writeInt(InjectionUtil.getField(int.class, BaseDeviceModel.class, housingalarmparentmodel, "iconType"));
            parcel.writeString(housingalarmparentmodel.getIconRegisteredTime());
            // The error flag is written as 1 or 0, and read gives true only for 1.
            parcel.writeInt(housingalarmparentmodel.isErrorFileFlg() ? 1 : 0);
            parcel.writeString(housingalarmparentmodel.getAlarmState() == null ? null : housingalarmparentmodel.getAlarmState().name());
            parcel.writeString(housingalarmparentmodel.getBatteryState() == null ? null : housingalarmparentmodel.getBatteryState().name());
            List<HousingAlarmDeviceModel> list = housingalarmparentmodel.getDeviceModelList();
            // -1 marks a null list so read can give back null rather than an empty list. For
            // example, a list of two children writes 2 followed by the two child records, and an
            // empty list writes only 0.
            parcel.writeInt(list == null ? -1 : list.size());
            if (list != null) {
                for (HousingAlarmDeviceModel device : list) {
                    // Children keep their list order, since read appends them in the order
                    // written.
                    HousingAlarmDeviceModel$$Parcelable.write(device, parcel, i, parcelidentitymap);
                }
            }
        }
    }

    public static final Creator<HousingAlarmParentModel$$Parcelable> CREATOR = new Creator() {

        public HousingAlarmParentModel$$Parcelable createFromParcel(Parcel parcel) {
            return new HousingAlarmParentModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public HousingAlarmParentModel$$Parcelable[] newArray(int i) {
            return new HousingAlarmParentModel$$Parcelable[i];
        }

    };

    public static HousingAlarmParentModel read(Parcel parcel, IdentityCollection parcelidentitymap)
    {
        int i = parcel.readInt();
        // A known key returns the instance already built, so a parent shared by several children
        // is rebuilt only once. A reserved key, whose object is still being read, ends reading
        // with an exception.
        if(parcelidentitymap.containsKey(i))
        {
            if(parcelidentitymap.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (HousingAlarmParentModel)parcelidentitymap.get(i);
            }
        }
        // Reserved before the fields are read, so a reference back to this object being built is
        // detected.
        int j = parcelidentitymap.reserve();
        HousingAlarmParentModel housingalarmparentmodel = new HousingAlarmParentModel();
        // Stored under the reserved slot at once. If this step came after the list is read, each
        // child's read of its parent would find only a reservation and throw.
        parcelidentitymap.put(j, housingalarmparentmodel);
        // nodeId goes through the setter. The other base-class fields are injected by name into
        // BaseDeviceModel.
        housingalarmparentmodel.setNodeId(parcel.readString());
        InjectionUtil.setField(BaseDeviceModel.class, housingalarmparentmodel, "cmapDeviceId", parcel.readString());
        InjectionUtil.setField(BaseDeviceModel.class, housingalarmparentmodel, "identificationNumNode", parcel.readString());
        InjectionUtil.setField(BaseDeviceModel.class, housingalarmparentmodel, "eoj", parcel.readString());
        String s = parcel.readString();
        // A null string stands for a null enum, and a name matching no constant makes valueOf
        // throw IllegalArgumentException.
        InjectionUtil.setField(BaseDeviceModel.class, housingalarmparentmodel, "protocolType", s == null ? null : ProtocolType.valueOf(s));
        s = parcel.readString();
        InjectionUtil.setField(BaseDeviceModel.class, housingalarmparentmodel, "cmapDeviceType", s == null ? null : DeviceType.valueOf(s));
        InjectionUtil.setField(BaseDeviceModel.class, housingalarmparentmodel, "name", parcel.readString());
        InjectionUtil.setField(BaseDeviceModel.class, housingalarmparentmodel, "iconType", parcel.readInt());
        InjectionUtil.setField(BaseDeviceModel.class, housingalarmparentmodel, "iconRegisteredTime", parcel.readString());
        InjectionUtil.setField(HousingAlarmParentModel.class, housingalarmparentmodel, "errorFileFlg", parcel.readInt() == 1);
        s = parcel.readString();
        InjectionUtil.setField(HousingAlarmParentModel.class, housingalarmparentmodel, "alarmState", s == null ? null : AlarmState.valueOf(s));
        s = parcel.readString();
        InjectionUtil.setField(HousingAlarmParentModel.class, housingalarmparentmodel, "batteryState", s == null ? null : BatteryState.valueOf(s));
        int size = parcel.readInt();
        // A size of -1 gives a null list and skips the loop, and 0 gives an empty list. With size
        // 2 the loop reads two child records and appends them in order.
        List<HousingAlarmDeviceModel> list = size < 0 ? null : new ArrayList<HousingAlarmDeviceModel>();
        for (int k = 0; k < size; k++) {
            // A linked alarm reads back this model from the map, where it was put above.
            list.add(HousingAlarmDeviceModel$$Parcelable.read(parcel, parcelidentitymap));
        }
        InjectionUtil.setField(HousingAlarmParentModel.class, housingalarmparentmodel, "deviceModelList", list);
        // Also stored under the key read from the parcel, so a later record holding that key gets
        // this object.
        parcelidentitymap.put(i, housingalarmparentmodel);
        return housingalarmparentmodel;
    }

}
