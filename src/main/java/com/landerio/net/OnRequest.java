/*
 * Supplies the multipart body for a JAsyncPost and receives the JSON text on success.
 */
package com.landerio.net;

import java.io.UnsupportedEncodingException;

public interface OnRequest {
	void requestOk(String json);
	MultiPackaging getMultipart() throws UnsupportedEncodingException;
}
