/*
 * Parses one response body twice, first as a support notification reply and then as weather
 * information, and keeps both parsed objects.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import com.zennolor.jp.hems.app.data.network.ResponseParser;

/**
 * HTTPレスポンスを保持するデータクラスです。
 * サポート通知の応答と天気情報を保持します。
 */
public class HomeWorkErrataInputInfo extends ResponseParser {
    private WeatherInfo mWeatherInfo;
    private SupportNotificationReply mSupportNotificationReply;

    /**
     * Stops at the first parser that returns false, so a failed reply parse leaves mWeatherInfo at
     * its earlier value. Each field is replaced before its parse runs, so a failed parse still
     * leaves that new object stored.
     */
    public boolean getData(String body) {
        SupportNotificationReply sn = new SupportNotificationReply();
        mSupportNotificationReply = sn;
        if (!sn.getData(body)) {
            return false;
        }

        WeatherInfo wi = new WeatherInfo();
        mWeatherInfo = wi;
        if (!wi.getData(body)) {
            return false;
        }

        return true;
    }

    public SupportNotificationReply getSupportNotificationReply() {
        return mSupportNotificationReply;
    }

    public WeatherInfo getWeatherInfo() {
        return mWeatherInfo;
    }
}
