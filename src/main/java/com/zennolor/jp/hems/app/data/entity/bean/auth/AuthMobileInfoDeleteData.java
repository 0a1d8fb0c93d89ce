/*
 * Declares a reply type that adds nothing of its own to ResponseParser and uses only what it
 * inherits.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class AuthMobileInfoDeleteData extends ResponseParser {
}
