package com.landerio.net;

/**
 * The answer to a JApi call: responseOk with the result, or responseFail with a message to show.
 */
public interface OnResponse<T> {
	void responseOk(T t);
	void responseFail(String e);
}
