/*
 * Password recovery first step: an account number and ID card number are checked by
 * JApi.VerifyIDCard together with an account category. A radio group sets the category through
 * onCheckedChanged. Only the student button is shown, and it is checked in initView. On success,
 * the returned EntityUserInfo, the category and the typed number go to
 * ActivityPasswordRetrieve.step2. On failure, the server message is shown after a prefix.
 */
package com.landerio.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.landerio.R;
import com.landerio.activity.ActivityPasswordRetrieve;
import com.landerio.entity.EntityUserInfo;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;

public class FragmentPwdRetrieve1 extends FragmentBase implements RadioGroup.OnCheckedChangeListener {
    private EditText editText_idcard;
    private EditText editText_number;

    /**
     * Starts as "2" and becomes "1" only if checking the student button in initView fires the
     * listener.
     */
    private String category = "2";

    @Override
    public void initView() {
        setContentView(R.layout.fragment_pwd_retrieve1);
        editText_idcard = (EditText) contentView.findViewById(R.id.edittext_retrieve_idcard);
        editText_number = (EditText) contentView.findViewById(R.id.edittext_retrieve_number);
        contentView.findViewById(R.id.button_retrieve_sure).setOnClickListener(this);
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.radiogroup_category);

        //只显示学生账户的找回密码
        radioGroup.setOnCheckedChangeListener(this);
        ((RadioButton) contentView.findViewById(R.id.radiobutton_category_student)).setChecked(true);
        contentView.findViewById(R.id.radiobutton_category_student).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.radiobutton_category_teacher).setVisibility(View.GONE);
        contentView.findViewById(R.id.radiobutton_category_tutor).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_retrieve_sure:
                final String number = editText_number.getText().toString();
                String idcard = editText_idcard.getText().toString();
                // The number is checked before the ID card, so with both empty only the number
                // message appears.
                if ("".equals(number)) {
                    Toast.makeText(getActivity(), "学号/工号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(idcard)) {
                    Toast.makeText(getActivity(), "身份证不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is dismissed in both callbacks.
                ShowProgressDialog("正在验证用户身份");
                JApi.getInstance(getActivity()).VerifyIDCard(getTAG(), number, idcard, category, new OnResponse<EntityUserInfo>() {
                    @Override
                    public void responseOk(EntityUserInfo temp) {
                        progressDialog.dismiss();
                        ActivityPasswordRetrieve activityPasswordRetrieve = (ActivityPasswordRetrieve) getActivity();
                        // The typed number, not a field of the returned user info, is passed on as
                        // the user id for later steps.
                        activityPasswordRetrieve.step2(temp, category, number);
                    }

                    @Override
                    public void responseFail(String msg) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "验证失败：" + msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Student maps to "1", teacher to "2" and tutor to "4"; any other id leaves category
        // unchanged.
        switch (checkedId) {
            case R.id.radiobutton_category_student:
                category = "1";
                break;
            case R.id.radiobutton_category_teacher:
                category = "2";
                break;
            case R.id.radiobutton_category_tutor:
                category = "4";
                break;
        }
    }
}
