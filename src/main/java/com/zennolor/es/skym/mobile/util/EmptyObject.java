package com.zennolor.es.skym.mobile.util;

import jsonstream.JsonStreamWriter;
import jsonstream.ReaderBackedJsonReader;

import com.google.gson.TypeAdapter;

import java.io.IOException;

public class EmptyObject {
	public static class EmptyObjectAdapter extends TypeAdapter<EmptyObject> {

		@Override
		public EmptyObject read(ReaderBackedJsonReader in) throws IOException {
			in.skipValue();
			return new EmptyObject();
		}

		@Override
		public void write(JsonStreamWriter out, EmptyObject value) throws IOException {
			out.nullValue();
		}
	}
}
