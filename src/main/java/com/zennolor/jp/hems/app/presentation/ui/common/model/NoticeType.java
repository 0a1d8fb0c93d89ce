/*
 * Catalogues the notice kinds the app handles, giving each a string notice id, a string resource
 * for its timeline title and a DisplayType. fromNoticeId turns a numeric id into a constant by
 * scanning values(). isTypeHistory and isTypePopUpOrWeb classify a constant by its DisplayType,
 * while isTypePopupNoUrl checks a fixed list of constants.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.model;

import com.zennolor.jp.hems.app.R;

public enum NoticeType{
    /**
     * The arguments are the notice id, the timeline title resource and the display type. Ids are
     * unique across all constants, but several constants share a title resource, such as 314 to
     * 318, 1003 with 1004, and 1006 with 1007.
     */
    OVERUSE("101",R.string.notice_title_overuse, DisplayType.APP),
    ONE_POINT_ADVICE("102",R.string.notice_title_one_point, DisplayType.POPUP), // popup
    PEAK_ALARM("103",R.string.notice_title_peak_alarm, DisplayType.POPUP), // popup
    POWER_SAVING_ACTION("104",R.string.notice_title_power_saving, DisplayType.POPUP), // popup
    SYTEFEN_NEW("201",R.string.notice_title_advice_new, DisplayType.APP),
    ECO_MODE("301",R.string.notice_title_eco_mode, DisplayType.APP),
    AIR_TEMPERTURE("302",R.string.notice_title_air_temperature, DisplayType.APP),
    ENE_FARM_BATH_BOILED("303",R.string.notice_title_bath_boiled, DisplayType.APP),
    ENE_FARM_TANK_FULLED("304",R.string.notice_title_tank_full, DisplayType.APP),
    BULK_OFF_CONTROL_RESULT("305",R.string.notice_title_bulk_off_result, DisplayType.POPUP), // popup
    OUTSIDE_SCENE_CONTROL_RESULT("306",R.string.notice_title_outside_scene_result, DisplayType.POPUP), // popup
    WATCH_TEMPERATURE_HUMIDITY("307",R.string.notice_title_temperature_humidity, DisplayType.POPUP), // popup
    CLOSING_UP_DOOR("308",R.string.notice_title_closing_up_door, DisplayType.APP),
    BAGGAGE_DELIVERY("309",R.string.notice_title_baggage_delivery, DisplayType.HISTORY),
    CALL_CALLING("310",R.string.notice_title_call, DisplayType.HISTORY),
    HOME_ALARM("311",R.string.notice_title_home_alarm, DisplayType.HISTORY),
    EV_CONSENT_FINISH_ALARM("312",R.string.notice_title_ev_finish, DisplayType.APP),
    EV_CONSENT_NOTICE_ALARM("313",R.string.notice_title_ev_notice, DisplayType.POPUP), // popup
    HOUSING_ALARM_FIRE("314",R.string.notice_title_housing_alarm, DisplayType.APP),
    HOUSING_ALARM_TEST("315",R.string.notice_title_housing_alarm, DisplayType.APP),
    HOUSING_ALARM_DISAPPAIR("316",R.string.notice_title_housing_alarm, DisplayType.APP),
    HOUSING_ALARM_FAILURE_OCCURRED("317",R.string.notice_title_housing_alarm, DisplayType.POPUP), // popup
    HOUSING_ALARM_REPLACEMENT("318",R.string.notice_title_housing_alarm, DisplayType.POPUP), // popup
    DEVICE_LIST_UPDATED("319",R.string.notice_title_device_list_updated, DisplayType.POPUP), // popup
    HEATEXCHANGEUNIT_FILTER_CLEAN("320",R.string.notice_title_filter_clean, DisplayType.HISTORY),
    HEATEXCHANGEUNIT_FILTER_EXCHANGE("321",R.string.notice_title_filter_exchange, DisplayType.HISTORY),
    DISHWASHER_DETERGENT_REPLENISHMENT("322",R.string.notice_title_detergent, DisplayType.APP),
    HOUSING_ALARM_VENTILATION("323",R.string.notice_title_ventilation, DisplayType.HISTORY),
    LEAVING_ON("401",R.string.notice_title_leaving_on, DisplayType.APP),
    APPLIANCE_OFF("402",R.string.notice_title_appliance_off, DisplayType.APP),
    GOING_BED("403",R.string.notice_title_going_bed, DisplayType.APP),
    APPLIANCE_ON("404",R.string.notice_title_appliance_on, DisplayType.APP),
    DISORDER_REFRIGERATOR("405",R.string.notice_title_disorder_refrigerator, DisplayType.POPUP), // popup
    DISORDER_ECOCUTE("406",R.string.notice_title_disorder_ecocute, DisplayType.POPUP), // popup
    RETURN_HOME("407",R.string.notice_title_return_home, DisplayType.APP),
    GOING_OUT_NOTIFICATION_SETTING("408",R.string.notice_title_going_out_setting, DisplayType.POPUP), // popup
    GOING_OUT_NOTIFICATION_SCENE_CONTROL("409",R.string.notice_title_going_out_scene, DisplayType.POPUP), // popup 
    /**
     * Declared between 409 and 410, out of numeric order. Declaration order only sets the order in
     * which fromNoticeId scans, and with unique ids it does not change the result.
     */
    GOING_OUT_NOTIFICATION_BULK_OFF("412",R.string.notice_title_going_out_bulk_off, DisplayType.POPUP), // popup 
    COMING_HOME_DELIVERY_BOX("410",R.string.notice_title_coming_home_delivery, DisplayType.POPUP), // popup
    COMING_HOME_SCENE_NOTIFICATION("411",R.string.notice_title_coming_home_scene, DisplayType.POPUP), // popup
    GO_OUT_COME_HOME_NOTIFICATION_ERROR("413",R.string.notice_title_go_out_error, DisplayType.POPUP), // popup
    FORGET_TO_CLOSE_WINDOW("414",R.string.notice_title_window_open, DisplayType.APP),
    GOING_OUT_FORGET_TO_CLOSE("415",R.string.notice_title_going_out_forget_close, DisplayType.POPUP), // popup
    GOING_OUT_DETECTION_DEVICE_OFFLINE("416",R.string.notice_title_going_out_offline, DisplayType.POPUP), // popup

    /**
     * INFORMATION and ENTERPRISE_INFO are the only constants with WEB display; the rest of the
     * 1000 range is POPUP.
     */
    INFORMATION("1001",R.string.notice_title_information, DisplayType.WEB), // web
    SERVICE_INFO("1002",R.string.notice_title_service_info, DisplayType.POPUP), // popup
    ENTERPRISE_INFO("1003",R.string.notice_title_enterprise, DisplayType.WEB), // web
    ENTERPRISE_DETAIL_INFO("1004",R.string.notice_title_enterprise, DisplayType.POPUP), // popup
    WEATHER_WARNING("1005",R.string.notice_title_weather_warning, DisplayType.POPUP), // popup
    DEVICE_ERROR("1006",R.string.notice_title_device_error, DisplayType.POPUP), // popup
    DISHWASHER_ERROR("1007",R.string.notice_title_device_error, DisplayType.POPUP), // popup
    /**
     * Id 901 is declared last, after the 1000-range ids.
     */
    SYSTEM_MESSAGE("901",R.string.notice_title_system_message, DisplayType.POPUP),  // popup

;

    private final String noticeId;
    private final int timelineTitleId;
    /**
     * Read only by isTypeHistory and isTypePopUpOrWeb.
     */
    private final DisplayType optValType; 

    private NoticeType(String noticeId, int timelineTitleId, DisplayType optValType) {
        this.noticeId = noticeId;
        this.timelineTitleId = timelineTitleId;
        this.optValType = optValType;
    }

    /**
     * Converts the int to its decimal string and compares it with each id. For example, 302
     * returns AIR_TEMPERTURE, while an unlisted number such as 500 returns null, so callers must
     * handle null.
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
    
    /**
     * True only for the six HISTORY constants, with ids 309, 310, 311, 320, 321 and 323.
     */
    public boolean isTypeHistory(){
        return (optValType == DisplayType.HISTORY);
    }
    
    /**
     * For example, SERVICE_INFO (POPUP) and INFORMATION (WEB) return true, while OVERUSE (APP) and
     * BAGGAGE_DELIVERY (HISTORY) return false.
     */
    public boolean isTypePopUpOrWeb(){
        return ((optValType == DisplayType.POPUP) || (optValType == DisplayType.WEB));
    }
    
    /**
     * Checks membership in a fixed list rather than the display type. Every listed constant has
     * POPUP display, so a true result here also makes isTypePopUpOrWeb true, while other POPUP
     * constants such as PEAK_ALARM return false.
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
