/*
 * Serializable holder for one received notification: notice id, alert text, sound, badge and an
 * option string, all plain strings with unchecked getters and setters. serialVersionUID is fixed
 * at 1, so a field change that breaks compatibility also needs this value changed.
 */
package com.zennolor.es.skym.mobile.model;

import java.io.Serializable;

public class SkymNotification implements Serializable {
	private static final long serialVersionUID = 1L;
	private String noticeId;
	private String alert;
	private String sound;
	private String badge;
	private String option;

	public String getAlert() {
		return alert;
	}

	public String getBadge() {
		return badge;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public String getOption() {
		return option;
	}

	public String getSound() {
		return sound;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}
}
