/*
 * Joins the toString forms of a list's elements, with the delimiter between neighbours; [1, 2]
 * with "," gives "1,2", and an empty list gives "".
 */
package com.zennolor.es.skym.mobile.util;

import java.util.List;

public abstract class ListJoiner {
	public static String join(List list, String delim) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (Object obj : list) {
			if ( !first )
				sb.append(delim);
			sb.append(obj.toString());
			first = false;
		}
		return sb.toString();
	}
}
