/*
 * Lists the device kinds the model layer knows, each with an integer code and, for a few, a string
 * resource for a type label. valueOf(int) maps a code back to its constant, while
 * convertFromEltParams picks a constant from a broader device category plus two numeric code
 * strings. The two differ on unknown input: valueOf(int) returns INVALID and convertFromEltParams
 * returns null. The is* helpers test membership in small fixed groups of constants.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model;

import com.zennolor.jp.hems.app.R;

public enum DeviceType
{
    // ECO
    ECO_LINK_AIRCON(3),
    ECO_LINK_FUEL_CELL(9),
    ECO_LINK_ECO_CUTE(11),
    ECO_LINK_TEMPERATURE_HUMIDITY(12),
    ECO_LINK_AIRQUALITY(13),
    ECO_LINK_SHUTTER(14),
    ECO_LINK_WINDOW_SASH(15),
    ECO_LINK_RANGE_HOOD(16),
    ECO_LINK_SENSOR_WINDOW(17),
    ECO_LINK_SENSOR_DELIVERY_BOX(18, R.string.cs_device_type_delivery_box),
    ECO_LINK_SENSOR_CALLING(19, R.string.cs_device_type_calling),
    ECO_LINK_SENSOR_CRESCENT(20, R.string.cs_device_type_crescent),
    ECO_LINK_HEAT_EXCHANGE_UNIT(21),

    // 有線LAN
    WIRED_LAN_AIRCON(33),
    WIRED_LAN_FUEL_CELL(35),
    WIRED_LAN_ECO_CUTE(36),
    WIRED_LAN_STORAGE_BATTERY_ELIIY_POWER(38),
    WIRED_LAN_LIGHT(39),
    WIRED_LAN_AD_NET_ADAPTER(42),
    WIRED_LAN_SHUTTER(43),
    WIRED_LAN_STORAGE_BATTERY_LITHIUM_ION(44),
    WIRED_LAN_STORAGE_BATTERY_STANDALONE(45),
    WIRED_LAN_STORAGE_BATTERY_SOCHIKU(46),
    WIRED_LAN_V2H(47),
    WIRED_LAN_FLOOR_HEATER(52),
    WIRED_LAN_GAS_WATER_HEATER(53),
    WIRED_LAN_ALAUNO(56, R.string.common_alauno_label_full),
    WIRED_LAN_ELSEEV(58),
    WIRED_LAN_WARM_FACTORY(60),
    WIRED_LAN_AIRCON_AIRY(61),
    WIRED_LAN_AIRCON_AIRY_HOTWATER(62),


    WIRED_LAN_DISHWASHER(70),
    WIRED_LAN_IAQSensor(71),
    WIRED_LAN_AIRQUALITY(72),
    WIRED_LAN_BLIND(73),

    // JEMA
    JEMA_SHUTTER(66),
    JEMA_FLOOR_HEATER(67),
    JEMA_ELECTRIC_LOCK(68),

    // CATS
    CATS_ECO_CUTE(100),
    CATS_STORAGE_BATTERY(101),

    HOUSING_ALARM(145, R.string.cs_device_type_housing_alarm),
    XLINK_LIGHT(146),

    /**
     * No device has code -1; valueOf also returns this constant for any code not listed above.
     */
    INVALID(-1);

    /**
     * Every code above is different, so the first match in valueOf's scan is the only match.
     */
    private int type;
    /**
     * Only constants built with the two-argument constructor carry a text id; for all others
     * getTextId returns the int default, 0.
     */
    private int textId;

    private DeviceType(int type)
    {
        this.type = type;
    }

    private DeviceType(int type, int textId)
    {
        this.type = type;
        this.textId = textId;
    }

    public int getType()
    {
        return this.type;
    }

    public int getTextId()
    {
        return this.textId;
    }

    public boolean isAircon()
    {
        // Covers only the ECO_LINK and WIRED_LAN aircons, so WIRED_LAN_AIRCON_AIRY and
        // WIRED_LAN_AIRCON_AIRY_HOTWATER return false.
        return (ECO_LINK_AIRCON == this) || (WIRED_LAN_AIRCON == this);
    }

    public boolean isAirQualty()
    {
        // WIRED_LAN_IAQSensor is not part of this group; it is tested separately by
        // isIAQSensorUnit.
        return (ECO_LINK_AIRQUALITY == this) || (WIRED_LAN_AIRQUALITY == this);
    }

    public boolean isTemperatureHumiditySensor()
    {
        return ECO_LINK_TEMPERATURE_HUMIDITY == this;
    }

    public boolean isHeatExchangeUnit() { return ECO_LINK_HEAT_EXCHANGE_UNIT == this; }

    public boolean isIAQSensorUnit() { return WIRED_LAN_IAQSensor == this; }

    /**
     * Overloads the enum's valueOf(String) with a linear scan over values(). For example,
     * valueOf(12) returns ECO_LINK_TEMPERATURE_HUMIDITY and valueOf(999) returns INVALID.
     */
    public static DeviceType valueOf(int type)
    {
        for (DeviceType elt: DeviceType.values())
        {
            if (type == elt.getType())
            {
                return elt;
            }
        }

        return INVALID;
    }

    /**
     * Chooses the protocol-specific constant for a device category, given the category from the
     * device package and two decimal code strings. A null string or an unmatched combination
     * yields null. deviceType must be non-null, because switching on a null enum throws
     * NullPointerException.
     */
    public static DeviceType convertFromEltParams(
        com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType deviceType,
        String majorCode,
        String minorCode)
    {
        if ((null == majorCode) || (null == minorCode))
        {
            return null;
        }

        // Integer.parseInt reads decimal, so "10" becomes 10, which equals 0x0a below. A
        // non-numeric string throws NumberFormatException before any matching happens.
        int major = Integer.parseInt(majorCode);
        int minor = Integer.parseInt(minorCode);

        switch (deviceType)
        {
        case AirCon:
            // For example, AirCon with majorCode "12" and minorCode "11" gives major 0x0c and
            // minor 0x0b, so this branch returns WIRED_LAN_AIRCON. Codes "11" and "12" return
            // ECO_LINK_AIRCON instead.
            if (((0x0a == major) || (0x0c == major)) && (0x0b == minor))
            {
                return WIRED_LAN_AIRCON;
            }
            else if (((0x0a == major) || (0x0b == major)) && (0x0c == minor))
            {
                return ECO_LINK_AIRCON;
            }
            // Each break falls through to the final return null, so a known category with
            // unmatched codes behaves like an unknown one.
            break;

        case FuelCell:
            if ((0x0a == major) && (0x0c == minor))
            {
                return ECO_LINK_FUEL_CELL;
            }
            else if (((0x0b == major) || (0x0c == major) || (0x0d == major)) && (0x0b == minor))
            {
                return WIRED_LAN_FUEL_CELL;
            }
            break;

        case EcoCute:
            if ((0x0a == major) && (0x0b == minor))
            {
                return WIRED_LAN_ECO_CUTE;
            }
            else if ((0x0a == major) && (0x0c == minor))
            {
                return ECO_LINK_ECO_CUTE;
            }
            else if ((0x0a == major) && ((0x0d <= minor) && (minor <= 0x0f)))
            {
                return CATS_ECO_CUTE;
            }
            break;

        case Light:
            if (((0x0b == major) || (0x0c == major)) && (0x0b == minor))
            {
                return WIRED_LAN_LIGHT;
            }
            else if (((0x0d == major) || (0x0e == major)) && (0x12 == minor))
            {
                return XLINK_LIGHT;
            }
            break;

        case AdNetAdapter:
            if ((0x0a == major) && (0x0b == minor))
            {
                return WIRED_LAN_AD_NET_ADAPTER;
            }
            break;

        case Shutter:
            if (((0x0b == major) || (0x0c == major) || (0x0d == major)) &&
                (0x0b == minor))
            {
                return WIRED_LAN_SHUTTER;
            }
            else if (((0x0b == major) || (0x0c == major) || (0x0d == major)) &&
                (0x0c == minor))
            {
            return ECO_LINK_SHUTTER;
            }
            else if ((0x0e == major) && (0x0b == minor))
            {
                return JEMA_SHUTTER;
            }
            break;

        case StorageBattery:
            if ((0x0a == major) && (0x0b == minor))
            {
                return WIRED_LAN_STORAGE_BATTERY_ELIIY_POWER;
            }
            else if ((0x0b == major) && (0x10 == minor))
            {
                return WIRED_LAN_STORAGE_BATTERY_LITHIUM_ION;
            }
            else if ((0x0c == major) && (0x10 == minor))
            {
                return WIRED_LAN_STORAGE_BATTERY_STANDALONE;
            }
            else if ((0x0d == major) && (0x10 == minor))
            {
                return WIRED_LAN_STORAGE_BATTERY_SOCHIKU;
            }
            else if ((0x0d == major) && ((0x0d <= minor) && (minor <= 0x0f)))
            {
                return CATS_STORAGE_BATTERY;
            }
            break;

        case Blind:
            if (((0x0b == major) || (0x0c == major)) &&
                (0x0b == minor))
            {
                return WIRED_LAN_BLIND;
            }
            break;

        case RangeHood:
            if ((0x0a == major) && (0x0c == minor))
            {
                return ECO_LINK_RANGE_HOOD;
            }
            break;

        case WindowSash:
            if ((0x0a == major) && (0x0c == minor))
            {
                return ECO_LINK_WINDOW_SASH;
            }
            break;

        case ElectricLock:
            if ((0x0b == major) && (0x0b == minor))
            {
                return JEMA_ELECTRIC_LOCK;
            }
            break;

        case FloorHeating:
            if ((0x0a == major) && (0x0b == minor))
            {
                return WIRED_LAN_FLOOR_HEATER;
            }
            else if ((0x0b == major) && (0x0b == minor))
            {
                return JEMA_FLOOR_HEATER;
            }
            break;

        case GasWaterHeaters:
            if ((0x0a == major) && (0x0b == minor))
            {
                return WIRED_LAN_GAS_WATER_HEATER;
            }
            break;

        case Alauno:
            if ((0x0a == major) && (0x0b == minor))
            {
                return WIRED_LAN_ALAUNO;
            }
            break;

        case Elseev:
            if ((0x0a == major) && (0x0b == minor))
            {
                return WIRED_LAN_ELSEEV;
            }
            break;

        case ComfortableAiry:
            if ((0x0a == major) && (0x0b == minor))
            {
                return WIRED_LAN_AIRCON_AIRY;
            }
            else if ((0x0b == major) && (0x0b == minor))
            {
                return WIRED_LAN_AIRCON_AIRY_HOTWATER;
            }
            break;

        case HeatExchangeUnit:
            if ((0x0a == major) && (0x0c == minor)) {
                return ECO_LINK_HEAT_EXCHANGE_UNIT;
            }
            break;

        case WarmFactory:
            if ((0x0a == major) && (0x0b == minor)) {
                return WIRED_LAN_WARM_FACTORY;
            }
            break;

        case AirCleaner:
            if (((0x0a == major) || (0x0b == major)) && (0x0c == minor)) {
                return ECO_LINK_AIRQUALITY;
            }
            else if (((0x0c == major) || (0x0d == major) || (0x0e == major) || (0x0f == major)) && (0x0b == minor)) {
                return WIRED_LAN_AIRQUALITY;
            }
            break;

        case Dishwasher:
            if ((0x0a == major) && (0x0b == minor))
            {
                return WIRED_LAN_DISHWASHER;
            }
            break;

        case V2H:
            if (((0x0b == major) || (0x0c == major) || (0x0d == major)) && (0x0b == minor))
            {
                return WIRED_LAN_V2H;
            }
            break;
        }

        // Categories with no case here also land on this line. This method never returns INVALID,
        // ECO_LINK_TEMPERATURE_HUMIDITY, the ECO_LINK_SENSOR constants, WIRED_LAN_IAQSensor or
        // HOUSING_ALARM.
        return null;
    }
}
