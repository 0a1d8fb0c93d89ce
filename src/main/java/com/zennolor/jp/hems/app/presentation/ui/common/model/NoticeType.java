package com.zennolor.jp.hems.app.presentation.ui.common.model;

/**
 * Each constant carries a notice id string, a timeline title string resource and a display type.
 */
public enum NoticeType{
    OVERUSE("101",2131821147, DisplayType.APP),
    ONE_POINT_ADVICE("102",2131821145, DisplayType.POPUP), // popup
    PEAK_ALARM("103",2131821148, DisplayType.POPUP), // popup
    POWER_SAVING_ACTION("104",2131821149, DisplayType.POPUP), // popup
    SYTEFEN_NEW("201",2131821144, DisplayType.APP),
    ECO_MODE("301",2131821124, DisplayType.APP),
    AIR_TEMPERTURE("302",2131821109, DisplayType.APP),
    ENE_FARM_BATH_BOILED("303",2131821125, DisplayType.APP),
    ENE_FARM_TANK_FULLED("304",2131821126, DisplayType.APP),
    BULK_OFF_CONTROL_RESULT("305",2131821113, DisplayType.POPUP), // popup
    OUTSIDE_SCENE_CONTROL_RESULT("306",2131821146, DisplayType.POPUP), // popup
    WATCH_TEMPERATURE_HUMIDITY("307",2131821154, DisplayType.POPUP), // popup
    CLOSING_UP_DOOR("308",2131821115, DisplayType.APP),
    BAGGAGE_DELIVERY("309",2131821112, DisplayType.HISTORY),
    CALL_CALLING("310",2131821114, DisplayType.HISTORY),
    HOME_ALARM("311",2131821140, DisplayType.HISTORY),
    EV_CONSENT_FINISH_ALARM("312",2131821128, DisplayType.APP),
    EV_CONSENT_NOTICE_ALARM("313",2131821129, DisplayType.POPUP), // popup
    /**
     * The HOUSING_ALARM constants share one title resource, as do the ENTERPRISE pair and
     * DEVICE_ERROR with DISHWASHER_ERROR. A title id therefore does not identify a type.
     */
    HOUSING_ALARM_FIRE("314",2131821141, DisplayType.APP),
    HOUSING_ALARM_TEST("315",2131821141, DisplayType.APP),
    HOUSING_ALARM_DISAPPAIR("316",2131821141, DisplayType.APP),
    HOUSING_ALARM_FAILURE_OCCURRED("317",2131821141, DisplayType.POPUP), // popup
    HOUSING_ALARM_REPLACEMENT("318",2131821141, DisplayType.POPUP), // popup
    DEVICE_LIST_UPDATED("319",2131821119, DisplayType.POPUP), // popup
    HEATEXCHANGEUNIT_FILTER_CLEAN("320",2131821138, DisplayType.HISTORY),
    HEATEXCHANGEUNIT_FILTER_EXCHANGE("321",2131821139, DisplayType.HISTORY),
    DISHWASHER_DETERGENT_REPLENISHMENT("322",2131821120, DisplayType.APP),
    HOUSING_ALARM_VENTILATION("323",2131821153, DisplayType.HISTORY),
    LEAVING_ON("401",2131821143, DisplayType.APP),
    APPLIANCE_OFF("402",2131821110, DisplayType.APP),
    GOING_BED("403",2131821132, DisplayType.APP),
    APPLIANCE_ON("404",2131821111, DisplayType.APP),
    DISORDER_REFRIGERATOR("405",2131821123, DisplayType.POPUP), // popup
    DISORDER_ECOCUTE("406",2131821122, DisplayType.POPUP), // popup
    RETURN_HOME("407",2131821150, DisplayType.APP),
    GOING_OUT_NOTIFICATION_SETTING("408",2131821137, DisplayType.POPUP), // popup
    GOING_OUT_NOTIFICATION_SCENE_CONTROL("409",2131821136, DisplayType.POPUP), // popup 
    /**
     * Declared before 410 and 411. fromNoticeId matches by id, so declaration order only affects
     * values() and ordinal().
     */
    GOING_OUT_NOTIFICATION_BULK_OFF("412",2131821135, DisplayType.POPUP), // popup 
    COMING_HOME_DELIVERY_BOX("410",2131821116, DisplayType.POPUP), // popup
    COMING_HOME_SCENE_NOTIFICATION("411",2131821117, DisplayType.POPUP), // popup
    GO_OUT_COME_HOME_NOTIFICATION_ERROR("413",2131821131, DisplayType.POPUP), // popup
    FORGET_TO_CLOSE_WINDOW("414",2131821130, DisplayType.APP),
    GOING_OUT_FORGET_TO_CLOSE("415",2131821134, DisplayType.POPUP), // popup
    GOING_OUT_DETECTION_DEVICE_OFFLINE("416",2131821133, DisplayType.POPUP), // popup

    INFORMATION("1001",2131821142, DisplayType.WEB), // web
    SERVICE_INFO("1002",2131821151, DisplayType.POPUP), // popup
    ENTERPRISE_INFO("1003",2131821127, DisplayType.WEB), // web
    ENTERPRISE_DETAIL_INFO("1004",2131821127, DisplayType.POPUP), // popup
    WEATHER_WARNING("1005",2131821155, DisplayType.POPUP), // popup
    DEVICE_ERROR("1006",2131821118, DisplayType.POPUP), // popup
    DISHWASHER_ERROR("1007",2131821118, DisplayType.POPUP), // popup
    SYSTEM_MESSAGE("901",2131821152, DisplayType.POPUP),  // popup

;

    private final String noticeId;
    private final int timelineTitleId;
    private final DisplayType optValType; 

    private NoticeType(String noticeId, int timelineTitleId, DisplayType optValType) {
        this.noticeId = noticeId;
        this.timelineTitleId = timelineTitleId;
        this.optValType = optValType;
    }

    /**
     * Compares String.valueOf(noticeId) with the id strings, so 305 gives BULK_OFF_CONTROL_RESULT.
     * An unknown id returns null, which callers must check.
     */
    public static NoticeType fromNoticeId(int noticeId) {
        for (NoticeType type : NoticeType.values()) {
            if (String.valueOf(noticeId).equals(type.getNoticeId())) {
                return type;
            }
        }
        return null;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public int getTimelineTitleId() {
        return timelineTitleId;
    }
    
    public boolean isTypeHistory(){
        return (optValType == DisplayType.HISTORY);
    }
    
    /**
     * WEB types count here too, so INFORMATION and ENTERPRISE_INFO return true.
     */
    public boolean isTypePopUpOrWeb(){
        return ((optValType == DisplayType.POPUP) || (optValType == DisplayType.WEB));
    }
    
    /**
     * This is a hand-kept subset of the POPUP types. A new popup type is excluded unless it is
     * added to this switch.
     */
    public boolean isTypePopupNoUrl() {
    
    	 switch (this) {
         case POWER_SAVING_ACTION:
         case BULK_OFF_CONTROL_RESULT:
         case OUTSIDE_SCENE_CONTROL_RESULT:
         case WATCH_TEMPERATURE_HUMIDITY:
         case GOING_OUT_NOTIFICATION_SETTING:
         case GOING_OUT_NOTIFICATION_SCENE_CONTROL:
         case GOING_OUT_NOTIFICATION_BULK_OFF:
         case COMING_HOME_SCENE_NOTIFICATION:
         case GOING_OUT_FORGET_TO_CLOSE:
         case EV_CONSENT_NOTICE_ALARM:
        	 return true;
         default:
             break;
         }

    	 return false;
    }
}
