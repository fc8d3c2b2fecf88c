/*
 * Lets the signed-in user change their password. The three fields are checked on the device first.
 * Then the old password, the new password, the user id and the stored category go to the server
 * through JApi.UpdataPassword. initView picks the user id from the user info according to the
 * category, so it has to run before the confirm button can send a request. On success the app's
 * logout is started and the screen closes; on failure the progress dialog is dismissed and the
 * server's message is shown.
 */
package com.landerio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.landerio.JApplication;
import com.landerio.R;
import com.landerio.custom.TitleView;
import com.landerio.entity.EntityUserInfo;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.PreferenceHelper;
import com.landerio.utile.Utils;

public class ActivityPasswordChange extends ActivityBase {
    /**
     * editText_new_ holds the confirmation entry, which must equal the text in editText_new.
     */
    private EditText editText_old, editText_new, editText_new_;
    /**
     * Account id sent with the request; it stays "" until initView fills it from the user info.
     */
    private String userid = "";
    private EntityUserInfo entityUserInfo;
    /**
     * Category read from preferences in initView; it chooses which id field is used and is also
     * sent with the request.
     */
    private String categroy;

    @Override
    public void initView() {
        setContentView(R.layout.activity_password_change);
        titleView = new TitleView(this, this);
        titleView.isBack(true);
        titleView.setText("修改密码");

        editText_old = (EditText) findViewById(R.id.edittext_change_password_old);
        editText_new = (EditText) findViewById(R.id.edittext_change_password_new);
        editText_new_ = (EditText) findViewById(R.id.edittext_change_password_new_);
        findViewById(R.id.button_change_password_sure).setOnClickListener(this);

        entityUserInfo = Utils.getUserInfo(this);
        // The category comes from the "timetable_login" preferences under the "status" key, with
        // "1" given as the last argument.
        categroy = PreferenceHelper.readString(this, "timetable_login", "status", "1");
        // Category "2" selects techerId and "1" selects studId; any other value, for example "3",
        // falls into the last branch and uses fdyXh.
        if ("2".equals(categroy)) {// 老师
            userid = entityUserInfo.techerId;
        } else if ("1".equals(categroy)) {// 普通学生
            userid = entityUserInfo.studId;
        } else {// 辅导员
            userid = entityUserInfo.fdyXh;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_change_password_sure:
                String old = editText_old.getText().toString();
                String new1 = editText_new.getText().toString();
                String new2 = editText_new_.getText().toString();
                // Checks run in this order and the first failure shows its toast and returns. No
                // request is sent unless all three fields are non-empty and both new entries match
                // exactly; for example, "abc" and "abc " do not match.
                if ("".equals(old)) {
                    Toast.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(new1)) {
                    Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(new2)) {
                    Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!new1.equals(new2)) {
                    Toast.makeText(this, "新密码与确认密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog is opened before the call; only the failure branch below dismisses it
                // explicitly.
                ShowProgressDialog("正在修改密码");
                JApi.getInstance(this).UpdataPassword(getTAG(), userid, old, new1, categroy, new OnResponse<String>() {
                    @Override
                    public void responseOk(String data) {

                        //logout操作
                        JApplication.getInstance().logout(new EMCallBack() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i, String s) {
                            }
                        });

                        finish();
                    }

                    @Override
                    public void responseFail(String msg) {
                        progressDialog.dismiss();
                        Toast.makeText(ActivityPasswordChange.this, msg, Toast.LENGTH_SHORT)
                                .show();
                    }
                });

                break;
            // The title bar's back button is handled in this same onClick, since TitleView was
            // built with this activity.
            case R.id.imagebutton_title_back:
                finish();
                break;
        }
    }

}
