/*
 * Asks the user to re-enter the password of the account id saved at login before moving to the
 * next phone step. initView reads the saved login status, picks the matching id from the cached
 * user info and shows it. onClick sends id, password and status to JApi.Login, and on success
 * hands the same id and status to ActivityPhoneRetrieve.step2.
 */
package com.landerio.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landerio.R;
import com.landerio.activity.ActivityPhoneRetrieve;
import com.landerio.entity.EntityUserInfo;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.PreferenceHelper;
import com.landerio.utile.Utils;

public class FragmentPhoneRetrieve1 extends FragmentBase {
    private EditText editText_pwd;
    private String category = "1";
    private String userId = "";

    @Override
    public void initView() {
        setContentView(R.layout.fragment_phone_retrieve1);
        // The status is read from the "timetable_login" preferences under "status"; when nothing
        // is stored it is "1", so the id comes from studId.
        category = PreferenceHelper.readString(getActivity(), "timetable_login", "status", "1");
        EntityUserInfo entityUserInfo = Utils.getUserInfo(getActivity());
        // Status "2" takes techerId, "1" takes studId, and any other value falls back to fdyXh.
        if ("2".equals(category)) {
            userId = entityUserInfo.techerId;
        } else if("1".equals(category)){
            userId=entityUserInfo.studId;
        }else{
            userId=entityUserInfo.fdyXh;
        }

        contentView.findViewById(R.id.button_retrieve_sure).setOnClickListener(this);
        editText_pwd = (EditText) contentView.findViewById(R.id.edittext_retrieve_pwd);
        ((TextView) contentView.findViewById(R.id.textview_retrieve_userid)).setText(userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_retrieve_sure:
                final String pwd = editText_pwd.getText().toString();
                // Only an exact empty string is rejected; a password of spaces is sent as typed.
                if ("".equals(pwd)) {
                    Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                JApi.getInstance(getActivity()).Login(getTAG(), userId, pwd, category, new OnResponse<Integer>() {
                    @Override
                    public void responseOk(Integer temp) {
                        // The cast assumes the host is ActivityPhoneRetrieve; any other host
                        // throws ClassCastException here.
                        ActivityPhoneRetrieve activityPhoneRetrieve = (ActivityPhoneRetrieve) getActivity();
                        activityPhoneRetrieve.step2(userId, category);
                    }

                    @Override
                    public void responseFail(String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;

        }
    }
}
