/*
 * Keeps a timeline of notification records, grouped into one bucket per calendar day, which is
 * built from a single push notification or from a server JSON response and then merged into a
 * running list. getData reads the response entry whose id is 1, turns each timeline object into a
 * TimelineDetail, sorts the records newest first by reserve date and splits them into per-day
 * TimelineContent groups. addTimelineContent merges another TimelineData into this one by day,
 * drops duplicate or filtered-out notice IDs through mFilterKind, re-sorts, marks items newer than
 * mLastReloadTime as NEW and trims the oldest items down to MAX_TIME_LINE. get and count treat the
 * day groups as one flat list in display order.
 */
package com.zennolor.jp.hems.app.data.entity.home;

import message.MessageKind;

import android.content.Context;

import com.zennolor.es.skym.mobile.model.SkymNotification;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceKind;
import com.zennolor.jp.hems.app.presentation.ui.common.model.DeviceNotice;
import com.zennolor.jp.hems.app.presentation.ui.common.model.DeviceSelection;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeRecord;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;
import com.zennolor.jp.hems.app.presentation.ui.common.model.ModelItem;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeDispatcher;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import app.util.DateUtils;
import app.util2.AppLog;
import app.util2.HemsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;

import org.json.JSONException;

/**
 * Uses helpers from the ResponseParser superclass (date, int and boolean conversion from strings,
 * mOptError, recycleBitmap) without qualification, so they are inherited.
 */
public class TimelineData extends ResponseParser {
    private static final String TAG = TimelineData.class.getSimpleName();
    /**
     * Cap on the total number of details across all day groups; it is enforced only at the end of
     * addTimelineContent, and because it is static and not final, a change affects every instance.
     */
    public static int MAX_TIME_LINE = 200;
    /**
     * Day groups ordered newest day first; after getData or addTimelineContent, the details inside
     * each group are also ordered newest reserve date first.
     */
    public ArrayList<TimelineContent> mContents = new ArrayList<TimelineContent>();
    /**
     * Set by getData from the response's lastReloadTime; addTimelineContent marks items as NEW
     * only while this is non-null, and clearContents(false) resets it to null.
     */
    public Date mLastReloadTime = null;

    /**
     * These flags are filled by setPushNotifyObject, except mChangeFragment, which that method
     * does not touch.
     */
    public boolean mFromStartup = false;
    public boolean mMoveToForeground = false;
    public boolean mChangeFragment = false;
    public boolean mCancelNotify = false;
    public HemsUtils.ScreenState mMainActivityStatus = HemsUtils.ScreenState.SHOW_HOMESCREEN;

    /**
     * Kind filter that addTimelineContent applies through AdjustmentByNoticeIds; ALL_MESSAGE keeps
     * every kind. Change it with setBaseMessageKind.
     */
    private MessageKind mFilterKind = MessageKind.ALL_MESSAGE;

    /**
     * Values are produced from two-digit status strings by getSendStatusValue.
     */
    public static enum SendStatus {
        SENDSTATUS_NONE,
        SENDSTATUS_RETRY,
        SENDSTATUS_LIVETIME,
        SENDSTATUS_CHANGE_INFO,
        SENDSTATUS_SENDDING,
        SENDSTATUS_SEND_COMP,
        SENDSTATUS_SEND_NONE,
        SENDSTATUS_SEND_ERROR
    }

    /**
     * Wraps one push notification as a TimelineData holding one day group with one detail; returns
     * null when the notification is null or when TimelineDetail.parse rejects it.
     */
    public static TimelineData buildFromSkymNotification(SkymNotification noticeObj) {
        if (noticeObj == null) {
            return null;
        }
        String log = String.format("buildFromSkymNotification: arart:%s badge:%s noticeId:%s option:%s sound:%s %n",
                noticeObj.getAlert(), noticeObj.getBadge(), noticeObj.getNoticeId(), noticeObj.getOption(),
                noticeObj.getSound());
        AppLog.debug(TAG, log);
        // TimelineContent is an inner class, so it has to be created through a TimelineData
        // instance, which is why the factory methods are called on data.
        TimelineData data = new TimelineData();
        TimelineContent content = data.createTimelineContent();
        TimelineDetail detail = data.createTimelineDetail();
        // parse returns false both for missing fields and when the kind conversion fails, and
        // either case discards the whole object.
        if (!detail.parse(noticeObj)) {
            return null;
        }
        content.mDetails.add(detail);
        data.mContents.add(content);
        return data;
    }

    /**
     * Maps the exact strings "10", "11", "12", "13", "20", "30", "31" and "99" to the enum in
     * declaration order; any other string returns null, and getData stores that null over the
     * SENDSTATUS_NONE default.
     */
    private SendStatus getSendStatusValue(String json) {
        SendStatus retValue = null;

        if (json.equals("10")) {
            retValue = SendStatus.SENDSTATUS_NONE;
        } else if (json.equals("11")) {
            retValue = SendStatus.SENDSTATUS_RETRY;
        } else if (json.equals("12")) {
            retValue = SendStatus.SENDSTATUS_LIVETIME;
        } else if (json.equals("13")) {
            retValue = SendStatus.SENDSTATUS_CHANGE_INFO;
        } else if (json.equals("20")) {
            retValue = SendStatus.SENDSTATUS_SENDDING;
        } else if (json.equals("30")) {
            retValue = SendStatus.SENDSTATUS_SEND_COMP;
        } else if (json.equals("31")) {
            retValue = SendStatus.SENDSTATUS_SEND_NONE;
        } else if (json.equals("99")) {
            retValue = SendStatus.SENDSTATUS_SEND_ERROR;
        }
        return retValue;
    }

    /**
     * Copies the job's flags crosswise by name: cancelled goes to mFromStartup, done goes to
     * mMoveToForeground, failed goes to mCancelNotify, and state goes to mMainActivityStatus.
     */
    public void setPushNotifyObject(NoticeDispatcher.NoticeJob notifyInterpreter) {
        mFromStartup = notifyInterpreter.cancelled;
        mMoveToForeground = notifyInterpreter.done;
        mCancelNotify = notifyInterpreter.failed;
        mMainActivityStatus = notifyInterpreter.state;
    }

    /**
     * One calendar day's details. It is non-static so that it can be created only from a
     * TimelineData.
     */
    public class TimelineContent {
        public ArrayList<TimelineDetail> mDetails = new ArrayList<TimelineDetail>();

        /**
         * Rebuilds the list and keeps the first detail for each non-null notice ID whose kind
         * passes the filter. An ID is recorded as seen only when its detail is kept, so with the
         * filter set to kind X, a copy of ID A with kind Y followed by a copy of A with kind X
         * keeps the second one. The list is replaced rather than edited in place, so other
         * references to the old list do not see the change.
         */
        public void AdjustmentByNoticeIds(MessageKind filterKind) {
            HashSet<String> set = new HashSet<>();
            ArrayList<TimelineDetail> newDetails = new ArrayList<>();
            for (int index = 0; index < mDetails.size(); index++) {
                TimelineDetail detail = mDetails.get(index);
                // 通知IDの無いもの、重複したものは除く
                if (detail.mNoticeId != null && !set.contains(detail.mNoticeId)) {
                    // ALL_MESSAGE disables kind filtering; any other kind must match exactly.
                    if (filterKind == MessageKind.ALL_MESSAGE || detail.mKind == filterKind) {
                        newDetails.add(detail);
                        set.add(detail.mNoticeId);
                    }
                }
            }
            mDetails = newDetails;
        }
    }

    /**
     * Static nested class, so it can be created without a TimelineData. Its fields mirror the
     * timeline JSON keys named in the trailing comments.
     */
    public static class TimelineDetail implements  ITimelineDetail {
        private      SytefenMessageModel sytefenMessageModel;
        public Date mMsgDate;        //日付(date)
        public boolean mCreateByActivityStart = false;
        public boolean mCreateByPushReceive = false;
        public String mSummary;      //サマリ
        public String mMessage;      //メッセージ
        public MessageKind mKind;    //種類 メッセージ種別(category1)
        public NoticeType mKind2; //種類 通知種別(category2)
        public int mKind3;           //種類 通知種別2(category3)
        public int mKind4;           //種類 通知種別3(category4)
        /**
         * The default stays outside the alert codes checked in isAlert, so a record without
         * category5 is never an alert.
         */
        public int mKind5 = Integer.MIN_VALUE;   //種類 通知種別4(category5)
        public int mPriority = 0;    //優先度(priority)
        public String mAlertMessage = null;  //アラート(alert)
        public int mBadge = 0;               //バッジ(badge)
        public String mSound = null;         //音(sound)
        public String mOptionValueType = null;    //オプション(option)のtype
        public String mOptionValueDist = null;    //オプション(option)のdistination
        public String mOptionValueApplianceCode = null; //オプション(option)のapcode
        public String mOptionValueContents = null;       //オプション(option)のcontents
        private ModelItem mOptionValuePushParam = null;          //オプション(option)のPUSHパラメータ
        public int mLiveTime = 0;            //生存時間(liveTime)
        public SendStatus mSendStatus = SendStatus.SENDSTATUS_NONE;   //送信状態(sendStatus)
        public int mReceiveResult = 0;       //送信結果(receiveResult)
        public boolean mCancelFlag = false;        //キャンセルフラグ(cancelFlag)
        public Date mReserveDate = null;         //(reserveDate)
        public Date mSendTryDate = null;         //送信試行時刻(sendTryDate)
        public String mNoticeId = null;          //通知ID(noticeId)
        public String mUniqueTag = null;            //ユニークタグ(uniqueTag)
        /**
         * mTopItem, mLastItem and mTopItemIndex are set only by the marking pass in
         * addTimelineContent; getData leaves them at their defaults.
         */
        public boolean mTopItem;            //日付単位で最初のアイテム
        public boolean mLastItem;           //日付単位で最後のアイテム
        public int mTopItemIndex;           //日付単位のコンテンツのインデックス

        /**
         * Only addTimelineContent writes this, and it sets it only to true, so an item stays NEW
         * once it has been marked.
         */
        private boolean mNewFlg = false;     //NEW表示

        public String mBrowserUrl;

        /**
         * Accepts a push notification only when alert, notice ID and option string are all
         * non-empty and the tab-separated option holds both type and dist. The stored fields are
         * set even when the kind conversion fails, and that conversion's result is what the method
         * returns.
         */
        public boolean parse(SkymNotification noticeObj) {

            String msgAlert = noticeObj.getAlert();
            String noticeId = noticeObj.getNoticeId();
            String optionValue = noticeObj.getOption();

            if (msgAlert == null || msgAlert.isEmpty() ||
                    noticeId == null || noticeId.isEmpty() ||
                    optionValue == null || optionValue.isEmpty()) {
                return false;
            }

            // The option string is a tab-separated key/value list that
            // HemsUtils.findTabSeparatedValue searches once for each key.
            String optionValueType = HemsUtils.findTabSeparatedValue(optionValue, "type");
            String optionValueDist = HemsUtils.findTabSeparatedValue(optionValue, "dist");
            String applianceCode = HemsUtils.findTabSeparatedValue(noticeObj.getOption(), "apcode");
            String optionValueContents = HemsUtils.findTabSeparatedValue(noticeObj.getOption(), "contents");
            String deviceId = HemsUtils.findTabSeparatedValue(noticeObj.getOption(), "cmapDeviceId");
            String protocolType = HemsUtils.findTabSeparatedValue(noticeObj.getOption(), "protocolType");
            String identificationNumNode = HemsUtils.findTabSeparatedValue(noticeObj.getOption(), "identificationNumNode");
            String eoj = HemsUtils.findTabSeparatedValue(noticeObj.getOption(), "eoj");
            String nodeKind = HemsUtils.findTabSeparatedValue(noticeObj.getOption(), "nodeKind");
            String sceneId = HemsUtils.findTabSeparatedValue(noticeObj.getOption(), "sceneId");

            if (optionValueType == null || optionValueDist == null) {
                return false;
            }
            //種類 通知種別
            boolean ret = TimelineUtils.convertNoticeKind(this, optionValueType, optionValueDist);

            // The kind conversion above must run before setOptionValueParams, because the
            // DeviceNotice built there captures the mKind2 value of that moment.
            AppLog.info(TimelineData.class.getSimpleName(),"parse: kind=" + mKind + ", kind2=" + mKind2);
            setAlertMessage(msgAlert);
            setNoticeId(noticeId);
            setOptionValueParams(optionValueType, optionValueDist, applianceCode, optionValueContents, deviceId, protocolType, identificationNumNode, eoj, nodeKind, sceneId);

            return ret;
        }

        /**
         * Parses the option string from the timeline JSON by hand. It returns false only for null,
         * and unlike parse it does not run the kind conversion; setKindFromOption can do that
         * afterwards from the stored type and dist.
         */
        private boolean parseNotifyOption(String notifyOptionStr) {
            if (null == notifyOptionStr) {
                return false;
            }
            String sceneId = null;
            String nodeKind = null;
            String eoj = null;
            String identificationNumNode = null;
            String protocolType = null;
            String optionValueType = null;
            String optionValueDist = null;
            String applianceCode = null;
            String optionValueContents = null;
            String deviceId = null;
            // Splits first on tabs and then on colons. A pair must split into exactly two parts,
            // so "type:app" is kept while a value that contains a colon, such as "contents:a:b",
            // is silently dropped.
            String[] pairArray = notifyOptionStr.split("\t");
            for (String pair : pairArray) {
                String[] strArray = pair.split(":");
                if (strArray.length == 2) {
                    // Keys are matched case-insensitively, and a key that repeats later in the
                    // string overwrites the earlier value.
                    if (strArray[0].equalsIgnoreCase("type")) {
                        optionValueType = strArray[1];
                    } else if (strArray[0].equalsIgnoreCase("dist")) {
                        optionValueDist = strArray[1];
                    } else if (strArray[0].equalsIgnoreCase("apcode")) {
                        applianceCode = strArray[1];
                    } else if (strArray[0].equalsIgnoreCase("contents")) {
                        optionValueContents = strArray[1];
                    } else if (strArray[0].equalsIgnoreCase("cmapDeviceId")) {
                        deviceId = strArray[1];
                    } else if (strArray[0].equalsIgnoreCase("protocolType")) {
                        protocolType = strArray[1];
                    } else if (strArray[0].equalsIgnoreCase("identificationNumNode")) {
                        identificationNumNode = strArray[1];
                    } else if (strArray[0].equalsIgnoreCase("eoj")) {
                        eoj = strArray[1];
                    } else if (strArray[0].equalsIgnoreCase("nodeKind")) {
                        nodeKind = strArray[1];
                    } else if (strArray[0].equalsIgnoreCase("sceneId")) {
                        sceneId = strArray[1];
                    }
                }
            }

            // In getData, the DeviceNotice built here takes whatever mKind2 holds at this point,
            // so the result depends on whether the category2 key was processed before the
            // optionValue key.
            setOptionValueParams(optionValueType, optionValueDist, applianceCode, optionValueContents, deviceId, protocolType, identificationNumNode, eoj, nodeKind, sceneId);

            return true;
        }

        /**
         * Stores the four option strings, then builds the push parameter by precedence: a
         * protocolType gives a DeviceNotice with the device fields; else dist DISP_3142 or
         * DISP_3143 gives a DeviceNotice with only mKind2; else a nodeKind gives a
         * DeviceSelection; else a sceneId gives a NoticeRecord.
         */
        private void setOptionValueParams(String optionValueType, String optionValueDist, String applianceCode, String optionValueContents, String deviceId, String protocolType, String identificationNumNode, String eoj, String nodeKind, String sceneId) {
            mOptionValueType = optionValueType;
            mOptionValueDist = optionValueDist;
            mOptionValueApplianceCode = applianceCode;
            mOptionValueContents = optionValueContents;

            // When no branch applies, mOptionValuePushParam keeps its earlier value instead of
            // being cleared.
            if (protocolType != null){
                //CMAPパラメータ
                mOptionValuePushParam = new DeviceNotice(protocolType, deviceId, identificationNumNode, eoj, mKind2);
            } else if ("DISP_3142".equals(mOptionValueDist) || "DISP_3143".equals(mOptionValueDist)) {
                //SKYM系パラメータ(DISP_3142 or DISP_3143)
                mOptionValuePushParam = new DeviceNotice(null , null , null ,  null , mKind2);
            } else if (nodeKind != null) {
                // A non-numeric nodeKind is only logged. Because of the else-if chain, sceneId is
                // then not tried, and the push parameter is left unchanged.
                try {
                    //機器選択画面パラメータ
                    DeviceKind deviceKind = DeviceKind.fromNodeKind(Integer.parseInt(nodeKind));
                    // An unknown node kind also leaves the push parameter unchanged.
                    if(deviceKind != null) mOptionValuePushParam = new DeviceSelection(deviceKind);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (sceneId != null) {
                //シーンIDパラメータ
                try {
                    // A non-numeric sceneId is caught in the same way and leaves the parameter
                    // unchanged.
                    mOptionValuePushParam = new NoticeRecord(Integer.parseInt(sceneId));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Set the notify kind from option.
         */
        public void setKindFromOption() {
            // Resets both kinds to these defaults before the conversion runs on the stored option
            // type and dist, so kinds from an earlier parse do not carry over.
            this.setMessageKind(MessageKind.ALL_MESSAGE);
            this.setNoticeKind(NoticeType.OVERUSE);
            TimelineUtils.convertNoticeKind(this, mOptionValueType, mOptionValueDist);
        }

        /**
         * Needs mOptionValueType to be non-null. The type is compared case-sensitively and the
         * dist case-insensitively.
         */
        public boolean isOptionValueSyteFenInfoBox2() {
            return mOptionValueType.equals("app") && mOptionValueDist.equalsIgnoreCase("DISP_0031");
        }

        /**
         * Returns 0 when no message kind is set, so callers must handle a missing icon.
         */
        public int getIconResourceId() {
            if (this.mKind != null) {
                return this.mKind.getIconDrawableId();
            }
            return 0;
        }

        /**
         * Only category5 values 21 and 31 count as alerts, and isNeedRedColor follows the same
         * rule.
         */
        public boolean isAlert() {
            if (mKind5 == 21 || mKind5 == 31) {
                return true;
            } else {
                return false;
            }
        }

        public  boolean isNeedRedColor() {
            return isAlert();
        }

        public boolean isNewFlg() {
            return mNewFlg;
        }

        /**
         * Returns an empty string when the notice kind is unset; otherwise it returns the
         * localized title resource for that kind.
         */
        public String getTitle(Context context) {
            String title = "";
            if(this.mKind2 != null) {
                title = context.getString(this.mKind2.getTimelineTitleId());
            }
            return title;
        }

        @Override
        public String getAlertMessage() {
            return mAlertMessage;
        }

        @Override
        public void setAlertMessage(String msg) {
            mAlertMessage = msg;
        }

        @Override
        public MessageKind getMessageKind() {
            return mKind;
        }

        @Override
        public void setMessageKind(MessageKind kind) {
            mKind = kind;
        }

        @Override
        public NoticeType getNoticeKind() {
            return mKind2;
        }

        @Override
        public void setNoticeKind(NoticeType kind2) {
            mKind2 = kind2;
        }

        @Override
        public String getNoticeId() {
            return mNoticeId;
        }

        @Override
        public void setNoticeId(String noticeId) {
            mNoticeId = noticeId;
        }

        /**
         * These three kind checks delegate to mKind2 and need it to be non-null.
         */
        public boolean isNoticeKindHistory() {
            return mKind2.isTypeHistory();
        }

        public boolean isNoticeKindPopupNoUrl() {
            return mKind2.isTypePopupNoUrl();
        }

        public boolean isNoticeKindPopupOrWeb() {
            return mKind2.isTypePopUpOrWeb();
        }

        /**
         * Holds the result of setOptionValueParams: a DeviceNotice, DeviceSelection or
         * NoticeRecord, or null.
         */
        public ModelItem getOptionValuePushParam() {
            return mOptionValuePushParam;
        }
        public SytefenMessageModel getSytefenMessageModel() {
            return sytefenMessageModel;
        }

        public void setSytefenMessageModel(SytefenMessageModel sytefenMessageModel) {
            this.sytefenMessageModel = sytefenMessageModel;
        }
    }

    /**
     * Sorts by reserve date in descending order (the second argument is compared with the first),
     * which puts the newest first. Every sorted detail needs a non-null mReserveDate.
     */
    public class PersonComparator implements Comparator<TimelineDetail> {
        @Override
        public int compare(TimelineDetail arg0, TimelineDetail arg1) {
            return arg1.mReserveDate.compareTo(arg0.mReserveDate);
        }
    }

    /**
     * Instance factory, needed because TimelineContent is an inner class.
     */
    public TimelineContent createTimelineContent() {
        return new TimelineContent();
    }

    public TimelineDetail createTimelineDetail() {
        return new TimelineDetail();
    }

    /**
     * 引数のタイムラインデータを追加する
     */
    public void addTimelineContent(TimelineData addData, MessageKind filterKind) {

        // Does nothing when there is no incoming data or when its first group has no details.
        if (addData == null) {
            return;
        }

        if (addData.mContents == null ||
                addData.mContents.isEmpty() ||
                addData.mContents.get(0).mDetails == null ||
                addData.mContents.get(0).mDetails.isEmpty()) {
            return;
        }

        //先頭と同じ日付かどうかの判断
        Calendar yestreDay = Calendar.getInstance();
        // For each incoming group, finds the day of its first item and scans the existing groups,
        // newest first. On an equal day, the incoming details are put at the front of that group;
        // at the first older day, the incoming group is inserted before it; if no day is older, it
        // is appended. Example: existing days 5 and 3 with an incoming day 4 gives 5, 4, 3.
        for (int index = 0; index < addData.mContents.size(); index++) {
            TimelineContent contents = addData.mContents.get(index);
            if (contents == null) {
                continue;
            }
            if (contents.mDetails.get(0) == null) {
                continue;
            }
            //先頭アイテムを取得する
            TimelineDetail item = contents.mDetails.get(0);
            // The day comes from the group's first item only, so the incoming data is expected to
            // be grouped by day already, as getData does.
            Date itemDay = HemsUtils.startOfDay(item.mReserveDate).getTime();

            boolean match = false;
            boolean insert = false;
            int index2;
            for (index2 = 0; index2 < mContents.size(); index2++) {
                TimelineContent contents2 = mContents.get(index2);
                if (contents2 == null) {
                    continue;
                }
                if (contents2.mDetails.isEmpty() || contents2.mDetails.get(0) == null) {
                    continue;
                }
                TimelineDetail item2 = contents2.mDetails.get(0);
                Date itemDay2 = HemsUtils.startOfDay(item2.mReserveDate).getTime();
                // A positive result means the existing day is newer, so the scan goes on; a
                // negative result means the insertion point has been found.
                int compare = itemDay2.compareTo(itemDay);
                if (compare == 0) {
                    match = true;

                    //同じ日付の先頭にアイテムを追加する
                    contents2.mDetails.addAll(0, contents.mDetails);
                    break;
                } else if (compare < 0) {
                    insert = true;
                    break;
                }
            }
            // The incoming TimelineContent object itself is placed into this list, not a new
            // group.
            if (insert) {
                //同じ日付が無い場合
                mContents.add(index2, contents);
            } else {
                if (match == false) {
                    mContents.add(contents);
                }
            }
        }

        // The threshold starts at the current time but is replaced by mLastReloadTime when that is
        // set, and NEW marking runs only in that case, so the effective threshold is always
        // mLastReloadTime.
        yestreDay = Calendar.getInstance();

        //新規アイテムのチェックを行う。全部NEWの場合があるので最終リロード時刻とで比較する
        Calendar target = Calendar.getInstance();
        if (mLastReloadTime != null) {
            yestreDay.setTime(mLastReloadTime);
        }
        for (int day = 0; day < mContents.size(); day++) {
            TimelineContent contents = mContents.get(day);
            if (contents == null) {
                continue;
            }

            // Duplicate removal happens per group, so the same notice ID in two different day
            // groups survives. Within a day, the merged incoming copies sit at the front and
            // therefore win over older ones. Sorting comes after this step because the rule that
            // the first copy wins depends on that front position.
            contents.AdjustmentByNoticeIds(mFilterKind);
            //時刻の新しい順にソートする
            Collections.sort(contents.mDetails, new PersonComparator());

            for (int index = 0; index < contents.mDetails.size(); index++) {

                TimelineDetail item = contents.mDetails.get(index);
                // A null entry ends the marking for the rest of this group.
                if (item == null) {
                    break;
                }

                //NEWが存在するかチェック
                if (mLastReloadTime != null) {
                    target.setTime(item.mReserveDate);

                    // An item is NEW only when its reserve date is strictly later than the last
                    // reload time.
                    if (yestreDay.compareTo(target) < 0) {
                        item.mNewFlg = true;
                    }
                }
                // For a group of three, index 0 gets mTopItem and index 2 gets mLastItem; a single
                // item gets both. mTopItemIndex records the group's day position.
                item.mTopItemIndex = day;
                if (index == 0) {
                    item.mTopItem = true;
                } else {
                    item.mTopItem = false;
                }
                if (index == contents.mDetails.size() - 1) {
                    item.mLastItem = true;
                } else {
                    item.mLastItem = false;
                }
            }
        }

        // Trims from the oldest end, which is the last group, working backward from its last
        // detail. For example, 205 items with a cap of 200 removes the final 5 and drops any group
        // left empty. The top, last and index markers set above are not recomputed afterwards.
        if (count() > MAX_TIME_LINE) {
            //古いアイテムから削除
            int remain = count() - MAX_TIME_LINE;

            for (int i = mContents.size(); i > 0; i--) {
                TimelineContent contents = mContents.get(i - 1);
                for (int j = contents.mDetails.size(); j > 0; j--) {
                    contents.mDetails.remove(j - 1);
                    remain--;
                    if (remain <= 0) {
                        break;
                    }
                }

                if (contents.mDetails.size() == 0) {
                    mContents.remove(i - 1);
                }

                if (remain <= 0) {
                    break;
                }
            }
        }
    }

    /**
     * Removes deleteCount details from the oldest end with the same backward walk as the trimming
     * in addTimelineContent. A count below 1 does nothing, and a count larger than the total
     * empties the list.
     */
    public void deleteOldItem(int deleteCount) {
        if (deleteCount < 1) {
            return;
        }
        //古いアイテムから指定件数を削除
        int remain = deleteCount;

        for (int i = mContents.size(); i > 0; i--) {
            TimelineContent contents = mContents.get(i - 1);
            for (int j = contents.mDetails.size(); j > 0; j--) {
                contents.mDetails.remove(j - 1);
                remain--;
                if (remain <= 0) {
                    break;
                }
            }

            // Groups emptied by the removal are dropped so that no day stays without details.
            if (contents.mDetails.size() == 0) {
                mContents.remove(i - 1);
            }

            if (remain <= 0) {
                break;
            }
        }
    }

    /**
     * 指定インデックスのメッセージの内容を取得する
     * @param index 指定インデックス
     * @return メッセージ内容
     */
    public TimelineDetail get(int index) {
        // Maps a flat display index onto the day groups by keeping a running total and returns
        // null when the index is past the end.
        TimelineDetail tmpDetail = null;

        if(mContents != null) {
            int itemCount = 0;
            for (TimelineData.TimelineContent content : mContents) {
                if(content.mDetails != null) {
                    itemCount += content.mDetails.size();
                }
                if(index < itemCount) {
                    // Picks the position within the group from the running total. Example: group
                    // sizes 3 and 2 with index 4 give a total of 5 at the second group, so the
                    // result is get(2 - (5 - 4)), which is get(1).
                    tmpDetail = content.mDetails.get(content.mDetails.size() - (itemCount - index));
                    break;
                }
            }
        }
        return tmpDetail;
    }

    /**
     * 取得した表示データの件数を返す
     *
     * @return 取得表示データ件数
     */
    public int count() {
        // Total of all details across the groups, which is the same flat length that get indexes.
        int itemCount = 0;

        if (mContents != null) {
            for (TimelineData.TimelineContent content : mContents) {
                if (content.mDetails != null) {
                    itemCount += content.mDetails.size();
                }
            }
        }

        return itemCount;
    }

    public boolean existNoticeId(String noticeId) {
        // Walks backward from the last group's last detail, checking the oldest items first, and
        // compares IDs case-insensitively. Every stored detail needs a non-null mNoticeId.
        ListIterator<TimelineContent> itListContent = mContents.listIterator(mContents.size());
        ListIterator<TimelineDetail> itListDetail;

        while(itListContent.hasPrevious()) {
            ArrayList<TimelineDetail> details = itListContent.previous().mDetails;
            itListDetail = details.listIterator(details.size());
            while(itListDetail.hasPrevious()) {
                if(itListDetail.previous().mNoticeId.equalsIgnoreCase(noticeId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The parameter shares the field's name, so this. is required here.
     */
    public void setBaseMessageKind(MessageKind mFilterKind) {
        this.mFilterKind = mFilterKind;
    }

    /**
     * Parses the response as a JSON array of id/result objects and uses only the entry with id 1.
     * New day groups are appended to mContents without clearing it, so call clearContents first
     * for a fresh load. On any failure it returns false and adds no groups.
     */
    public  boolean getData(Context context, String mbResponse) {
        boolean retValue = true;

        int itemId = 0;
        ArrayList<TimelineData.TimelineDetail> records = new ArrayList<TimelineData.TimelineDetail>();

        try {
            JsonArrayWrapper json = new JsonArrayWrapper(mbResponse);

            TimelineDetail resItem;

            //リクエストサービスアレイで繰り返す
            for (int index1 = 0; index1 < json.length(); index1++) {
                // The id is reset for each entry, so a failure before the id is read reports
                // "00000" in mOptError.
                itemId = 0;
                try {
                    //リクエストIDを取得する
                    itemId = ((JsonObjectWrapper) json.get(index1)).getInt("id");
                    //リザルト
                    JsonObjectWrapper result = ((JsonObjectWrapper) json.get(index1)).getObject("result");
                    // Entries with any other id are read but ignored.
                    if (itemId == 1) {
                        // 最終リロード時刻を取得する
                        if (result.hasKey("lastReloadTime")) {
                            // This becomes the NEW threshold that addTimelineContent uses later.
                            mLastReloadTime = convertDateFromString(result.getString("lastReloadTime"));
                        }
                        //メッセージアレイを取り出す
                        JsonArrayWrapper listTime = result.getArray("timelineObjects");

                        // メッセージ内容でループ
                        for (int index2 = 0; index2 < listTime.length(); index2++) {
                            // Each timeline object becomes one detail, filled key by key in
                            // whatever order the object's keys iterate.
                            resItem = createTimelineDetail();
                            // Setting resItem to null and breaking out of the loop discards the
                            // record. This happens when the nested description JSON fails to
                            // parse, when category1 maps to ELSE_NONE, or when category2 maps to
                            // no NoticeType.
                            for (Iterator<String> it = ((JsonObjectWrapper) listTime.get(index2)).keys(); it.hasNext(); ) {
                                String key = it.next();
                                // The description value is itself a JSON string, which holds date,
                                // summary, an optional detail.message and url.
                                if (key.equalsIgnoreCase("description")) {
                                    //jsonの内部もjsonがはいっている
                                    String description = ((JsonObjectWrapper) listTime.get(index2)).getString("description");
                                    try {
                                        JsonObjectWrapper descriptionJson = new JsonObjectWrapper(description);
                                        resItem.mMsgDate = convertDateFromString(descriptionJson.getString("date"));
                                        resItem.mSummary = descriptionJson.getString("summary");
                                        if (descriptionJson.getObject("detail") != null) {
                                            resItem.mMessage = descriptionJson.getObject("detail").getString("message");
                                        }
                                        resItem.mBrowserUrl = descriptionJson.getString("url");
                                        // A URL of "-" is turned into an empty string.
                                        if (!resItem.mBrowserUrl.isEmpty() && resItem.mBrowserUrl.equalsIgnoreCase("-")) {
                                            resItem.mBrowserUrl = "";
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        resItem = null;
                                        break;
                                    }
                                } else if (key.equalsIgnoreCase("category1")) {
                                    resItem.setMessageKind(MessageKind.convertMessageKindFromJson(convertNoLimitIntFromString(((JsonObjectWrapper) listTime.get(index2)).getString("category1"), 1, Integer.MIN_VALUE)));
                                    if (resItem.mKind == MessageKind.ELSE_NONE) {
                                        resItem = null;
                                        break;
                                    }
                                } else if (key.equalsIgnoreCase("category2")) {
                                    resItem.setNoticeKind(NoticeType.fromNoticeId(convertNoLimitIntFromString(((JsonObjectWrapper) listTime.get(index2)).getString("category2"), 1, Integer.MIN_VALUE)));
                                    if (resItem.mKind2 == null) {
                                        resItem = null;
                                        break;
                                    }
                                } else if (key.equalsIgnoreCase("category3")) {
                                    resItem.mKind3 = convertNoLimitIntFromString(((JsonObjectWrapper) listTime.get(index2)).getString("category3"), 1, Integer.MIN_VALUE);
                                } else if (key.equalsIgnoreCase("category4")) {
                                    resItem.mKind4 = convertNoLimitIntFromString(((JsonObjectWrapper) listTime.get(index2)).getString("category4"), 1, Integer.MIN_VALUE);
                                } else if (key.equalsIgnoreCase("category5")) {
                                    resItem.mKind5 = convertNoLimitIntFromString(((JsonObjectWrapper) listTime.get(index2)).getString("category5"), 1, Integer.MIN_VALUE);
                                } else if (key.equalsIgnoreCase("priority")) {
                                    resItem.mPriority = convertNoLimitIntFromString(((JsonObjectWrapper) listTime.get(index2)).getString("priority"), 1, Integer.MIN_VALUE);
                                } else if (key.equalsIgnoreCase("alert")) {
                                    resItem.mAlertMessage = ((JsonObjectWrapper) listTime.get(index2)).getString("alert");
                                } else if (key.equalsIgnoreCase("badge")) {
                                    resItem.mBadge = convertNoLimitIntFromString(((JsonObjectWrapper) listTime.get(index2)).getString("badge"), 1, Integer.MIN_VALUE);
                                } else if (key.equalsIgnoreCase("sound")) {
                                    resItem.mSound = ((JsonObjectWrapper) listTime.get(index2)).getString("sound");
                                } else if (key.equalsIgnoreCase("optionValue")) {
                                    // Option parsing here does not set the message kinds; those
                                    // come from the category1 and category2 keys instead.
                                    resItem.parseNotifyOption(((JsonObjectWrapper) listTime.get(index2)).getString("optionValue"));
                                } else if (key.equalsIgnoreCase("liveTime")) {
                                    resItem.mLiveTime = convertNoLimitIntFromString(((JsonObjectWrapper) listTime.get(index2)).getString("liveTime"), 1, Integer.MIN_VALUE);
                                } else if (key.equalsIgnoreCase("sendStatus")) {
                                    // An unrecognised status string stores null here.
                                    resItem.mSendStatus = getSendStatusValue(((JsonObjectWrapper) listTime.get(index2)).getString("sendStatus"));
                                } else if (key.equalsIgnoreCase("receiveResult")) {
                                    resItem.mReceiveResult = convertNoLimitIntFromString(((JsonObjectWrapper) listTime.get(index2)).getString("receiveResult"), 1, Integer.MIN_VALUE);
                                } else if (key.equalsIgnoreCase("cancelFlag")) {
                                    resItem.mCancelFlag = convertBooleanFromString(((JsonObjectWrapper) listTime.get(index2)).getString("cancelFlag"), false);
                                } else if (key.equalsIgnoreCase("reserveDate")) {
                                    resItem.mReserveDate = convertDateFromString(((JsonObjectWrapper) listTime.get(index2)).getString("reserveDate"));
                                } else if (key.equalsIgnoreCase("sendTryDate")) {
                                    resItem.mSendTryDate = convertDateFromString(((JsonObjectWrapper) listTime.get(index2)).getString("sendTryDate"));
                                } else if (key.equalsIgnoreCase("noticeId")) {
                                    resItem.mNoticeId = ((JsonObjectWrapper) listTime.get(index2)).getString("noticeId");
                                } else if (key.equalsIgnoreCase("uniqueTag")) {
                                    resItem.mUniqueTag = ((JsonObjectWrapper) listTime.get(index2)).getString("uniqueTag");
                                }
                            }
                            if (resItem != null) {
                                records.add(resItem);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception in an entry stops the whole parse and records the entry id as
                    // five zero-padded digits; for example, id 1 gives "00001".
                    mOptError = String.format(Locale.ENGLISH, "%05d", itemId);
                    e.printStackTrace();
                    retValue = false;
                    break;
                }
            }
        } catch (Exception e) {
            // A response that is not a JSON array fails without setting mOptError.
            e.printStackTrace();
            retValue = false;
        }

        if (retValue == true) {
            // Every kept record needs a reserveDate at this point, because the comparator and
            // isSameDay read it outside the try blocks.
            Collections.sort(records, new PersonComparator());

            //日付ごとにまとめる
            TimelineContent contents2 = createTimelineContent();

            // Because the records are sorted, each day forms one consecutive run. Each record is
            // compared with the first record of the current group, so reserve days 5, 5, 4 give
            // the groups [5, 5] and [4].
            for (int index3 = 0; index3 < records.size(); index3++) {

                if (contents2.mDetails.size() > 0) {
                    if (DateUtils.isSameDay(contents2.mDetails.get(0).mReserveDate, records.get(index3).mReserveDate)) {
                        contents2.mDetails.add(records.get(index3));
                    }
                    //異なる場合
                    else {
                        mContents.add(contents2);
                        contents2 = createTimelineContent();
                        contents2.mDetails.add(records.get(index3));
                    }
                }
                //–レコード数0の場合.先頭が入ってない。
                else {
                    contents2.mDetails.add(records.get(index3));
                }
            }
            // Adds the last open group, which the loop never adds because it only closes a group
            // when the day changes.
            if (contents2.mDetails.size() > 0) {
                mContents.add(contents2);
            }
        }

        return retValue;
    }

    /**
     * Returns the last detail of the last group, which is the oldest item after sorting, or null
     * when the list or the last group is empty.
     */
    public TimelineDetail getLastDetail() {
        int contentIndex = mContents.size() - 1;
        if (contentIndex >= 0) {
            TimelineContent content = mContents.get(contentIndex);
            int detailIndex = content.mDetails.size() - 1;
            if (detailIndex >= 0) {
                return content.mDetails.get(detailIndex);
            }
        }
        return null;
    }

    public void clearContents(boolean fixInitialTime) {
        // Releases bitmaps through the inherited recycleBitmap before the groups are cleared.
        recycleBitmap();

        mContents.clear();
        // Passing true keeps mLastReloadTime, so the next merge still marks NEW items against the
        // old reload time.
        if (!fixInitialTime) {
            mLastReloadTime = null;
        }
    }
}
