/*
 * Sends a code to a new phone number, confirms it, and then saves that number into the cached user
 * info. The get-code button copies the phone box into phone and calls JApi.SendMobileNumber. On
 * success it starts a 60-second CountDown that relabels the button each second. While that
 * countdown field is non-null, further sends are refused. Confirm sends the typed code and phone
 * to VerifyNewMobileNumber; on success it stores the number, returns RESULT_OK and finishes the
 * activity.
 */
package com.landerio.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.landerio.R;
import com.landerio.entity.EntityUserInfo;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.Utils;

public class FragmentPhoneRetrieve2 extends FragmentBase {
    private String category = "";
    private String userId = "";
    private EditText editText_code, editText_phone;
    private Button button_getcode;
    private CountDown countDown;
    /**
     * Reassigned on every get-code press, including presses refused while a countdown runs, and
     * sent as-is by the confirm step.
     */
    private String phone = "";

    /**
     * Receives the id and status from the previous step; entityUserInfo is not read until a
     * confirm succeeds.
     */
    public FragmentPhoneRetrieve2(String userId, String category) {
        this.userId = userId;
        this.category = category;
    }

    @Override
    public void initView() {
        setContentView(R.layout.fragment_phone_retrieve2);
        contentView.findViewById(R.id.button_retrieve_sure).setOnClickListener(this);
        editText_code = (EditText) contentView.findViewById(R.id.edittext_retrieve_code);
        editText_phone = (EditText) contentView.findViewById(R.id.edittext_retrieve_phone);
        button_getcode = (Button) contentView.findViewById(R.id.button_retrieve_getcode);
        button_getcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_retrieve_sure:
                final String code = editText_code.getText().toString();
                if ("".equals(code)) {
                    Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Verification pairs userId, the typed code, category and the phone captured at
                // the last get-code press, not the current text of the phone box.
                JApi.getInstance(getActivity()).VerifyNewMobileNumber(getTAG(), userId, code, category, phone, new OnResponse<String>() {
                    @Override
                    public void responseOk(String temp) {
                        EntityUserInfo entityUserInfo = Utils.getUserInfo(getActivity());
                        // Only the phone of the cached copy changes; the rest is written back
                        // unchanged through Utils.UpdataUserInfo.
                        entityUserInfo.phone = phone;
                        Utils.UpdataUserInfo(getActivity(), entityUserInfo);
                        // RESULT_OK is set before finish so the activity that started this one can
                        // tell the number was changed.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    @Override
                    public void responseFail(String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.button_retrieve_getcode:
                // The phone is taken before the checks below, so even a refused press replaces it.
                phone = editText_phone.getText().toString();
                // a running countdown also ends up here
                if(countDown!=null || "".equals(phone)){
                    Toast.makeText(getActivity(), "请先输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is dismissed in both callbacks.
                ShowProgressDialog("正在发送验证码");
                JApi.getInstance(getActivity()).SendMobileNumber(getTAG(), userId, phone, new OnResponse<String>() {
                    @Override
                    public void responseOk(String temp) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "获取验证码成功", Toast.LENGTH_SHORT).show();
                        button_getcode.setText("获取验证码(60)");
                        button_getcode.setBackgroundColor(Color.GRAY);
                        // Runs for 60 000 ms with 1 000 ms ticks; the label set above shows until
                        // the first tick rewrites it.
                        countDown = new CountDown(60 * 1000, 1000);
                        countDown.start();
                    }

                    @Override
                    public void responseFail(String msg) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "获取验证码失败", Toast.LENGTH_SHORT).show();
                        button_getcode.setText("获取验证码");
                        // Keeping the field null lets the next get-code press send again.
                        countDown=null;
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the countdown writes to the button, which goes with the view
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    /**
     * Being an inner class, it writes to button_getcode of the fragment and clears countDown when
     * time runs out. Clearing that field allows a new send.
     */
    class CountDown extends CountDownTimer {
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds, e.g. 59 500 ms left shows 59.
            button_getcode.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            button_getcode.setText("获取验证码");
            countDown=null;
        }
    }
}
