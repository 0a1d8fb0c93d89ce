/*
 * Holds one monitored circuit: its place name, circuit name and number, and a flag that
 * isDisorderOccurred reports; it has no setters.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

public class ApplianceMonitorCircuit {

	private String ctName;
	private String ctNo;
	
	// 異常発生の有無
	private boolean applianceStatus;
	private String placeName;
	
	
	/**
	 * Stores the arguments as given, with no null checks.
	 */
	public ApplianceMonitorCircuit(String aplaceName, String actName, final String actNo, boolean aapplianceStatus) {
		super();
		placeName = aplaceName;
		ctName = actName;
		ctNo = actNo;
		applianceStatus =aapplianceStatus;
	}

	public String getCtName() {
		return ctName;
	}

	public String getCtNo() {
		return ctNo;
	}

	public String getPlaceName() {
		return placeName;
	}
	
	public boolean isDisorderOccurred(){
		return applianceStatus;
	}
}
