/*
 * Downloads an APK from JApi.BASE_URL to external storage, shows its progress in a custom
 * notification, and opens the system installer when the download finishes. onStartCommand checks
 * network, storage and free space before it calls downLoad. The download callbacks post messages
 * to mHandler, which alone updates the shared notification, remoteViews and manager objects under
 * notification id 1. The file is installed only if its package name and signatures match this
 * app's; otherwise it is deleted and a failure is shown. The service stops itself after success or
 * failure.
 */
package com.landerio.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.widget.RemoteViews;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.landerio.R;
import com.landerio.activity.ActivityMain;
import com.landerio.net.JApi;
import com.landerio.utile.ComUtils;
import com.landerio.utile.LogUtils;

import java.io.File;
import java.util.Arrays;

public class LoadApkService extends Service {

	/**
	 * Created by showNotification when the download starts, and reused by each of the handler's
	 * update cases.
	 */
	private Notification notification;
	private NotificationManager manager;
	private RemoteViews remoteViews;
	/**
	 * Last progress percentage, kept so that a failure can show how far the download got.
	 */
	private int mcurrent;
	private Intent loadIntent = null;

	public static int loadState = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// 手机是否有SDcard
	private boolean existSDCard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	// 得到手机SDcard的空闲大小(MB)
	public long getSDFreeSize() {
		// 取得SD卡文件路径
		File path = Environment.getExternalStorageDirectory();
		// Free MB is available blocks times block size, truncated by integer division: 2,560
		// blocks of 4,096 bytes give 10,485,760 bytes, which is 10 MB.
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();
		// 返回SD卡空闲的大小
		return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
	}

	@Override
	public void onCreate() {
		super.onCreate();
		manager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each failed check returns without downloading or showing anything. Because of
		// truncation, 5.9 MB free counts as 5 and is rejected.
		if (!ComUtils.isNetWorkAvailble(this))
			return super.onStartCommand(intent, flags, startId);
		if (!existSDCard())
			return super.onStartCommand(intent, flags, startId);
		// The free space checked is on external storage, where the APK is written.
		if (getSDFreeSize() <= 5)
			return super.onStartCommand(intent, flags, startId);
		downLoad();
		return super.onStartCommand(intent, flags, startId);
	}

	private void showNotification() {
		notification = new Notification(R.drawable.ic_launcher,
				"正在下载中", System.currentTimeMillis());
		// ONGOING keeps the notification from being swiped away while the download runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		loadIntent = new Intent();
		loadIntent.setClass(this, ActivityMain.class);
		loadIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Until the download completes, a tap brings ActivityMain to the front.
		final PendingIntent cIntent = PendingIntent.getActivity(this, 0,
				loadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = cIntent;
		remoteViews = new RemoteViews(getPackageName(),
				R.layout.notification_layout);
		remoteViews.setProgressBar(R.id.notification_progress_bar, 100, 0,
				false);
		remoteViews.setTextViewText(R.id.notification_textView, "正在下载中...");
		notification.contentView = remoteViews;
		// Id 1 is shared with every handler update, so each later notify replaces this
		// notification.
		manager.notify(1, notification);
	}

	private void downLoad() {
		HttpUtils http = new HttpUtils();
		// On the SD card, which the installer can read, unlike the app's own files directory.
		String apk = new File(Environment.getExternalStorageDirectory(), "TimeTable.apk").getPath();
		LogUtils.v(apk);
		http.download(JApi.BASE_URL + "TimeTable.apk", apk, false, true,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						showNotification();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// Percent from bytes: 512 of 2,048 gives 0.25 × 100 = 25, and the cast
						// truncates, so 2,047 of 2,048 shows 99.
						int pro = (int) (((float) current / total) * 100);
						mcurrent = pro;
						// Progress, success and failure all go through mHandler, so the
						// notification is changed in one place on the handler's thread.
						Message msg = mHandler.obtainMessage();
						msg.arg1 = pro;
						msg.what = 2;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						Message msg = mHandler.obtainMessage();
						msg.obj = responseInfo;
						msg.what = 3;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Message m = mHandler.obtainMessage();
						// Reports the last known percentage, so the bar stays where the download
						// stopped.
						m.arg1 = mcurrent;
						m.what = 1;
						mHandler.sendMessage(m);
					}

				});
	}

	/**
	 * Message codes are 1 for failure, 2 for progress and 3 for a finished download; any other
	 * code just stops the service. Cases 1 to 3 assume showNotification already ran from onStart,
	 * since they use remoteViews and notification.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				remoteViews.setProgressBar(R.id.notification_progress_bar,
						100, msg.arg1, false);
				remoteViews.setTextViewText(R.id.notification_textView, "下载失败");
				notification.contentView = remoteViews;
				// AUTO_CANCEL replaces ONGOING so the failure notice can be dismissed, and
				// stopSelf then ends the service.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				manager.notify(1, notification);
				stopSelf();
				break;
			case 2:
				remoteViews.setProgressBar(R.id.notification_progress_bar,
						100, msg.arg1, false);
				remoteViews.setTextViewText(R.id.notification_textView, "正在下载中..."
						+ msg.arg1 + "%");
				notification.contentView = remoteViews;
				notification.flags = Notification.FLAG_ONGOING_EVENT;
				manager.notify(1, notification);
				break;
			case 3:
				ResponseInfo<File> responseInfo = (ResponseInfo<File>) msg.obj;
				// A missing file and a failed signature check are handled alike: any file is
				// removed and a failure is shown.
				if (responseInfo.result == null || !hasSameSignature(responseInfo.result)) {
					if (responseInfo.result != null)
						responseInfo.result.delete();
					remoteViews.setProgressBar(R.id.notification_progress_bar,
							100, mcurrent, false);
					remoteViews.setTextViewText(R.id.notification_textView, "下载失败");
					notification.contentView = remoteViews;
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					manager.notify(1, notification);
					stopSelf();
					break;
				}
				remoteViews.setProgressBar(R.id.notification_progress_bar,
						100, 100, false);
				remoteViews.setTextViewText(R.id.notification_textView, "下载完成");
				Intent intent = new Intent();
				// This intent becomes the notification's tap action, so the user can open the
				// installer again later.
				intent.setDataAndType(Uri.parse("file://" + responseInfo.result.toString()),
						"application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				PendingIntent cIntent = PendingIntent.getActivity(
						LoadApkService.this, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notification.contentIntent = cIntent;
				notification.contentView = remoteViews;
				// The installer is also opened right away, before the final notification is
				// posted.
				openFile(responseInfo.result);
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				manager.notify(1, notification);
				stopSelf();
				break;
			default:
				stopSelf();
				break;
			}

		}
	};

	/**
	 * Returns true only when the archive parses with at least one signature, its package name
	 * equals this app's, and its signature array equals the installed one element by element in
	 * the same order. A missing installed package gives false.
	 */
	private boolean hasSameSignature(File file) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0)
				return false;
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void openFile(File file) {
		Intent intent = new Intent();
		// NEW_TASK is required when a Service context starts an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
}
