/*
 * Accepts only answer entries whose id is 703.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

/**
 * 外出し忘れ通知設定登録の結果 (応答ID 703)
 */
public class LeavingOnSettingCommit extends IdCheckedCommit {

    public LeavingOnSettingCommit() {
        super(703);
    }
}
