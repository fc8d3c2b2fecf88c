package com.landerio.net;

/**
 * Failure callback for JAsyncPost; responseFail receives the exception message.
 */
public interface OnResponse<T> {
	void responseOk(T t);
	void responseFail(String e);
}
