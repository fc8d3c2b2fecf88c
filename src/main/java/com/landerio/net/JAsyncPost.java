/*
 * Runs a multipart HTTP POST off the UI thread and reports back through two callbacks.
 * doInBackground asks OnRequest for the multipart body, posts it to the first URL argument through
 * Post, and folds the outcome into an EntityRequest. onPostExecute then hands the body to
 * OnRequest.requestOk, or the error message to OnResponse.responseFail.
 */
package com.landerio.net;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class JAsyncPost extends AsyncTask<String, Integer, EntityRequest> {

	private OnRequest onRequest;
	private OnResponse<?> onResponse;
	private String tag = "";

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public JAsyncPost(OnResponse<?> onResponse, OnRequest onRequest) {
		this.onRequest = onRequest;
		this.onResponse = onResponse;
	}

	@Override
	protected EntityRequest doInBackground(String... params) {
		// Starts out failed; only a 200 response clears the flag below.
		EntityRequest entityRequest = new EntityRequest();
		try {
			MultipartEntity multipartEntity = onRequest.getMultipart()
					.getMultipartEntity();
			// Without a body no request is sent, and the result fails with a fixed message.
			if (multipartEntity == null) {
				entityRequest.setE(new Exception("请填写请求的参数"));
			} else {
				EntityHttpResponse entityHttpResponse = Post(params[0],
						multipartEntity);
				// Only status 200 succeeds; any other status, such as 404 or 500, fails with the
				// response body text as the error message.
				if (200 == entityHttpResponse.getStatusCode()) {
					entityRequest.setFail(false);
					entityRequest.setJson(entityHttpResponse.getMessage());
				} else
					entityRequest.setE(new Exception(
							entityHttpResponse.getMessage()));
			}
		} catch (ParseException e) {
			entityRequest.setE(e);
		} catch (IOException e) {
			// This branch also catches UnsupportedEncodingException thrown by getMultipart, since
			// it is a subclass of IOException.
			entityRequest.setE(e);
		} catch (IllegalArgumentException e) {
			entityRequest.setE(e);
		}
		return entityRequest;
	}

	@Override
	protected void onPostExecute(EntityRequest result) {
		if (null == onRequest)
			return;
		// A cancelled task delivers no callback at all.
		if (!isCancelled()) {
			if (result.isFail())
				onResponse.responseFail(result.getE().getMessage());
			else {
				onRequest.requestOk(result.getJson());
			}
		}
	}

	private EntityHttpResponse Post(String url, MultipartEntity multipartEntity)
			throws ParseException, IOException {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(multipartEntity);
		HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
		EntityHttpResponse entityHttpResponse = new EntityHttpResponse();
		// The body is read as text for every status, so error pages reach the caller as the
		// failure message.
		entityHttpResponse.setMessage(EntityUtils.toString(httpResponse
				.getEntity()));
		entityHttpResponse.setStatusCode(httpResponse.getStatusLine()
				.getStatusCode());
		return entityHttpResponse;
	}

}
