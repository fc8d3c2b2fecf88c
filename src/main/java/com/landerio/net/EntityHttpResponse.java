package com.landerio.net;

/**
 * The status code and body text of one HTTP answer, as JAsyncPost reads it.
 */
public class EntityHttpResponse {
	private int statusCode;
	private String message = "";

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
