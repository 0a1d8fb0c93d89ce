/*
 * Names the four ways a notice can be displayed, each with a lowercase string.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.model;

public enum DisplayType{
	APP("app"),
	POPUP("popup"),
	WEB("web"),
	HISTORY("history");
 
	private final String type;
 
	private DisplayType(String type) {
		this.type = type;
	}
}
