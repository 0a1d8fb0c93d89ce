/*
 * A checked exception that carries only a message.
 */
package com.zennolor.es.skym.mobile.util;

public class SkymException extends Exception {
	public SkymException(String msg){
		super(msg);
	}
}
