/*
 * The settings screen. It shows the installed version name, opens the guide page and the about
 * page, and checks for updates. The check needs a network connection. It shows a progress dialog,
 * fetches the latest version code from the CheckVersion URL on JApi.BASE_URL, and compares that
 * integer with the installed versionCode. A newer code offers to open the download page in a
 * browser; otherwise a "latest version" dialog is shown.
 */
package com.landerio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.custom.TitleView;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.ComUtils;
import com.landerio.utile.ToastUtils;
import com.landerio.view.AhProgressDialog;

/**
 * app 简单设置页
 */
public class ActivitySetting extends ActivityBase{

	/**
	 * Sent as the "from" extra when this screen opens the guide page.
	 */
	public static final int ACTVITY_SETTING = 1;
	
	private TextView tv_version;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_setting);
		titleView = new TitleView(this, this);
		titleView.setText("设置");
		titleView.isBack(true);
		
		findViewById(R.id.lay_setting_about).setOnClickListener(this);
		findViewById(R.id.lay_setting_function).setOnClickListener(this);
		findViewById(R.id.lay_setting_update).setOnClickListener(this);
		tv_version = (TextView) findViewById(R.id.tv_version);
		
		// Called here for its side effect of filling tv_version; the returned code is not needed
		// yet.
		getCurrentVersion();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_setting_update:
			if(ComUtils.isNetWorkAvailble(this)){
				getLastVersion();
			}else{
				ToastUtils.showShortMsg(this, "请先检查网络连接");
			}
			break;
		case R.id.lay_setting_function:
			Intent i = new Intent(this,ActivityGuidePage.class);
	        i.putExtra("from", ACTVITY_SETTING);
	        startActivity(i);
			break;
		case R.id.lay_setting_about:
			Intent intent = new Intent(this,ActivityAbout.class);
			startActivity(intent);
			break;
		case R.id.imagebutton_title_back:
			finish();
			break;
		}
	}

	
	private void getLastVersion() {
		// The dialog is final so both callbacks can dismiss it.
		final AhProgressDialog dialog = AhProgressDialog.createDialog(this);
		dialog.setMessage("正在检测中...");
		dialog.show();
		String url = JApi.BASE_URL + "CheckVersion.do?method=checkversion&phone=1";
		JApi.getInstance(this).getNewVersion(getTAG(), url, new OnResponse<String>() {
			@Override
			public void responseOk(String temp) {
				dialog.dismiss();
				Log.e("ActivityMain", "---->version_temp:"+temp);
				// A reply that is no integer, once trimmed, is logged like a failed check.
				int lastVersion;
				try {
					// Whitespace is trimmed first, so a reply such as " 12\n" parses as 12.
					lastVersion = Integer.valueOf(temp.trim());
				} catch (NumberFormatException e) {
					Log.e("ActivityMain", "---->version_msg:" + temp);
					return;
				}
				// getCurrentVersion is read again here, which also refreshes tv_version. Server 12
				// against installed 11 offers an update; 11 or lower reports the latest version.
				if(lastVersion > getCurrentVersion()){
					// 更新
					noticeUpdate(true);
				}else{
					noticeUpdate(false);
				}
			}

			@Override
			public void responseFail(String msg) {
				dialog.dismiss();
				Log.e("ActivityMain", "---->version_msg:"+msg);
			}

		});

	}
	
	/**
	 * 获取当前版本
	 * 
	 * @return
	 */
	private int getCurrentVersion() {
		// Integer.MAX_VALUE is the fallback if the package lookup fails, so no server value
		// compares as greater and the check reports the latest version.
		int versions = Integer.MAX_VALUE;
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			versions = pi.versionCode;
			// Requires tv_version to be bound already, which initView does before its first call.
			tv_version.setText("V : "+pi.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versions;
	}
	
	/**
	 * 
	 * @param hasNewVersion
	 *            是否更新
	 */
	private void noticeUpdate(boolean hasNewVersion) {
		android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);// 提示对话框
		if (hasNewVersion) {
			alertDialog
					.setTitle("版本升级")
					.setMessage("发现新版本了,是否升级?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// The positive button opens this page with ACTION_VIEW,
									// leaving the download to the browser.
									String url = "http://signin.example/app.html";
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri
											.parse(url));
									startActivity(intent);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		} else {
			// When no update exists, only a dismiss button is offered.
			alertDialog
					.setTitle("版本升级")
					.setMessage("已经是最新版本了")
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		}
	}



}
