/*
 * Holds an area's prefecture, municipality and display name, with getters only.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

public class AreaInfo {

	/** 市区町村 */
	private String child;
	/** 都道府県 */
	private String parent;
	/** 地域表示名 */
	private String prefectureName;

	public String getChild() {
		return child;
	}

	public String getParent() {
		return parent;
	}

	public String getPrefectureName() {
		return prefectureName;
	}

	/**
	 * The output ends with ", ]" because a separator follows the last field too, e.g. AreaInfo
	 * [prefectureName=X, parent=Y, child=Z, ].
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("AreaInfo [");
		builder.append("prefectureName=" + prefectureName + ", ");
		builder.append("parent=" + parent + ", ");
		builder.append("child=" + child + ", ");
		builder.append("]");
		return builder.toString();
	}
}
