/*
 * Sends GET and POST requests through xUtils HttpUtils, with a network check and one shared
 * progress dialog. Each call first checks for an active network: an offline GET calls the caller's
 * onFailure with nulls, while an offline POST shows a toast and never calls back. When online, it
 * shows the dialog unless a flag turns it off, copies the map into query (GET) or body (POST)
 * parameters, and sends asynchronously. On success or failure the wrapper dismisses the dialog and
 * clears the static field; GETs call back before dismissing, POSTs after.
 */
package com.landerio.utile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.util.ArrayMap;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.landerio.R;
import com.landerio.view.AhProgressDialog;

import java.util.Map;

/**
 *NetworkUtil 网络请求工具类 
 */
public class NetworkUtil {

	/**
	 * One dialog shared by every request. A new one is made only when none is showing, and
	 * whichever request finishes first dismisses it and sets it to null. For example, with two
	 * overlapping GETs the second reuses the first's dialog, and the first completion closes it
	 * while the second still runs.
	 */
	private static AhProgressDialog dialog;
	private static boolean mIsAuthKey = true;

	/**
	 * 无参数dialog
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param callback
	 */
	public static void ajaxGet(final Context context,  String url,ArrayMap<String, String> params, final RequestCallBack<String> callback) {
		// When offline, no dialog is shown and nothing is sent; the caller's onFailure gets a null
		// error and a null message, so it must handle both nulls.
		if (!isNetworkConnected(context)) {
			callback.onFailure(null, null);
			return;
		} else {
			if (dialog == null || !dialog.isShowing()) {
				dialog = AhProgressDialog.createDialog(context);
				dialog.setMessage(context.getResources().getString(R.string.loading_text));
				dialog.show();
			}
			RequestParams xparams = new RequestParams();
			// Null or empty params send the URL unchanged; otherwise each entry is appended as a
			// query-string parameter.
			if (params != null && params.size() > 0) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					xparams.addQueryStringParameter(param.getKey(),param.getValue());
				}
			}
			HttpUtils http = new HttpUtils();
			// Cache expiry 0 keeps HttpUtils from reusing a cached GET result.
			http.configDefaultHttpCacheExpiry(0);
			http.send(HttpMethod.GET, url, xparams,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
							// Logs the full request URL, query included, at error level.
							LogUtils.e(getRequestUrl());
						}

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							// The caller's onSuccess runs while the dialog is still up; the dialog
							// is closed only afterwards.
							callback.onSuccess(responseInfo);
							LogUtils.e(responseInfo.result);
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
								dialog = null;
							}
						}

						@Override
						public void onFailure(HttpException error,
								String msg) {
							callback.onFailure(error, msg);
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
								dialog = null;
							}
						}
					});
		}

	}
	/**
	 * Returns false for a null context or when there is no active network; otherwise returns
	 * whether the active network is available.
	 */
	public static boolean isNetworkConnected(Context context)
	  {
	    if (context != null)
	    {
	      NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	      if (networkInfo != null)
	        return networkInfo.isAvailable();
	    }
	    return false;
	  }


	/**
	 * 是否允许有dialog
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param isDialogShow
	 * @param callback
	 */
	public static void ajaxGet(final Context context,  String url,ArrayMap<String, String> params, boolean isDialogShow,
			final RequestCallBack<String> callback) {
		if (!isNetworkConnected(context)) {
			callback.onFailure(null, null);
			return;
		} else {
			// With isDialogShow false no dialog is created, but completion still dismisses any
			// dialog another call left showing.
			if (isDialogShow) {
				if (dialog == null || !dialog.isShowing()) {
					dialog = AhProgressDialog.createDialog(context);
					dialog.setMessage(context.getResources().getString(R.string.loading_text));
					dialog.show();
				}
			}
			RequestParams xparams = new RequestParams();
			if (params != null && params.size() > 0) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					xparams.addQueryStringParameter(param.getKey(),param.getValue());
				}
			}
			HttpUtils http = new HttpUtils();
			http.configDefaultHttpCacheExpiry(0);
			http.send(HttpMethod.GET, url, xparams,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
							LogUtils.e(getRequestUrl());
						}

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							callback.onSuccess(responseInfo);
							LogUtils.e(responseInfo.result);
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
								dialog = null;
							}
						}

						@Override
						public void onFailure(HttpException error,
								String msg) {
							callback.onFailure(error, msg);
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
								dialog = null;
							}
						}
					});
		}

	}
	/**
	 * Unlike ajaxGet, being offline only shows a toast and returns, so the callback is never
	 * called at all. The loading text here is a literal string, not the resource.
	 */
	public static void ajaxPost(final Context context, String url,
			ArrayMap<String, String> params,
			final RequestCallBack<String> callback) {
		if (!isNetworkConnected(context)) {
			ToastUtils.showMsg(context, "请检查您的网络");
			return;
		}
		if (dialog == null || !dialog.isShowing()) {
			dialog = AhProgressDialog.createDialog(context);
			dialog.setMessage("正在加载...");
			dialog.show();

		}
		RequestParams requestParams = new RequestParams();
		if (params != null && params.size() > 0) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				// Entries are sent as form body fields rather than in the URL.
				requestParams.addBodyParameter(param.getKey(), param.getValue());
			}
		}

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// POST wrappers pass onStart and onLoading through to the caller, so
						// upload progress reaches it; the GET wrappers do not.
						callback.onStart();
						LogUtils.e(getRequestUrl());
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						callback.onLoading(total, current, isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The dialog is dismissed and let go before the callback runs, so it does
						// not keep its screen once that is closed.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
							dialog = null;
						}
						callback.onSuccess(responseInfo);
						LogUtils.e(responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
							dialog = null;
						}
						callback.onFailure(error, msg);
					}
				});
	}

	/**
	 * Same flow as the other ajaxPost, except that isShow decides whether a dialog is created.
	 */
	public static void ajaxPost(final Context context, String url,
			ArrayMap<String, String> params, boolean isShow,
			final RequestCallBack<String> callback) {
		if (!isNetworkConnected(context)) {
			ToastUtils.showMsg(context, "请检查您的网络");
			return;
		}
		if (isShow) {
			if (dialog == null || !dialog.isShowing()) {
				dialog = AhProgressDialog.createDialog(context);
				dialog.setMessage("正在加载...");
				dialog.show();

			}
		}
		RequestParams requestParams = new RequestParams();
		if (params != null && params.size() > 0) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				requestParams.addBodyParameter(param.getKey(), param.getValue());
			}
		}

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						callback.onStart();
						LogUtils.e(getRequestUrl());
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						callback.onLoading(total, current, isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
							dialog = null;
						}
						callback.onSuccess(responseInfo);
						LogUtils.e(responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
							dialog = null;
						}
						callback.onFailure(error, msg);
					}
				});
	}
	

}
