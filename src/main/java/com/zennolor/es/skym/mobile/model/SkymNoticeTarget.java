/*
 * Holds one push-notice delivery record for a device. It covers message content (alert, badge,
 * sound, option value, live time), delivery state (send status, error detail, receive result,
 * cancel flag, retry settings) and register and update dates. Every value is kept as an unparsed
 * String, and the setters accept any value, including null, without checks. The notice id is not a
 * field of this class: it is stored in the SkymModel base through setID and getID, and
 * getIDFieldName reports its name as "noticeId".
 */
package com.zennolor.es.skym.mobile.model;

import android.content.Context;

import app.api.ApiClient;
import com.zennolor.jp.hems.app.data.network.Tls12SocketFactory;

import com.zennolor.es.skym.mobile.callback.QueryCallback;
import com.zennolor.es.skym.mobile.util.DevicePreferences;

import error.ErrorCodeException;

import java.util.concurrent.Callable;

public class SkymNoticeTarget extends SkymModel {
	/**
	 * Query parameter key "mode" and the two values defined for it.
	 */
	public static final String QUERY_MODE = "mode";
	public static final String QUERY_MODE_DEVICE = "00";
	public static final String QUERY_MODE_DEVICE_AND_USER = "11";

	/**
	 * Field-name keys for notice records; NOTICE_ID matches the name returned by getIDFieldName,
	 * so the two must change together.
	 */
	public static final String NOTICE_ID = "noticeId";
	public static final String DEVICE_ID = "deviceId";
	public static final String SEND_STATUS = "sendStatus";
	public static final String SEND_ERROR_DETAIL = "sendErrorDetail";
	public static final String RECEIVE_RESULT = "receiveResult";
	public static final String CANCEL_FLAG = "cancelFlag";
	public static final String RESERVE_DATE = "reserveDate";
	public static final String SEND_TRY_DATE = "sendTryDate";
	public static final String RETRY = "retry";
	public static final String RETRY_INTERVAL = "retryInterval";
	public static final String REGIST_DATE = "registDate";
	public static final String UPDATE_DATE = "updateDate";
	/**
	 * All record values are raw strings; dates, retry counts and intervals are neither parsed nor
	 * validated in this class.
	 */
	private String deviceId;
	private String uniqueTag;
	private String tagId;
	private String deviceName;
	private String alert;
	private String badge;
	private String sound;
	private String optionValue;
	private String liveTime;
	private String sendStatus;
	private String sendErrorDetail;
	private String receiveResult;
	private String cancelFlag;
	private String reserveDate;
	private String sendTryDate;
	private String retry;
	private String retryInterval;
	private String registDate;
	private String updateDate;

	/**
	 * Protected, so only subclasses and package code can build instances, and subclass is handed
	 * to SkymModel. The arguments are positional strings, and tagId comes before uniqueTag here,
	 * the reverse of the field order. Swapping those two still compiles but stores each value in
	 * the other field.
	 */
	protected SkymNoticeTarget(
			Class<? extends SkymNoticeTarget> subclass, String noticeId,
			String deviceId, String tagId, String uniqueTag, String deviceName,
			String alert, String badge, String sound, String optionValue,
			String liveTime, String sendStatus, String sendErrorDetail,
			String receiveResult, String cancelFlag, String reserveDate,
			String sendTryDate, String retry, String retryInterval,
			String registDate, String updateDate) {
		super(subclass);
		// The notice id lives in the base model, not in a field of this class.
		this.setID(noticeId);
		this.deviceId = deviceId;
		this.tagId = tagId;
		this.uniqueTag = uniqueTag;
		this.deviceName = deviceName;
		this.alert = alert;
		this.badge = badge;
		this.sound = sound;
		this.optionValue = optionValue;
		this.liveTime = liveTime;
		this.sendStatus = sendStatus;
		this.sendErrorDetail = sendErrorDetail;
		this.receiveResult = receiveResult;
		this.cancelFlag = cancelFlag;
		this.reserveDate = reserveDate;
		this.sendTryDate = sendTryDate;
		this.retry = retry;
		this.retryInterval = retryInterval;
		this.registDate = registDate;
		this.updateDate = updateDate;
	}

	// No request is made; both paths end in a NullPointerException.
	public static <T extends SkymModel> void query(
			Tls12SocketFactory socketFactory, Context context, QueryCallback callback) {
	    DevicePreferences preferences = new DevicePreferences(context);
	    if (preferences.getDeviceUuid() != null) {
	    	throw null;
	    }
	    ApiClient.getInstance().getExecutor().submit(new Callable<Object>() {
	      @Override
	      public Object call() {
	        new ErrorCodeException("Not found deviceUuid.");
	        throw null;
	      }
	    });
	}

	/**
	 * Getters return the stored strings as they are, which is null whenever null was passed in or
	 * set.
	 */
	public String getAlert() {
		return alert;
	}

	public String getBadge() {
		return badge;
	}

	public String getCancelFlag() {
		return cancelFlag;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	@Override
	public String getIDFieldName() {
		// Same text as NOTICE_ID; keep the two in step.
		return "noticeId";
	}

	public String getLiveTime() {
		return liveTime;
	}

	/**
	 * Reads the id from the base model, so it always agrees with getID.
	 */
	public String getNoticeId() {
		return this.getID();
	}

	public String getOptionValue() {
		return optionValue;
	}

	public String getReceiveResult() {
		return receiveResult;
	}

	public String getRegistDate() {
		return registDate;
	}

	public String getReserveDate() {
		return reserveDate;
	}

	public String getRetry() {
		return retry;
	}

	public String getRetryInterval() {
		return retryInterval;
	}

	public String getSendErrorDetail() {
		return sendErrorDetail;
	}

	public String getSendStatus() {
		return sendStatus;
	}

	public String getSendTryDate() {
		return sendTryDate;
	}

	public String getSound() {
		return sound;
	}

	public String getTagId() {
		return tagId;
	}

	public String getUniqueTag() {
		return uniqueTag;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public void setCancelFlag(String cancelFlag) {
		this.cancelFlag = cancelFlag;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setLiveTime(String liveTime) {
		this.liveTime = liveTime;
	}

	/**
	 * Writes through setID, so setNoticeId and the constructor's noticeId both update the same
	 * base value.
	 */
	public void setNoticeId(String noticeId) {
		this.setID(noticeId);
	}

	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}

	public void setReceiveResult(String receiveResult) {
		this.receiveResult = receiveResult;
	}

	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}

	public void setReserveDate(String reserveDate) {
		this.reserveDate = reserveDate;
	}

	public void setRetry(String retry) {
		this.retry = retry;
	}

	public void setRetryInterval(String retryInterval) {
		this.retryInterval = retryInterval;
	}

	public void setSendErrorDetail(String sendErrorDetail) {
		this.sendErrorDetail = sendErrorDetail;
	}

	public void setSendStatus(String sendStatus) {
		this.sendStatus = sendStatus;
	}

	public void setSendTryDate(String sendTryDate) {
		this.sendTryDate = sendTryDate;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public void setUniqueTag(String uniqueTag) {
		this.uniqueTag = uniqueTag;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}
