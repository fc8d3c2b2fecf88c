package com.landerio.utile;

import com.google.gson.Gson;

/**
 * JSON text to beans; a malformed text throws Gson's JsonSyntaxException.
 */
public class GsonUtil {
	private static final Gson gson = new Gson();

	public static <T> T jsonToBean(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}
}
