/*
 * Plain holder for an appliance code and a list of cts strings, with getters and setters and no
 * checks.
 */
package com.zennolor.jp.hems.app.data.entity.setting;

import java.util.List;

public class Payload {
	private String applianceCode;
	private List<String> cts;
	
	public String getApplianceCode() {
		return applianceCode;
	}
	
	public List<String> getCts() {
		return cts;
	}
	
	public void setApplianceCode(String applianceCode) {
		this.applianceCode = applianceCode;
	}
	
	public void setCts(List<String> cts) {
		this.cts = cts;
	}
	
}
