package com.zennolor.es.skym.mobile.model;

/**
 * A cloud model object: its class and its ID (named by getIDFieldName on the server).
 */
public abstract class SkymModel {
	private final Class<? extends SkymModel> model;
	private String id;

	protected SkymModel(Class<? extends SkymModel> model) {
		this.model = model;
	}

	public abstract String getIDFieldName();

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}
}
