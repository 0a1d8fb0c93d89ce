package com.zennolor.jp.hems.app.data.network;

/**
 * The request parameter builders the screens call. Their code is in RangeHoodController, so this
 * class only gives them the name the callers use.
 */
public abstract class RequestBuilder extends RangeHoodController {
}
