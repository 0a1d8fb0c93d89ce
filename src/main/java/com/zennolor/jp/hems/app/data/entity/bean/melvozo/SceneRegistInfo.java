/*
 * Holds scene registration limits as strings, with int views of them, plus a flag telling whether
 * the scene maximum is exceeded.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

/**
 * シーン管理のシーン登録情報
 */
public class SceneRegistInfo {
	private String maxSceneCount;
	private String maxDeviceCount;
    private String maxOverFlg;

	/**
	 * @return シーン最大登録数
	 */
	public String getMaxSceneCount() {
		return maxSceneCount;
	}

	/**
	 * @return シーン最大登録数(int)
	 */
	public int getMaxSceneCountInt() {
	    // Null or non-numeric text throws NumberFormatException, which is turned into 0; for
	    // example, "20" gives 20, while "" or "abc" gives 0.
	    try {
	        return Integer.parseInt(maxSceneCount);
	    } catch (NumberFormatException e) {
	        return 0;
	    }
	}

	/**
	 * @return デバイス最大登録数
	 */
	public String getMaxDeviceCount() {
		return maxDeviceCount;
	}

	/**
	 * @return デバイス最大登録数(int)
	 */
    public int getMaxDeviceCountInt() {
        try {
            return Integer.parseInt(maxDeviceCount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return シーン登録数限界有無
     */
    public String getMaxOverFlg() {
        return maxOverFlg;
    }

    /**
     * シーン最大数を超えているかをチェックする
     *
     * @return true:シーン最大数を超えている、false:シーン最大数を超えていない
     */
    public boolean isSceneMaxOver() {
        // Only the exact string "1" means the maximum is exceeded.
        return "1".equals(maxOverFlg);
    }
}
