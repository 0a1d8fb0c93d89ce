package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import java.util.List;

/**
 * 見守りお知らせの返信メッセージ情報
 * <p><br>
 * Reply message information of notification of safety confirmation.
 */
public class SupportNotificationReplyMasterResult {

    /**
     * 登録日
     */
    private String date;

    /**
     * 表示用返信定型文モードリスト
     */
    private List<DispReplyStringCode> dispReplyStringCode;

    /**
     * 特定の返信定型文モード
     */
    private String entryReplyStringCode;

    /**
     * 見守りお知らせ種別
     */
    private Integer noticeKind;

    /**
     * Registration date as a string, unparsed.
     */
    public String getDate() {
        return date;
    }

    /**
     * 表示用返信定型文モードリストを取得する。
     * Get Display Reply Constant Sentence Mode List
     *
     * @return 表示用返信定型文モードリスト
     * return display reply constant sentence mode list
     */
    public List<DispReplyStringCode> getDispReplyStringCode() {
        return dispReplyStringCode;
    }

    /**
     * 特定の返信定型文モードを取得する。
     * Get Specific Reply Constant Sentence Mode
     *
     * @return 特定の返信定型文モード<br>
     * return specific reply constant sentence mode
     */
    public String getEntryReplyStringCode() {
        return entryReplyStringCode;
    }

    /**
     * 見守り通知種別を取得する。
     * Get Notice Kind.
     *
     * @return 見守り通知種別
     */
    public NoticeType getNoticeKindVal() {
        // Turns the stored Integer code into a NoticeType on each call. There is no getter for the
        // raw code.
        return NoticeType.fromNoticeId(noticeKind);
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 表示用返信定型文モードリストを設定する
     * Set Display Reply Constant Sentence Mode List
     */
    public void setDispReplyStringCode(List<DispReplyStringCode> dispReplyStringCode) {
        this.dispReplyStringCode = dispReplyStringCode;
    }

    /**
     * 特定の返信定型文モードを設定する。
     * Set Specific Reply Constant Sentence Mode
     */
    public void setEntryReplyStringCode(String entryReplyStringCode) {
        this.entryReplyStringCode = entryReplyStringCode;
    }

    /**
     * 見守り通知種別を設定する。
     * Set Notice Kind.
     */
    public void setNoticeKind(Integer noticeKind) {
        // Takes the raw notice ID, the same code that getNoticeKindVal passes to
        // NoticeType.fromNoticeId.
        this.noticeKind = noticeKind;
    }

}
