/*
 * Builds the personal-info screen, showing or hiding sections by the stored login category and by
 * whether the user has a student id. It also fetches the class sign-in records and counts the
 * absent, late and leave entries. Row taps open other activities, and the two record rows carry
 * those counts. The counts are filled in asynchronously by the ClazzInfo callback, so a tap before
 * the reply arrives passes zero. Logout runs through JApplication, then clears the local user data
 * and cached tables and opens the login screen. refresh re-reads the stored unread-question count
 * into the badge.
 */
package com.landerio.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.landerio.JApplication;
import com.landerio.R;
import com.landerio.activity.ActivityChatSet;
import com.landerio.activity.ActivityLeaveRecord;
import com.landerio.activity.ActivityLogin;
import com.landerio.activity.ActivityMain;
import com.landerio.activity.ActivityOffline;
import com.landerio.activity.ActivityPasswordChange;
import com.landerio.activity.ActivityRecord;
import com.landerio.activity.ActivitySetting;
import com.landerio.activity.ActivityUserInfo;
import com.landerio.activity.ClassActiveActivity;
import com.landerio.activity.PushSettingActivity;
import com.landerio.entity.EntityClazzInfo;
import com.landerio.entity.EntityUserInfo;
import com.landerio.net.ACache;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.PreferenceHelper;
import com.landerio.utile.Utils;

import java.util.ArrayList;

/**
 * 个人信息
 */
public class FragmentUserInfo extends Fragment implements View.OnClickListener {

    private ImageButton imgBtnSetting;
    private EntityUserInfo entityUserInfo;
    /**
     * Tallies filled only by the ClazzInfo callback and read when a record row is tapped; they
     * stay 0 until a reply arrives and keep their old values if the request fails.
     */
    private int lateCount = 0;
    private int absentCount = 0;
    private int leaveCount = 0;
    /**
     * Looked up only when the login category is "1"; in every other category it stays null.
     */
    private TextView unread_question_number;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_userinfo, container, false);
        // An empty studId hides the whole student section; the user info is read once per created
        // view.
        entityUserInfo = Utils.getUserInfo(getActivity());
        contentView.findViewById(R.id.linearlayout_userinfo_student).setVisibility("".equals(entityUserInfo.studId) ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.lay_userinfo_info).setOnClickListener(this);
        contentView.findViewById(R.id.button_userinfo_logout).setOnClickListener(this);
        // Category comes from preferences and defaults to "1" when nothing is stored; "4" hides
        // the offline entry, and "1" shows the classroom-activity row and its unread badge.
        String category = PreferenceHelper.readString(getActivity(), "timetable_login", "status", "1");
        if ("4".equals(category)) {
            contentView.findViewById(R.id.lay_userinfo_offline1).setVisibility(View.GONE);
        }
        if ("1".equals(category)) {
            contentView.findViewById(R.id.ll_classroom_active0).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.ll_classroom_active).setOnClickListener(this);
            unread_question_number = (TextView) contentView.findViewById(R.id.tv_question_num);
            refreshUnreadNum();
        }

        contentView.findViewById(R.id.lay_userinfo_offline).setOnClickListener(this);
        contentView.findViewById(R.id.lay_userinfo_pwd).setOnClickListener(this);
        contentView.findViewById(R.id.lay_chat_set).setOnClickListener(this);
        contentView.findViewById(R.id.ll_push_set).setOnClickListener(this);
        imgBtnSetting = (ImageButton) contentView.findViewById(R.id.imagebutton_title_setting);
        imgBtnSetting.setOnClickListener(this);
        contentView.findViewById(R.id.lay_userinfo_record1).setOnClickListener(this);
        contentView.findViewById(R.id.lay_userinfo_record2).setOnClickListener(this);
        contentView.findViewById(R.id.lay_userinfo_record3).setOnClickListener(this);
        // The host activity is cast to ActivityMain, so this fragment only works inside that
        // activity; any other host throws ClassCastException.
        JApi.getInstance(getActivity()).ClazzInfo(((ActivityMain) getActivity()).getTAG(), Utils.getUserInfo(getActivity()).studId, "1", new OnResponse<ArrayList<EntityClazzInfo>>() {
            @Override
            public void responseOk(ArrayList<EntityClazzInfo> temp) {
                // a view made again counts again from nothing
                absentCount = lateCount = leaveCount = 0;
                // signType "0" counts as absent, "2" as late and "3" as leave, and any other value
                // is ignored; for example types "0","2","2","1" give absent 1, late 2, leave 0.
                for (int i = 0; i < temp.size(); i++) {
                    if (temp.get(i).signType.equals("0")) {
                        absentCount++;
                    } else if (temp.get(i).signType.equals("2")) {
                        lateCount++;
                    } else if (temp.get(i).signType.equals("3")) {
                        leaveCount++;
                    }
                }
            }

            @Override
            public void responseFail(String msg) {

            }
        });

        return contentView;
    }

    private void refreshUnreadNum() {
        // A count above zero is shown as text; zero or less hides the badge with INVISIBLE, which
        // keeps its space in the layout.
        int count = PreferenceHelper.readInt(getActivity(), "QUESTION_NUM", "questionNum");
        if (count > 0) {
            unread_question_number.setText(String.valueOf(count));
            unread_question_number.setVisibility(View.VISIBLE);
        } else {
            unread_question_number.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagebutton_title_setting: {
                startActivity(new Intent(getActivity(), ActivitySetting.class));
                break;
            }
            case R.id.lay_userinfo_info: {
                Intent intent = new Intent(getActivity(), ActivityUserInfo.class);
                startActivity(intent);
                break;
            }
            case R.id.lay_userinfo_pwd: {
                startActivity(new Intent(getActivity(), ActivityPasswordChange.class));
                break;
            }
            case R.id.lay_userinfo_record1: {
                Intent intent = new Intent(getActivity(), ActivityRecord.class);
                // The count goes over as a string under "r", together with a state constant that
                // tells ActivityRecord which kind of record to show.
                intent.putExtra("r", "" + lateCount);
                intent.putExtra("state", ActivityRecord.STATE_RECORD_LATE);
                startActivity(intent);
                break;
            }
            case R.id.lay_userinfo_record2: {
                Intent intent = new Intent(getActivity(), ActivityRecord.class);
                intent.putExtra("r", "" + absentCount);
                intent.putExtra("state", ActivityRecord.STATE_RECORD_ABSENT);
                startActivity(intent);
                break;
            }
            case R.id.lay_userinfo_record3: {
                Intent intent = new Intent(getActivity(), ActivityLeaveRecord.class);
                // The leave record screen gets the host ActivityMain's current term rather than a
                // count.
                intent.putExtra("term", ((ActivityMain) getActivity()).currentTerm);
                startActivity(intent);
                break;
            }
            case R.id.lay_userinfo_offline: {
                Intent intent = new Intent(getActivity(), ActivityOffline.class);
                intent.putExtra("flag", true);
                startActivity(intent);
                break;
            }
            case R.id.lay_chat_set: {
                Intent intent = new Intent(getActivity(), ActivityChatSet.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_push_set: {
                startActivity(new Intent(getActivity(), PushSettingActivity.class));
                break;
            }
            case R.id.ll_classroom_active: {
                Intent intent = new Intent(getActivity(), ClassActiveActivity.class);
                // Unlike the other rows, this one is started through the host activity instead of
                // the fragment.
                getActivity().startActivity(intent);
                break;
            }
            case R.id.button_userinfo_logout: {
                logout();
                break;
            }
        }
    }

    void logout() {
        // The dialog cannot be closed by touching outside it, so it stays up until one of the
        // logout callbacks dismisses it.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        String st = getResources().getString(R.string.Are_logged_out);
        pd.setMessage(st);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // Both callbacks post their work with runOnUiThread because the dialog, toasts and
        // activity changes must be handled on the UI thread.
        JApplication.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        // Stored user info, both cached tables and their offline flags are all
                        // cleared, so the next login does not find the previous user's data.
                        Utils.deleteUserInfo(getActivity());
                        ACache.get(getActivity()).remove("CACHE_KEY_CONTRAST_TABLE");
                        ACache.get(getActivity()).remove("CACHE_KEY_TERM_TIME_TABLE");
                        PreferenceHelper.write(getActivity(),"offLineData","CONTRAST_TABLE",false);
                        PreferenceHelper.write(getActivity(),"offLineData","TERM_TIME_TABLE",false);
                        Intent intent = new Intent(getActivity(), ActivityLogin.class);
                        // Marks the login screen as opened by a logout; finishing the current
                        // activity afterwards keeps Back from returning to the signed-out screen.
                        intent.putExtra("isByLogOut", true);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        // On error the user stays signed in on this screen and sees the SDK's
                        // message appended to the toast.
                        Toast.makeText(getActivity(), "退出登录失败：" + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Only the unread-question badge is refreshed; the record counts are not reloaded.
     */
    public void refresh() {
        refreshUnreadNum();
    }

}
