package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A string request whose putParams values travel as the form body of a POST; the answer is read as
 * UTF-8 unless the server names another charset.
 */
public class JStringRequest extends StringRequest {
	private final Map<String, String> params = new HashMap<>();

	public JStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public JStringRequest putParams(String key, String value) {
		params.put(key, value);
		return this;
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			return Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8")),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.success(new String(response.data), HttpHeaderParser.parseCacheHeaders(response));
		}
	}
}
