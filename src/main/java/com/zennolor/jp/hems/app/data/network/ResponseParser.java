/*
 * Base for response parsers. It supplies helpers that turn server strings into Date, double, int
 * and boolean values, with scaling, upper-limit clamping and fallback defaults, and it can fetch a
 * Bitmap over HTTP. It also keeps the request parameter, the optional error text and the server
 * time, which subclasses fill in and callers read. Most helpers swallow parse errors and return
 * the default.
 */
package com.zennolor.jp.hems.app.data.network;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * レスポンスデータをパースする基底クラス
 */
public abstract class ResponseParser {
	
	/**
	 * SimpleDateFormat keeps mutable state, so this shared instance is used only inside the
	 * synchronized block in convertDateFromString.
	 */
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat sDateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
	
	public Object mRequestParam = null;
	
	// オプションエラー(エラー番号など
	protected String mOptError = "";
	
	// サーバー時間
	protected String mServerTime = "";

	/**
	 * (static) サーバーの日付文字列からDateオブジェクトを生成する.
	 * 
	 * @param datestr サーバーからの日付文字列
	 * @return Dateオブジェクト(パースに失敗した場合はnull)
	 */
	protected static Date convertDateFromString (String datestr) {
		Date retDate = null;
		if (datestr == null) {
			return null;
		}
		// "-" in any case means no date and gives null, like null input.
		if (datestr.equalsIgnoreCase ("-")) {
			return null;
		}
		synchronized (sDateFormatter) {
			try {
				// Z expects an offset such as +0900; text that fails to parse leaves retDate null.
				retDate = sDateFormatter.parse (datestr);
			} catch (Exception e) {}
		}
		return retDate;
	}

	/**(static) サーバーから受信した数値(文字列)をスケーリングして取得する.
	 * スケーリングの結果小数データとなる.
	 * 上限値を超えないよう切り捨てる.
	 * @param val サーバーからの数値文字列
	 * @param ratio スケーリング数
	 * @param default_val 取得失敗時のデフォルト値
	 * @return スケーリングされた数値(デフォルト値)
	 */
	protected static double convertDoubleFromString (String val, int ratio, double default_val) {
		if (val == null) {
			return default_val;
		}
		if (ratio <=0) {
			ratio = 1;
		}
		// The limit is in tenths of the scaled value. For ratio 10 it is 999, so at most 99.9;
		// ratio 1000 allows 999.9 and ratio 100 allows 9999.9. For example, val "12345" with ratio
		// 1 gives 123450 tenths, which is over 99, so the result is 9.9.
		int chkval = ratio*100 - 1;
		if (ratio == 1000) {
			chkval = 9999;
		} else if (ratio == 100) {
			chkval = 99999;
		}
		double retval = default_val;
		int tmpval = 0;
		try {
			retval = Double.parseDouble (val);
			retval = retval / ratio;
			// 上限値チェック
			tmpval = (int) (retval * 10);
			if (tmpval <= chkval) {
				// nothing
			} else {
				retval = chkval / 10.0;
			}
		} catch (Exception e) {}
		return retval;
	}

	/**(static) サーバーから受信した数値(文字列)をスケーリングして取得する.
	 * @param val サーバーからの数値文字列
	 * @param ratio スケーリング数
	 * @param default_val 取得失敗時のデフォルト値
	 * @return スケーリングされた数値(デフォルト値)
	 */
	protected static double convertNoLimitDoubleFromString (String val, int ratio, double default_val) {
		if (val == null) {
			return default_val;
		}
		if (ratio <=0) {
			ratio = 1;
		}
		double retval = default_val;
		try {
			retval = Double.parseDouble (val);
			// There is no upper limit here; for example "1234" with ratio 10 gives 123.4.
			retval = retval / ratio;
		} catch (Exception e) {}
		return retval;
	}
	
	/**
	 * サーバーから受信した数値(文字列)をスケーリングして取得する.
	 * 上限値(スケーリング数×10-1)を超えないよう調整している.
	 * 
	 * @param val サーバーからの数値文字列
	 * @param ratio スケーリング数
	 * @param default_val 取得失敗時のデフォルト値
	 * @return スケーリングされた数値(デフォルト値)
	 */
	protected int convertIntFromString (String val, int ratio, int default_val) {
		if (val == null) {
			return default_val;
		}
		if (ratio <=0) {
			ratio = 1;
		}
		// For ratio 10 the limit is 99, so "1234" gives 1234/10 = 123, which is clamped to 99.
		int chkval = ratio*10 - 1;
		int retval = default_val;
		try {
			// parseInt rejects decimal text such as "12.5", which leaves the default; the division
			// truncates toward zero.
			retval = Integer.parseInt (val) / ratio;
			// 上限値を超えないようにする
			if (retval <= chkval) {
				// nothing
			} else {
				retval = chkval;
			}
		} catch (Exception e) {}
		return retval;
	}

	/**
	 * サーバーから受信した数値(文字列)をスケーリングして取得する.
	 * 上限値による調整は行わない.
	 * スケーリング結果の小数点切捨て結果を返す.
	 * @param val サーバーからの数値文字列
	 * @param ratio スケーリング数
	 * @param default_val 取得失敗時のデフォルト値
	 * @return スケーリングされた数値(デフォルト値)
	 */
	protected int convertNoLimitIntFromString (String val, int ratio, int default_val) {
		if (val == null) {
			return default_val;
		}
		if (ratio <= 0) {
			ratio = 1;
		}
		int retval = default_val;
		try {
			// Same truncating division as convertIntFromString, without the clamp; for example
			// "-15" with ratio 10 gives -1.
			retval = Integer.parseInt (val) / ratio;
		} catch (Exception e) {}
		return retval;
	}
	
	/**
	 * サーバーから受信した数値(文字列)を0～9999に収め、100で割った値を取得する.
	 * 上限値：99　下限値：0
	 * nullの場合は0を返す.
	 * @param val サーバーからの数値文字列
	 * @return スケーリングされた数値
	 */
	protected int convertToRateFromStringForScale (String val) {
		int retval = 0;
		if (val == null) {
			return retval;
		}
		// This parse is outside any try, so non-numeric text throws NumberFormatException to the
		// caller.
		double temp = Double.parseDouble (val);
		double limit = 100 * 100 - 1;
		if (temp < 0) {
			temp = 0;
		} else if (temp > limit) {
			temp = limit;
		}
		temp /= 100;
		// Examples: "5050" becomes 50.5, then 50; "20000" clamps to 9999, then 99.99, then 99;
		// "-3" becomes 0.
		retval = (int) Math.floor (temp);
		return retval;
	}
			
	/**
	 * サーバーから受信した数値(文字列)を四捨五入し、取得する.
	 * @param val サーバーからの数値文字列
	 * @param default_val 取得失敗時のデフォルト値
	 * @return 四捨五入された数値(デフォルト値)
	 */
	protected int roundDoubleFromString(String val, int default_val){
		if (val == null) {
			return default_val;
		}
		long ltmpval = 0L;
		int retval = default_val;
		try {
			// 四捨五入は Math.round を使う。
			ltmpval = Math.round (Double.parseDouble (val));
			retval = (int) ltmpval;
		} catch (Exception e) {
			
		}
		return retval;
	}

	/**サーバーから受信した文字列をboolean値として取得する.
	 * Falseのみチェックしている
	 * @param val サーバーからの数値文字列
	 * @return true : 0以外 false : 0
	 */
	protected boolean convertBooleanFromString(String val, boolean default_val){
		if(val == null){
			return default_val;
		}
		boolean retval = default_val;
		try{
			// Only the exact text "0" is false; "0.0", "false" or "" all give true.
			if(val.equals("0")){
				retval = false;
			}else{
				retval = true;
			}
			
		} catch (Exception e) {}
		return retval;
	}
	
	
	public 	String getOptError() {
		return mOptError;
	}

	public String getServerTime() {
		return mServerTime;
	}
	public void setServerTime(String serverTime) {
		mServerTime = serverTime;
	}

	public void recycleBitmap() {
	}

	/**
	 * URLから画像を取得する.
	 * 
	 * @param path 画像のURL
	 * @return Bitmapオブジェクト(取得失敗時はnull)
	 */
	protected Bitmap getBitmapFromURL(String path) {
		if (	(path == null)
			||	(path.isEmpty())) {
			return null;
		}

		URL urla = null;
		InputStream is = null;
		HttpURLConnection httpConnection = null;
		Bitmap bmp = null;

		try {
			urla = new URL(path);
			httpConnection = (HttpURLConnection) urla.openConnection();
			// Connecting and reading each give up after 5 seconds, and the resulting IOException
			// makes the method return null.
			httpConnection.setConnectTimeout(5000);
			httpConnection.setReadTimeout(5000);
			httpConnection.setDoInput(true);
			httpConnection.connect();
			is = httpConnection.getInputStream();

			// decodeStream gives null when the data is not a decodable image.
			bmp = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			return null;
		} finally {
			// This runs on both the success and the IOException path, so the connection is always
			// released.
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
		return bmp;
	}

		
}
