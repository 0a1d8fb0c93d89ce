/*
 * Gives Gson a placeholder type. Reading skips any JSON value, even a nested object, and returns a
 * new empty instance. Writing always emits JSON null.
 */
package com.zennolor.es.skym.mobile.util;

import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonReader;

import com.google.gson.TypeAdapter;

import java.io.IOException;

public class EmptyObject {
	public static class EmptyObjectAdapter extends TypeAdapter<EmptyObject> {

		@Override
		public EmptyObject read(JsonReader in) throws IOException {
			in.skipValue();
			return new EmptyObject();
		}

		@Override
		public void write(JsonWriter out, EmptyObject value) throws IOException {
			out.nullValue();
		}
	}
}
