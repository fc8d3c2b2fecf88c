/*
 * Result of one request: isFail starts true, so a result counts as failed until setFail(false) is
 * called alongside the JSON body.
 */
package com.landerio.net;

public class EntityRequest {
	private boolean isFail = true;
	private Exception e = null;
	private String json = "";

	public boolean isFail() {
		return isFail;
	}

	public void setFail(boolean isFail) {
		this.isFail = isFail;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public Exception getE() {
		return e;
	}

	public void setE(Exception e) {
		this.e = e;
	}

}
