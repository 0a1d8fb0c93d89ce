/*
 * Parses a JSON array response whose entries are told apart by their "id". Entry 1 fills the
 * per-channel day and month consumption lists and their reference dates. Entry 2 fills the
 * attached EcoCompDataRight with a layout number, downloaded images and positioned messages. Only
 * channels whose ctNo starts with "ct" become rows, and both lists are sorted after the whole
 * array has been read, with ct0 first and then ascending orderNo. getData reports failure by
 * returning false and setting mOptError from the id being parsed, and rows added before the
 * failure stay in the lists.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import android.content.Context;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class EcoCompData extends ResponseParser {
	/**
	 * getData appends to this list and never clears it, so calling getData twice on one instance
	 * leaves rows from both responses.
	 */
	public ArrayList<DayData> mDayData = new ArrayList<>();
	/**
	 * Stays null when the day block's lastInspectDate is JSON null.
	 */
	public Date mDayTime = null;
	public ArrayList<MonthData> mMonthData = new ArrayList<>();
	public Date mMonthTime = null;
	/**
	 * Filled from the id 2 entry of this class's response rather than by its own getData.
	 */
	public EcoCompDataRight mEcoCompDataRight = new EcoCompDataRight();
	/**
	 * A non-static inner class, so each instance needs an enclosing EcoCompData; getData creates
	 * them from inside that instance.
	 */
	public class DayData {
		public String mCtNo;
		public int mOrderNo;
		public double mTodayConsumption;
		public double mYesterdayConsumption;
	}
	public class MonthData{
		public String mCtNo;
		public int mOrderNo;
		public double mThisMonthConsumption;
		public double mLastMonthConsumption;
	}
	/**
	 * Puts ct0 before every other row, then orders by ascending mOrderNo. For example, ct3 (order
	 * 1), ct0 (order 5) and ct2 (order 2) sort to ct0, ct3, ct2. Two ct0 rows compare equal
	 * whatever their mOrderNo.
	 */
	public class PersonComparatorDay implements Comparator<DayData> {
		public int compare(DayData lhs, DayData rhs) {
			if (lhs.mCtNo.equals("ct0")) {
				return rhs.mCtNo.equals("ct0") ? 0 : -1;
			}
			if (rhs.mCtNo.equals("ct0")) {
				return 1;
			}
			if (lhs.mOrderNo == rhs.mOrderNo) {
				return 0;
			} else {
				return lhs.mOrderNo > rhs.mOrderNo ? 1 : -1;
			}
		}
	}
	/**
	 * Same ordering as the day comparator, applied to month rows.
	 */
	public class PersonComparatorMonth implements Comparator<MonthData> {
		public int compare(MonthData lhs, MonthData rhs) {
			if (lhs.mCtNo.equals("ct0")) {
				return rhs.mCtNo.equals("ct0") ? 0 : -1;
			}
			if (rhs.mCtNo.equals("ct0")) {
				return 1;
			}
			if (lhs.mOrderNo == rhs.mOrderNo) {
				return 0;
			} else {
				return lhs.mOrderNo > rhs.mOrderNo ? 1 : -1;
			}
		}
	}
	/**
	 * Returns true only if every entry parses; the context argument is not used here.
	 */
	public boolean getData(Context context, String json) {
		// Declared outside the try so the catch can report the id of the entry being read. It is
		// still 0 if the failure happens before any id is read, which gives "00000".
		int id = 0;
		try {
			JsonArrayWrapper root = new JsonArrayWrapper(json);
			for (int i = 0 ; i < root.length() ; i++) {
				id = ((JsonObjectWrapper) root.get(i)).getInt("id");
				JsonObjectWrapper result = ((JsonObjectWrapper) root.get(i)).getObject("result");
				if (id == 1) {
					JsonObjectWrapper day = result.getObject("day");
					if (!day.isNullValue("lastInspectDate")) {
						mDayTime = convertDateFromString(day.getString("lastInspectDate"));
					}
					JsonArrayWrapper ctValuesDay = day.getArray("ctValues");
					for (int j = 0 ; j < ctValuesDay.length() ; j++) {
						JsonObjectWrapper ctValue = (JsonObjectWrapper) ctValuesDay.get(j);
						String ctNo = ctValue.getString("ctNo");
						// An indexOf result of 0 means the string starts with "ct"; any other
						// channel number is dropped without error.
						if (ctNo.indexOf("ct") == 0) {
							DayData dayData = new DayData();
							dayData.mCtNo = ctNo;
							dayData.mOrderNo = ctValue.getInt("orderNo");
							dayData.mTodayConsumption = convertDoubleFromString(ctValue.getString("todayConsumption"), 1000, -Double.MAX_VALUE);
							dayData.mYesterdayConsumption = convertDoubleFromString(ctValue.getString("yesterdayConsumption"), 1000, -Double.MAX_VALUE);
							mDayData.add(dayData);
						}
					}
					JsonObjectWrapper month = result.getObject("month");
					if (!month.isNullValue("lastFixDate")) {
						mMonthTime = convertDateFromString(month.getString("lastFixDate"));
					}
					JsonArrayWrapper ctValuesMonth = month.getArray("ctValues");
					for (int j = 0 ; j < ctValuesMonth.length() ; j++) {
						JsonObjectWrapper ctValue = (JsonObjectWrapper) ctValuesMonth.get(j);
						String ctNo = ctValue.getString("ctNo");
						if (ctNo.indexOf("ct") == 0) {
							MonthData monthData = new MonthData();
							monthData.mCtNo = ctNo;
							monthData.mOrderNo = ctValue.getInt("orderNo");
							monthData.mThisMonthConsumption = convertDoubleFromString(ctValue.getString("thisMonthConsumption"), 1000, -Double.MAX_VALUE);
							monthData.mLastMonthConsumption = convertDoubleFromString(ctValue.getString("lastMonthConsumption"), 1000, -Double.MAX_VALUE);
							mMonthData.add(monthData);
						}
					}
				} else if (id == 2) {
					JsonObjectWrapper subject = result.getObject("subject");
					mEcoCompDataRight.mLayoutId = convertNoLimitIntFromString(result.getString("layout"), 1, Integer.MIN_VALUE);
					JsonArrayWrapper images = subject.getArray("images");
					for (int j = 0 ; j < images.length() ; j++) {
						JsonObjectWrapper image = (JsonObjectWrapper) images.get(j);
						// ImageData is an inner class of EcoCompDataRight, so it has to be created
						// through that instance.
						EcoCompDataRight.ImageData imageData = mEcoCompDataRight.createImageData();
						imageData.mImg = getBitmapFromURL(image.getString("imageUrl"));
						imageData.mIndex = convertNoLimitIntFromString(image.getString("position"), 1, Integer.MIN_VALUE);
						if(!image.isNullValue("animation")) {
							// When animation is JSON null the field keeps its NONE default; codes
							// that convertAnimation does not list also give NONE.
							imageData.mAnimation = mEcoCompDataRight.convertAnimation(convertNoLimitIntFromString(image.getString("animation"), 1, Integer.MIN_VALUE));
						}
						mEcoCompDataRight.mImageData.add(imageData);
					}
					JsonArrayWrapper messages = subject.getArray("messages");
					for (int j = 0 ; j < messages.length() ; j++) {
						JsonObjectWrapper message = (JsonObjectWrapper) messages.get(j);
						EcoCompDataRight.MessageData messageData = mEcoCompDataRight.createMessageData();
						messageData.mMessage = message.getString("message");
						messageData.mIndex = convertNoLimitIntFromString(message.getString("position"), 1, Integer.MIN_VALUE);
						if(!message.isNullValue("animation")) {
							messageData.mAnimation = mEcoCompDataRight.convertAnimation(convertNoLimitIntFromString(message.getString("animation"), 1, Integer.MIN_VALUE));
						}
						mEcoCompDataRight.mMessageData.add(messageData);
					}
				}
			}

			// ソート
			Collections.sort(mDayData, new PersonComparatorDay());
			// Sorting runs only after the loop and only on success, so an exception leaves both
			// lists in response order.
			Collections.sort(mMonthData, new PersonComparatorMonth());
			return true;
		} catch (Exception e) {
			// For example, id 2 gives "00002"; the ENGLISH locale keeps the digits ASCII.
			mOptError = String.format(Locale.ENGLISH, "%05d", id);
			e.printStackTrace();
		}
		return false;
	}
}
