/*
 * Maps a source name and a notice code onto the two classification fields of a timeline entry. The
 * single static method picks a group of codes by an exact match on the source string, then walks
 * that group's codes in a fixed chain, comparing without regard to case. On the first match it
 * writes a MessageKind and then a NoticeType into the entity passed in, and returns true. When the
 * source or the code is not known, it writes nothing and returns false. The class keeps no state
 * between calls.
 */
package com.zennolor.jp.hems.app.data.entity.home;

import message.MessageKind;

import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

/**
 * Holds only the static conversion below and has no fields, so each result depends only on the
 * three arguments.
 */
public class TimelineUtils {

    /**
     * Returns true only after both setters have run; returns false with the entity left as it was.
     * A code is looked up only in its own source's group, so "DISP_0011" with source "app" returns
     * false even though it is known under "popup". strSource must not be null, since equals is
     * called on it first. strNoticeKind is dereferenced only when the source is one of the four
     * names: a null code with source "mail" yields false, while a null code with source "popup"
     * throws NullPointerException. timelineInfoEntity is dereferenced only on a match.
     */
    public static boolean convertNoticeKind(ITimelineDetail timelineInfoEntity, String strSource, String strNoticeKind) {
        // The source test uses equals, so it is case-sensitive: "Popup" matches none of the four
        // names and the call returns false, while the code tests below ignore case.
        if (strSource.equals("popup")) {
            // Example: source "popup" and code "disp_0011" match here through equalsIgnoreCase,
            // giving ECO_MESSAGE with ONE_POINT_ADVICE and returning true. Each code in this group
            // appears once, so the order of the branches changes only how many comparisons run,
            // not the result.
            if (strNoticeKind.equalsIgnoreCase("DISP_0011")) {
                // DISP_0011, DISP_0018 and DISP_0019 are the only popup codes given ECO_MESSAGE;
                // they differ only in their NoticeType.
                timelineInfoEntity.setMessageKind(MessageKind.ECO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.ONE_POINT_ADVICE);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0018")) {
                timelineInfoEntity.setMessageKind(MessageKind.ECO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.PEAK_ALARM);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0019")) {
                timelineInfoEntity.setMessageKind(MessageKind.ECO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.POWER_SAVING_ACTION);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0012")) {
                // DISP_0012 is the only code in the whole method mapped to ELSE_MESSAGE.
                timelineInfoEntity.setMessageKind(MessageKind.ELSE_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.SYSTEM_MESSAGE);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0014")) {
                // The popup codes with INFO_MESSAGE are scattered along the chain: DISP_0014 here,
                // then DISP_0017, DISP_1300, DISP_1001 and DISP_3147 further down, each with its
                // own NoticeType.
                timelineInfoEntity.setMessageKind(MessageKind.INFO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.SERVICE_INFO);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0015")) {
                // From DISP_0015 through DISP_1004, every popup branch sets BRIVEZO_MESSAGE, even
                // though the numeric parts jump between the 0xxx, 1xxx and 3xxx ranges.
                timelineInfoEntity.setMessageKind(MessageKind.BRIVEZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.DISORDER_REFRIGERATOR);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0016")) {
                timelineInfoEntity.setMessageKind(MessageKind.BRIVEZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.DISORDER_ECOCUTE);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_3145")) {
                timelineInfoEntity.setMessageKind(MessageKind.BRIVEZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.GOING_OUT_NOTIFICATION_SETTING);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_3181")) {
                timelineInfoEntity.setMessageKind(MessageKind.BRIVEZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.GOING_OUT_NOTIFICATION_SCENE_CONTROL);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_3191")) {
                timelineInfoEntity.setMessageKind(MessageKind.BRIVEZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.GOING_OUT_NOTIFICATION_BULK_OFF);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_1002")) {
                timelineInfoEntity.setMessageKind(MessageKind.BRIVEZO_MESSAGE);
                // DISP_1002 and DISP_3182 both lead to COMING_HOME notice types but are kept apart
                // as DELIVERY_BOX and SCENE_NOTIFICATION.
                timelineInfoEntity.setNoticeKind(NoticeType.COMING_HOME_DELIVERY_BOX);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_3182")) {
                timelineInfoEntity.setMessageKind(MessageKind.BRIVEZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.COMING_HOME_SCENE_NOTIFICATION);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_1003")) {
                timelineInfoEntity.setMessageKind(MessageKind.BRIVEZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.GO_OUT_COME_HOME_NOTIFICATION_ERROR);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_3148")) {
                timelineInfoEntity.setMessageKind(MessageKind.BRIVEZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.GOING_OUT_FORGET_TO_CLOSE);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_1004")) {
                timelineInfoEntity.setMessageKind(MessageKind.BRIVEZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.GOING_OUT_DETECTION_DEVICE_OFFLINE);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0017")) {
                timelineInfoEntity.setMessageKind(MessageKind.INFO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.ENTERPRISE_DETAIL_INFO);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_1300")) {
                timelineInfoEntity.setMessageKind(MessageKind.INFO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.WEATHER_WARNING);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_3180")) {
                // DISP_3180 and DISP_3190 sit next to DISP_3181 and DISP_3191 numerically, but
                // they get MELVOZO_MESSAGE, while those two get BRIVEZO_MESSAGE above.
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.OUTSIDE_SCENE_CONTROL_RESULT);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_3190")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.BULK_OFF_CONTROL_RESULT);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0040")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.WATCH_TEMPERATURE_HUMIDITY);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_1001")) {
                timelineInfoEntity.setMessageKind(MessageKind.INFO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.DEVICE_ERROR);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_3146")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.EV_CONSENT_NOTICE_ALARM);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_8001")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.HOUSING_ALARM_FAILURE_OCCURRED);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_8002")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.HOUSING_ALARM_REPLACEMENT);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0010")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.DEVICE_LIST_UPDATED);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_3147")) {
                timelineInfoEntity.setMessageKind(MessageKind.INFO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.DISHWASHER_ERROR);
                return true;
            }
        } else if (strSource.equals("app")) {
            // Popup codes given with source "app" are not tried here; for example, DISP_1001 under
            // "app" reaches none of these branches and ends at the final return false.
            if (strNoticeKind.equalsIgnoreCase("DISP_1010")) {
                // DISP_1010 is the only "app" code mapped to ECO_MESSAGE.
                timelineInfoEntity.setMessageKind(MessageKind.ECO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.OVERUSE);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0030")) {
                // DISP_0030 and DISP_0031 both yield SYTEFEN_MESSAGE and SYTEFEN_NEW, so the entity
                // cannot tell these two codes apart afterwards.
                timelineInfoEntity.setMessageKind(MessageKind.SYTEFEN_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.SYTEFEN_NEW);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_3140")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.ECO_MODE);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_3141")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.AIR_TEMPERTURE);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_4210")) {
                // BRIVEZO_MESSAGE here and MELVOZO_MESSAGE in neighbouring branches are
                // set per code, not per group. The message kind is not derived from the position
                // or prefix of the code.
                timelineInfoEntity.setMessageKind(MessageKind.BRIVEZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.LEAVING_ON);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0013")) {
                // DISP_0013 and DISP_0050 give APPLIANCE_OFF and APPLIANCE_ON respectively, both
                // under BRIVEZO_MESSAGE.
                timelineInfoEntity.setMessageKind(MessageKind.BRIVEZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.APPLIANCE_OFF);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_4410")) {
                timelineInfoEntity.setMessageKind(MessageKind.BRIVEZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.GOING_BED);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0050")) {
                timelineInfoEntity.setMessageKind(MessageKind.BRIVEZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.APPLIANCE_ON);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_4710")) {
                timelineInfoEntity.setMessageKind(MessageKind.BRIVEZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.RETURN_HOME);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0031")) {
                timelineInfoEntity.setMessageKind(MessageKind.SYTEFEN_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.SYTEFEN_NEW);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_3142")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.ENE_FARM_BATH_BOILED);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_3143")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.ENE_FARM_TANK_FULLED);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0042")) {
                // From DISP_3142 onward, every branch in the "app" chain sets MELVOZO_MESSAGE.
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.CLOSING_UP_DOOR);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_3144")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.FORGET_TO_CLOSE_WINDOW);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0041")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                // DISP_0041 yields EV_CONSENT_FINISH_ALARM only under source "app", while
                // EV_CONSENT_NOTICE_ALARM comes only from DISP_3146 under "popup", so the two EV
                // notices never come from the same source.
                timelineInfoEntity.setNoticeKind(NoticeType.EV_CONSENT_FINISH_ALARM);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0043")) {
                // HOUSING_ALARM notice types are spread across three sources, all with
                // MELVOZO_MESSAGE: FIRE, TEST and DISAPPAIR here from "app", FAILURE_OCCURRED and
                // REPLACEMENT from "popup", and VENTILATION from "history".
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.HOUSING_ALARM_FIRE);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0044")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.HOUSING_ALARM_TEST);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0045")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.HOUSING_ALARM_DISAPPAIR);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("DISP_0046")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.DISHWASHER_DETERGENT_REPLENISHMENT);
                return true;
            }
        } else if (strSource.equals("web")) {
            // The "web" group accepts only these two WEB_ codes, so a DISP_ code with this source
            // returns false. Both accepted codes give INFO_MESSAGE and differ only in their
            // NoticeType.
            if (strNoticeKind.equalsIgnoreCase("WEB_1001")) {
                timelineInfoEntity.setMessageKind(MessageKind.INFO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.INFORMATION);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("WEB_1002")) {
                timelineInfoEntity.setMessageKind(MessageKind.INFO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.ENTERPRISE_INFO);
                return true;
            }
        } else if (strSource.equals("history")) {
            // Codes under "history" carry the HISTORY_ prefix, and all of them map to
            // MELVOZO_MESSAGE.
            if (strNoticeKind.equalsIgnoreCase("HISTORY_1001")) {
                // Matching ignores case here too, so "history_1001" is accepted, but the source
                // must be exactly "history".
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.BAGGAGE_DELIVERY);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("HISTORY_1002")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.CALL_CALLING);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("HISTORY_1003")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.HOME_ALARM);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("HISTORY_1004")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.HEATEXCHANGEUNIT_FILTER_CLEAN);
                // HISTORY_1004 and HISTORY_1005 map to the FILTER_CLEAN and FILTER_EXCHANGE
                // variants respectively, so the entity still tells them apart.
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("HISTORY_1005")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.HEATEXCHANGEUNIT_FILTER_EXCHANGE);
                return true;
            } else if (strNoticeKind.equalsIgnoreCase("HISTORY_1006")) {
                timelineInfoEntity.setMessageKind(MessageKind.MELVOZO_MESSAGE);
                timelineInfoEntity.setNoticeKind(NoticeType.HOUSING_ALARM_VENTILATION);
                return true;
            }
        }
        // Reached when the source is none of "popup", "app", "web" or "history", or when the
        // source is known but no code in its chain matches. In both cases no setter has run, so
        // the entity keeps the kinds it held before the call, and the caller must act on the false
        // result itself.
        return false;
    }
}
