/*
 * Holds the right-hand panel content: a layout number, plus images and messages that each carry a
 * position index and an entry animation. The object can fill itself from its own response through
 * getData, where images and messages arrive as JSON objects keyed by position. EcoCompData can
 * also fill it, building entries through createImageData and createMessageData and mapping
 * animation codes with convertAnimation. recycleBitmap frees the image bitmaps before handing off
 * to the base class.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import android.content.Context;
import android.graphics.Bitmap;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class EcoCompDataRight extends ResponseParser {
	public int mLayoutId;
	public ArrayList<ImageData> mImageData = new ArrayList<>();
	public ArrayList<MessageData> mMessageData = new ArrayList<>();
	public enum AnimationState {
		NONE,
		FADE_IN,
		ZOOM_IN,
		TOP_SLIDE_IN,
		RIGHT_SLIDE_IN,
		DOWN_SLIDE_IN,
		LEFT_SLIDE_IN,
		TOP_FLOAT_IN,
		RIGHT_FLOAT_IN,
		DOWN_FLOAT_IN,
		LEFT_FLOAT_IN
	}
	public class ImageData {
		public Bitmap mImg;
		public int mIndex;
		public AnimationState mAnimation = AnimationState.NONE;
	}
	public class MessageData {
		public String mMessage;
		public int mIndex;
		public AnimationState mAnimation = AnimationState.NONE;
	}
	/**
	 * Lets outside code build the non-static inner ImageData, which needs an enclosing
	 * EcoCompDataRight.
	 */
	public ImageData createImageData() {
		return new ImageData();
	}
	public MessageData createMessageData() {
		return new MessageData();
	}
	/**
	 * Maps numeric codes to animations. For example, 23 gives RIGHT_SLIDE_IN and 39 gives
	 * LEFT_FLOAT_IN. Any code not listed, such as 25 or a negative value, gives NONE.
	 */
	public AnimationState convertAnimation(int animation) {
		AnimationState as = AnimationState.NONE;
		switch(animation) {
		case 0:
			as = AnimationState.FADE_IN;
			break;
		case 10:
			as = AnimationState.ZOOM_IN;
			break;
		case 20:
			as = AnimationState.TOP_SLIDE_IN;
			break;
		case 23:
			as = AnimationState.RIGHT_SLIDE_IN;
			break;
		case 26:
			as = AnimationState.DOWN_SLIDE_IN;
			break;
		case 29:
			as = AnimationState.LEFT_SLIDE_IN;
			break;
		case 30:
			as = AnimationState.TOP_FLOAT_IN;
			break;
		case 33:
			as = AnimationState.RIGHT_FLOAT_IN;
			break;
		case 36:
			as = AnimationState.DOWN_FLOAT_IN;
			break;
		case 39:
			as = AnimationState.LEFT_FLOAT_IN;
			break;
		}
		return as;
	}
	/**
	 * Reads only entries with id 1 and skips the others. Parsed items are appended to the lists
	 * rather than replacing them. On failure mOptError holds the zero-padded id, for example
	 * "00001".
	 */
	public boolean getData(Context context, String json) {
		int id = 0;
		try {
			JsonArrayWrapper root = new JsonArrayWrapper(json);
			for (int i = 0 ; i < root.length() ; i++) {
				id = ((JsonObjectWrapper) root.get(i)).getInt("id");
				JsonObjectWrapper result = ((JsonObjectWrapper) root.get(i)).getObject("result");
				if (id == 1) {
					JsonObjectWrapper subject = result.getObject("subject");
					mLayoutId = convertNoLimitIntFromString(result.getString("layout"), 1, Integer.MIN_VALUE);
					JsonObjectWrapper images = subject.getObject("images");
					Iterator<String> index = images.keys();
					while(index.hasNext()) {
						ImageData imageData = new ImageData();
						String key = index.next();
						JsonObjectWrapper image = images.getObject(key);
						imageData.mImg = getBitmapFromURL(image.getString("imageUrl"));
						// The object key is the position, so key "3" gives mIndex 3. No sort is
						// applied, so list order follows the key iteration order.
						imageData.mIndex = convertNoLimitIntFromString(key, 1, Integer.MIN_VALUE);
						imageData.mAnimation = AnimationState.NONE;
						if(!image.isNullValue("animation")) {
							imageData.mAnimation = convertAnimation(convertNoLimitIntFromString(image.getString("animation"), 1, Integer.MIN_VALUE));
						}
						mImageData.add(imageData);
					}
					JsonObjectWrapper messages = subject.getObject("messages");
					index = messages.keys();
					while(index.hasNext()) {
						MessageData messageData = new MessageData();
						String key = index.next();
						JsonObjectWrapper message = messages.getObject(key);
						messageData.mMessage = message.getString("message");
						messageData.mIndex = convertNoLimitIntFromString(key, 1, Integer.MIN_VALUE);
						messageData.mAnimation = AnimationState.NONE;
						if(!message.isNullValue("animation")) {
							messageData.mAnimation = convertAnimation(convertNoLimitIntFromString(message.getString("animation"), 1, Integer.MIN_VALUE));
						}
						mMessageData.add(messageData);
					}
				}
			}
			return true;
		} catch (Exception e) {
			mOptError = String.format(Locale.ENGLISH, "%05d", id);
			e.printStackTrace();
		}
		return false;
	}
	@Override
	public void recycleBitmap(){
		for(int i = 0; i < mImageData.size(); i++){
			if(mImageData.get(i).mImg != null && !mImageData.get(i).mImg.isRecycled()){
				mImageData.get(i).mImg.recycle();
				mImageData.get(i).mImg = null;
			}
		}
		super.recycleBitmap();
	}
}
