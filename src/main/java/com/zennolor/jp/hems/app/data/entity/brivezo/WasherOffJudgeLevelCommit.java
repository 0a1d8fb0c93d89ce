/*
 * Accepts only answer entries whose id is 417.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

/**
 * 洗濯機のオフ判定レベル登録の結果 (応答ID 417)
 */
public class WasherOffJudgeLevelCommit extends IdCheckedCommit {

    public WasherOffJudgeLevelCommit() {
        super(417);
    }
}
