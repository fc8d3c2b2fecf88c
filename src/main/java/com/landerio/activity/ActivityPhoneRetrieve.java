/*
 * Runs a two-step phone number change in the same framelayout_retrieve container used by password
 * recovery. initView shows the identity-card fragment. The public step2 then replaces it with the
 * phone-entry fragment, passing the user id and category.
 */
package com.landerio.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.landerio.R;
import com.landerio.custom.TitleView;
import com.landerio.fragment.FragmentPhoneRetrieve1;
import com.landerio.fragment.FragmentPhoneRetrieve2;

/**
 * 手机号码修改
 */
@SuppressLint("Recycle")
public class ActivityPhoneRetrieve extends ActivityBase {

    @Override
    public void initView() {
        setContentView(R.layout.activity_retrieve);

        titleView = new TitleView(this, this);
        titleView.isBack(true);
        titleView.setText("修改手机号");

        step1();
    }

    //输入身份证
    private void step1() {
        // Committed without addToBackStack, so step 2 cannot return here with the back key.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_retrieve, new FragmentPhoneRetrieve1()).commit();
    }

    //输入手机号
    public void step2(String userId, String category) {
        // Replaces the identity-card fragment; the phone step is given only the user id and
        // category.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_retrieve, new FragmentPhoneRetrieve2(userId, category)).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagebutton_title_back:
                finish();
                break;
        }
    }
}
