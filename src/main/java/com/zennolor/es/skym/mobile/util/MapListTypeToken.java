/*
 * Gson type token for a JSON array of string-keyed objects.
 */
package com.zennolor.es.skym.mobile.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class MapListTypeToken extends TypeToken<List<Map<String,Object>>> {}
