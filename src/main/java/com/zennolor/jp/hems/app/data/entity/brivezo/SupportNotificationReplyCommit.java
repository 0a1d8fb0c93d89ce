/*
 * Accepts only answer entries whose id is 704.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

/**
 * 家事サポート通知への返信登録の結果 (応答ID 704)
 */
public class SupportNotificationReplyCommit extends IdCheckedCommit {

    public SupportNotificationReplyCommit() {
        super(704);
    }
}
