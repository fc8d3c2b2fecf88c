/*
 * Password recovery second step: shows the masked phone and the name from the user info found in
 * step one, sends a code to that phone and checks the typed code. The get-code button does nothing
 * while a CountDown runs. A successful send starts a 60-second countdown that relabels the button
 * each second and clears itself at the end. Confirm sends the id, stored phone, category and code
 * to JApi.VerifyMobileNumber, and on success passes id and category to
 * ActivityPasswordRetrieve.step3.
 */
package com.landerio.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landerio.R;
import com.landerio.activity.ActivityPasswordRetrieve;
import com.landerio.entity.EntityUserInfo;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;

public class FragmentPwdRetrieve2 extends FragmentBase {
    private EditText editText_code;
    private Button button_getcode;
    private String category = "";
    private String userId = "";
    private EntityUserInfo entityUserInfo;
    private CountDown countDown;

    /**
     * entityUserInfo supplies the phone, name and studId used below; userId and category go to the
     * verify call and to step3.
     */
    public FragmentPwdRetrieve2(EntityUserInfo entityUserInfo, String category, String userId) {
        this.userId = userId;
        this.category = category;
        this.entityUserInfo = entityUserInfo;
    }

    @Override
    public void initView() {
        setContentView(R.layout.fragment_pwd_retrieve2);
        editText_code = (EditText) contentView.findViewById(R.id.edittext_retrieve_code);
        TextView textView_phone = (TextView) contentView.findViewById(R.id.textview_retrieve_phone);
        TextView textView_uname = (TextView) contentView.findViewById(R.id.textview_retrieve_uname);
        button_getcode = (Button) contentView.findViewById(R.id.button_retrieve_getcode);
        button_getcode.setOnClickListener(this);
        contentView.findViewById(R.id.button_retrieve_sure).setOnClickListener(this);

        // phone must be non-null here, or replaceAll throws.
        String phoneNumber = entityUserInfo.phone;
        // Each digit with three digits before it and four after is starred. For example,
        // 13812345678 has positions 3 to 6 starred and becomes 138****5678.
        phoneNumber = phoneNumber.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
        textView_phone.setText(phoneNumber);
        textView_uname.setText(entityUserInfo.student_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_retrieve_sure:
                String code = editText_code.getText().toString();
                if ("".equals(code)) {
                    Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                ShowProgressDialog("正在验证手机号");
                // Verification uses the phone from the step-one user info, so the number cannot be
                // changed on this screen.
                JApi.getInstance(getActivity()).VerifyMobileNumber(getTAG(), userId, entityUserInfo.phone, category, code, new OnResponse<String>() {
                    @Override
                    public void responseOk(String temp) {
                        progressDialog.dismiss();
                        ActivityPasswordRetrieve activityPasswordRetrieve = (ActivityPasswordRetrieve) getActivity();
                        activityPasswordRetrieve.step3(userId, category);
                    }

                    @Override
                    public void responseFail(String msg) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.button_retrieve_getcode:
                // While a countdown runs the press is silently ignored; onFinish and responseFail
                // leave the field null again.
                if (countDown == null) {
                    ShowProgressDialog("");
                    // The send uses studId of the user info, whereas the confirm request uses the
                    // userId passed to the constructor.
                    JApi.getInstance(getActivity()).SendMobileNumber(getTAG(), entityUserInfo.studId, entityUserInfo.phone, new OnResponse<String>() {
                        @Override
                        public void responseOk(String temp) {
                            progressDialog.dismiss();
                            button_getcode.setText("获取验证码(60)");
                            Toast.makeText(getActivity(), "验证码获取成功", Toast.LENGTH_SHORT).show();
                            // Runs for 60 000 ms with 1 000 ms ticks.
                            countDown = new CountDown(60 * 1000, 1000);
                            countDown.start();
                        }

                        @Override
                        public void responseFail(String msg) {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), "验证码获取失败", Toast.LENGTH_SHORT).show();
                            button_getcode.setText("获取验证码");
                            countDown = null;
                        }
                    });
                }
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
     * Being an inner class, it relabels button_getcode and clears countDown of the fragment so
     * sending is possible again.
     */
    class CountDown extends CountDownTimer {
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds, e.g. 42 999 ms left shows 42.
            button_getcode.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            button_getcode.setText("获取验证码");
            countDown = null;
        }
    }
}
