/*
 * A mutable key-value pair implementing the raw Map.Entry type. The key is fixed at construction,
 * while setValue replaces the value and returns the old one. It does not override equals or
 * hashCode, so entries compare by identity.
 */
package com.zennolor.es.skym.mobile.util;

import java.util.Map;

public class SimpleEntry implements Map.Entry {

	private Object key;
	
	private Object value;
	
	public SimpleEntry(Object key, Object value) {
		super();
		this.key = key;
		this.value = value;
	}
	
	@Override
	public Object getKey() {
		return this.key;
	}

	@Override
	public Object getValue() {
		return this.value;
	}

	@Override
	public Object setValue(Object value) {
		Object old = this.value;
		this.value = value;
		return old;
	}
	
}
