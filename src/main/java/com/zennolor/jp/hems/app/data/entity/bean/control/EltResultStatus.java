package com.zennolor.jp.hems.app.data.entity.bean.control;

/**
 * eltResult の処理結果ステータス ("S00" 正常, "W.." 警告, "E.." エラー)
 */
public class EltResultStatus {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
