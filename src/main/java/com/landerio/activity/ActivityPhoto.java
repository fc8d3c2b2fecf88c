/*
 * Captures a photo for a class session and uploads it. initView reads the "subject_time", "term"
 * and "zhou" extras and starts capture through ImageAcquire straight away. Camera results come
 * back in onActivityResult and are handed to ImageAcquire, which answers through LoadOk, LoadFail
 * or Cancle. LoadOk stores the file and shows the bitmap. The upload button sends that file with
 * the session values and the user id via PublishPic and closes the screen on success.
 */
package com.landerio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.landerio.R;
import com.landerio.entity.EntityUserInfo;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.ImageAcquire;
import com.landerio.utile.Utils;

import java.io.File;

public class ActivityPhoto extends ActivityBase implements
        ImageAcquire.OnImageAcquire {

    private ImageView imageView_photo;

    private ImageAcquire imageAcquire;

    private String term = "";
    private String zhou = "";
    private String subject_time = "";

    /**
     * Null until the first LoadOk; the upload button refuses to send while it is null.
     */
    private File imageFile;

    @Override
    public void initView() {
        setContentView(R.layout.activity_photo);

        subject_time = getIntent().getStringExtra("subject_time");
        term = getIntent().getStringExtra("term");
        zhou = getIntent().getStringExtra("zhou");

        imageAcquire = new ImageAcquire(this);
        // Capture begins as soon as the screen opens; the image view is looked up afterwards,
        // which works because the result only arrives later through onActivityResult.
        imageAcquire.takePhoto(this);
        imageView_photo = (ImageView) findViewById(R.id.imageview_photo);

        findViewById(R.id.textview_photo_reset).setOnClickListener(this);
        findViewById(R.id.textview_photo_upload).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to ImageAcquire, which turns camera output into the
        // LoadOk/LoadFail/Cancle callbacks.
        imageAcquire.ActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_photo_reset:
                // Retakes the photo; a later LoadOk overwrites imageFile and the preview.
                imageAcquire.takePhoto(this);
                break;
            case R.id.textview_photo_upload:
                if (imageFile == null) {
                    Toast.makeText(this, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                EntityUserInfo entityUserInfo = Utils.getUserInfo(this);
                // The student id is sent unless it is the empty string, in which case techerId is
                // used; for example, studId "" with techerId "t01" uploads as "t01".
                JApi.getInstance(this).PublishPic(getTAG(), term, zhou, "".equals(entityUserInfo.studId) ? entityUserInfo.techerId : entityUserInfo.studId, subject_time, imageFile, new OnResponse<String>() {
                    @Override
                    public void responseOk(String temp) {
                        Toast.makeText(ActivityPhoto.this, "图片上传成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void responseFail(String msg) {
                        // On failure the screen stays open with the photo kept, so the user can
                        // press upload again.
                        Toast.makeText(ActivityPhoto.this, "图片上传失败:" + msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    @Override
    public void LoadOk(File file, Bitmap bitmap) {
        this.imageFile = file;
        imageView_photo.setImageBitmap(bitmap);
    }

    @Override
    public void LoadFail(String err) {
        // Failure or cancel closes the screen, even when it happens during a retake after an
        // earlier photo was loaded.
        finish();
    }

    @Override
    public void Cancle() {
        finish();
    }

}
