/*
 * Runs password recovery as three fragments shown one at a time in framelayout_retrieve. initView
 * shows the first one, which asks for the student number. step2 and step3 are public; each
 * replaces the current fragment with the next and passes along the data gathered so far (user
 * info, category, user id).
 */
package com.landerio.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.landerio.R;
import com.landerio.custom.TitleView;
import com.landerio.entity.EntityUserInfo;
import com.landerio.fragment.FragmentPwdRetrieve1;
import com.landerio.fragment.FragmentPwdRetrieve2;
import com.landerio.fragment.FragmentPwdRetrieve3;

/**
 * 密码找回
 */
@SuppressLint("Recycle")
public class ActivityPasswordRetrieve extends ActivityBase {

    @Override
    public void initView() {
        setContentView(R.layout.activity_retrieve);

        titleView = new TitleView(this, this);
        titleView.isBack(true);
        titleView.setText("密码找回");

        step1();
    }

    //获取学号
    private void step1() {
        // replace() is committed without addToBackStack, so each step discards the previous
        // fragment and the system back key leaves the activity instead of returning to an earlier
        // step.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_retrieve, new FragmentPwdRetrieve1()).commit();
    }

    //输入身份证
    public void step2(EntityUserInfo entityUserInfo, String category, String userId) {
        // The identity-card step receives the looked-up user info together with the category and
        // id it must verify against.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_retrieve, new FragmentPwdRetrieve2(entityUserInfo, category, userId)).commit();
    }

    //修改密码
    public void step3(String userid, String category) {
        // The final step needs only the id and category to set the new password.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_retrieve, new FragmentPwdRetrieve3(userid, category)).commit();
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
