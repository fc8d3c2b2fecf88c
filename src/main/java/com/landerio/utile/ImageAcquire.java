/*
 * Starts the camera app and, when the result comes back, writes the returned bitmap as a JPEG in
 * the cache folder, then tells the listener. The activity must be both the Activity and the
 * OnImageAcquire listener. It must also pass its onActivityResult arguments to ActivityResult,
 * which ignores other request codes.
 */
package com.landerio.utile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the camera app and hands back the picture as a JPEG file and a bitmap.
 */
public class ImageAcquire {
	private static final int REQUEST_TAKE_PHOTO = 0x3a;

	private final Activity activity;
	private final OnImageAcquire onImageAcquire;

	public <A extends Activity & OnImageAcquire> ImageAcquire(A activity) {
		this.activity = activity;
		this.onImageAcquire = activity;
	}

	public void takePhoto(Activity activity) {
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
	}

	public void ActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_TAKE_PHOTO) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			onImageAcquire.Cancle();
			return;
		}
		// With no output file in the intent, the camera app returns only a small bitmap under the
		// "data" extra. A missing extra is reported as a failure.
		Bitmap bitmap = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
		if (bitmap == null) {
			onImageAcquire.LoadFail("没有拍到照片");
			return;
		}
		// The time in the name gives each photo its own file.
		File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			onImageAcquire.LoadFail(e.getMessage());
			return;
		}
		onImageAcquire.LoadOk(file, bitmap);
	}

	public interface OnImageAcquire {
		void LoadOk(File file, Bitmap bitmap);

		void LoadFail(String err);

		void Cancle();
	}
}
