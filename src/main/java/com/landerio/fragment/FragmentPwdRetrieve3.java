/*
 * Collects a new password twice, checks the two entries, and sends a reset request for the user id
 * and category given to the constructor. A progress dialog stays up until the server replies: on
 * success the hosting activity is finished, and on failure a toast is shown. initView binds the
 * two text fields and the confirm button, so it must have run before onClick reads them.
 */
package com.landerio.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.landerio.R;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;

public class FragmentPwdRetrieve3 extends FragmentBase {

    private String userid = "";
    private String categroy = "";

    private EditText editText_pwd1;
    private EditText editText_pwd2;

    /**
     * Both values are kept only to be passed unchanged to ResetPassword when the user confirms.
     */
    public FragmentPwdRetrieve3(String userid, String categroy) {
        this.userid = userid;
        this.categroy = categroy;
    }

    @Override
    public void initView() {
        setContentView(R.layout.fragment_pwd_retrieve3);
        editText_pwd1 = (EditText) contentView.findViewById(R.id.edittext_retrieve_pwd1);
        editText_pwd2 = (EditText) contentView.findViewById(R.id.edittext_retrieve_pwd2);
        contentView.findViewById(R.id.button_retrieve_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_retrieve_sure:
                String pwd1 = editText_pwd1.getText().toString();
                String pwd2 = editText_pwd2.getText().toString();
                // Checks run in order and only the first failing one shows a toast, e.g. "abc" and
                // "abd" pass both empty checks and hit the mismatch branch; text is not trimmed,
                // so a single space counts as filled.
                if ("".equals(pwd1)) {
                    Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if ("".equals(pwd2)) {
                    Toast.makeText(getActivity(), "密码确认不能为空", Toast.LENGTH_SHORT).show();
                } else if (!pwd1.equals(pwd2)) {
                    Toast.makeText(getActivity(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                } else {
                    ShowProgressDialog("正在重置密码");
                    // Both entries are sent even though they are equal by now; the request is
                    // tagged with this fragment's TAG.
                    JApi.getInstance(getActivity()).ResetPassword(getTAG(), userid, pwd1, pwd2, categroy, new OnResponse<String>() {
                        @Override
                        public void responseOk(String temp) {
                            // The dialog is dismissed before finishing the activity so it is not
                            // left attached to a closing window.
                            progressDialog.dismiss();
                            getActivity().finish();
                        }

                        @Override
                        public void responseFail(String msg) {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), "密码重置失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
