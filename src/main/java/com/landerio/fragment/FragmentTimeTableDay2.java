/*
 * Shows one day of the weekly timetable inside a pull-to-refresh scroll view, and handles what the
 * user does with that day's classes. Pulling down, or calling doPullRefreshing, reaches
 * onPullDownToRefresh, which asks ActivityMain to load data. The week comes back through
 * onRefresh, which keeps it in entityWeek and hands the selected day to DayView. Swipes move
 * ActivityMain's currentDay, and crossing either end of 0..6 shifts appTime by a week and reloads.
 * The sign-in, leave and take-photo dialogs call JApi and refresh on success, and sign-in results
 * reach the UI through mHandler after a delay.
 */
package com.landerio.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.landerio.R;
import com.landerio.activity.ActivityClassInfo;
import com.landerio.activity.ActivityMain;
import com.landerio.activity.AssessmentDetailsActivity;
import com.landerio.custom.pulltorefresh.PullToRefreshBase;
import com.landerio.custom.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.landerio.custom.pulltorefresh.PullToRefreshScrollView;
import com.landerio.entity.EntityContrast;
import com.landerio.entity.EntityWeek;
import com.landerio.entity.EntityWeek.DayClass;
import com.landerio.net.ACache;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.PopupViewPicker;
import com.landerio.utile.PopupViewPicker.OnPicker;
import com.landerio.view.DayView;
import com.landerio.view.DayView.DayViewOnTouch;
import com.landerio.view.DayView.OnAssessmentBtnClick;
import com.landerio.view.DayView.OnDayItemClick;
import com.landerio.view.DayView.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 课表-每日
 */
public class FragmentTimeTableDay2 extends Fragment implements OnRefreshListener<ScrollView> {

    /**
     * Request code for AssessmentDetailsActivity; when it returns, onActivityResult refreshes
     * whatever the resultCode is.
     */
    private static final int ASSESSMENT = 1;


    /**
     * Screen width in pixels, set at the end of onCreateView; the slide animations move the whole
     * view by this distance.
     */
    private int screenWidth = 0;

    private View contentView;
    private ActivityMain activityMain;
    private LinearLayout linearLayout_body;
    /**
     * Copied from result.subject_time on each onRefresh, and stays empty until the first week
     * arrives.
     */
    public String currentCourse = "";
    private DayView v_body;// 每日的视图
    /**
     * Read once in onCreateView from the ACache entry and handed out by getContrastMap; nothing
     * here reloads it.
     */
    private HashMap<String, EntityContrast> contrastMap;

    /**
     * Keeps onRefresh from jumping back to today. It is set by a swipe across a week and by a pull
     * while data is loaded. Once true it stays true for the fragment's life, so later refreshes
     * keep the day the user is on.
     */
    public boolean isScroll = false;
    public PullToRefreshScrollView pullToRefreshScrollView;
    private GestureDetector gestureDetector;

    /**
     * Built on the first calendar tap and reused after that.
     */
    private PopupViewPicker popupViewPicker;

    private TextView textView_date;

    private EntityWeek entityWeek;// 所有数据的实体

    private TextView titleView;

    private ImageButton imgBtnCalender;

    /**
     * Builds the view, wires the title, calendar, class, assessment and swipe callbacks, loads the
     * cached contrast table, and starts the first refresh. The host must be an ActivityMain that
     * also implements OnPicker, or the casts throw ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_timetable_day, container, false);
        activityMain = (ActivityMain) this.getActivity();

        TextView view = (TextView) contentView.findViewById(R.id.textview_title);
        titleView = (TextView) contentView.findViewById(R.id.textview_title_day);

        imgBtnCalender = (ImageButton) contentView.findViewById(R.id.imagebutton_day_calender);

        // Tapping the day title switches the host to the weekly tab.
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activityMain.setSelectFragmentTab(ActivityMain.SHOW_TABLE_WEEK_FRAGMENT);
            }
        });

        imgBtnCalender.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while the picker is showing does nothing; picks go to the host
                // activity as OnPicker.
                if (popupViewPicker == null || !popupViewPicker.isShowing()) {
                    if (popupViewPicker == null) {
                        popupViewPicker = new PopupViewPicker(getActivity(),  (OnPicker) getActivity());
                    }

                    popupViewPicker.showAtLocation(contentView.findViewById(R.id.day_lay), Gravity.BOTTOM, 0, 0);
                }
            }
        });

        pullToRefreshScrollView = (PullToRefreshScrollView) contentView.findViewById(R.id.pulltorefresh_timetable_day);
        // Pull-up loading is off and pull-down refresh is on, with this fragment as the listener,
        // so only onPullDownToRefresh ever fires.
        pullToRefreshScrollView.setPullLoadEnabled(false);
        pullToRefreshScrollView.setOnRefreshListener(this);
        pullToRefreshScrollView.setPullRefreshEnabled(true);

        ScrollView scrollView = pullToRefreshScrollView.getRefreshableView();
        // 滚动条是否显示
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFadingEdgeLength(0);

        // DayView is the only child of the ScrollView, and all day content is drawn into it.
        v_body = new DayView(getActivity(), this);
        scrollView.addView(v_body);
        v_body.setOnItemClick(new OnDayItemClick() {

            @Override
            public void onClick(DayClass dayClass) {
                // Category "2" opens the class details with the class plus the term and week of
                // the loaded week; category "1" does nothing.
                if ("2".equals(activityMain.category)) {
                    Intent intent = new Intent(getActivity(), ActivityClassInfo.class);
                    intent.putExtra("dayClass", dayClass);
                    intent.putExtra("term",entityWeek.currentTerm);
                    intent.putExtra("zhou",entityWeek.checkweek);
                    getActivity().startActivity(intent);
                }
                else if ("1".equals(activityMain.category)) {
                }
            }
        });
        v_body.setOnAssessmentBtnClick(new OnAssessmentBtnClick() {

            @Override
            public void onClick(DayClass dayClass, String status, int testOrPractice, String title) {
                // Each string extra is turned from null or empty into an empty string; title is
                // passed as given. The result comes back to onActivityResult under ASSESSMENT.
                Intent intent = new Intent(activityMain, AssessmentDetailsActivity.class);
                // 注入指定周
                intent.putExtra("selectWeek", TextUtils.isEmpty(activityMain.currentZhou) ? "" : activityMain.currentZhou);
                // 指定学期
                intent.putExtra("selectTerm", TextUtils.isEmpty(activityMain.term) ? "" : activityMain.term);
                // 指定课程id
                intent.putExtra("subJectId", TextUtils.isEmpty(dayClass.classId) ? "" : dayClass.classId);
                // 授课教师
                intent.putExtra("subjectTeacher", TextUtils.isEmpty(dayClass.subjectTeacher) ? "" : dayClass.subjectTeacher);
                // 教授科目名称
                intent.putExtra("subjectName", TextUtils.isEmpty(dayClass.subjectName) ? "" : dayClass.subjectName);
                // 教室
                intent.putExtra("classRoom", TextUtils.isEmpty(dayClass.classRoom) ? "" : dayClass.classRoom);
                 //往期课程选中参数
                intent.putExtra("selectSubject", TextUtils.isEmpty(dayClass.classType) ? "" : dayClass.classType);
                // 状态
                intent.putExtra("status", TextUtils.isEmpty(status) ? "" : status);
                // 作测标识
                intent.putExtra("type", testOrPractice);
                // 作业or考试标题
                intent.putExtra("title", title);
                // 用户id
                intent.putExtra("userId", TextUtils.isEmpty(activityMain.userId) ? "" : activityMain.userId);

                startActivityForResult(intent, ASSESSMENT);
            }
        });
        v_body.setOntouch(new DayViewOnTouch() {

            @Override
            public void moveToRight() {

                // Days are indexed 0..6 on ActivityMain. From day 6, the increment gives 7, so
                // appTime goes up one week, currentDay becomes 0 and a reload starts. The day is
                // set before the reload so onRefresh deploys index 0. isScroll stops it from
                // jumping to today.
                boolean isNet = false;
                activityMain.setCurrentDay(activityMain.getCurrentDay() + 1);
                if (activityMain.getCurrentDay() > 6) {
                    // 切换到下一周
                     activityMain.setAppTime(activityMain.getAppTime()+1);
                    isNet = true;
                    isScroll = true;
                    activityMain.setCurrentDay(0);
                    pullToRefreshScrollView.doPullRefreshing(true,0);
                }
                loadDataAnimationLeft(isNet);
            }

            @Override
            public void moveToLeft() {
                boolean isNet = false;
                // Mirror of moveToRight: from day 0 the decrement gives -1, so appTime drops one
                // week and currentDay becomes 6 before the reload.
                activityMain.setCurrentDay(activityMain.getCurrentDay() - 1);
                if (activityMain.getCurrentDay() < 0) {
                    // 切换到上一周
                    activityMain.setAppTime(activityMain.getAppTime()-1);
                    isNet = true;
                    isScroll = true;
                    activityMain.setCurrentDay(6);
                    pullToRefreshScrollView.doPullRefreshing(true,0);
                }
                loadDataAnimationRight(isNet);
            }

        });
        // Unchecked cast of the cached object; the ACache entry must hold this map type.
        contrastMap = (HashMap<String, EntityContrast>) ACache.get(getActivity()).getAsObject("CACHE_KEY_CONTRAST_TABLE");

        // First load. entityWeek is still null here, so onPullDownToRefresh leaves isScroll false
        // and the first result lands on today.
        pullToRefreshScrollView.doPullRefreshing(true, 0);
        
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        return contentView;
    }

    /**
     * Takes a loaded week. A null result only ends the refresh indicator, and the entityWeek from
     * before stays. The deploy is posted with zero delay on a Handler bound to the calling
     * thread's Looper. So it runs after the current message, and after onPullDownRefreshComplete.
     */
    public void onRefresh(final EntityWeek result) {
        if (result != null) {
            this.entityWeek = result;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 未滑动且处于本周时定位到今天
                	if ((activityMain.getAppTime() == 0) && !isScroll) {
                        isScroll = false;
                        activityMain.setCurrentDay(Integer.parseInt(result.currentDay)-1 );
                	}
                    currentCourse = result.subject_time;
                    // weekDays must hold an entry for the current index, so seven entries cover
                    // the whole 0..6 range.
                    v_body.deployData(result.weekDays.get(activityMain.getCurrentDay()));
                }
            }, 0);
        }
        // Runs at once, even when result is null and before the posted deploy.
        pullToRefreshScrollView.onPullDownRefreshComplete();
    }

    /**
     * Only ASSESSMENT returns trigger a reload; other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ASSESSMENT:
                // 返回后刷新
                pullToRefreshScrollView.doPullRefreshing(true, 0);
                break;

            default:
                break;
        }
    }

    private class jGestureListener extends SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Returns false, so the fling is not reported as consumed.
            loadDataByGesture(e1, e2);

            return false;
        }
    }

    private void loadDataByGesture(MotionEvent e1, MotionEvent e2) {
        // A fling counts only when vertical travel stays under 60 pixels, and then it needs more
        // than 110 pixels of horizontal travel in either direction.
        if (Math.abs((e1.getY() - e2.getY())) < 60) {

            if ((e1.getX() - e2.getX()) > 110) {

            } else if ((e2.getX() - e1.getX()) > 110) {

            }
        }
    }

    /**
     * Returns the map read from the cache in onCreateView, or whatever ACache gave back.
     */
    public HashMap<String, EntityContrast> getContrastMap() {

        return contrastMap;
    }

    /**
     * Returns the subject_time of the last loaded week, or an empty string before one arrives.
     */
    public String getCurrentCourse() {

        return currentCourse;
    }

    /**
     * Used by moveToLeft. The view slides right by screenWidth over 280 ms, and at the end the
     * previous day is shown and faded from 0.3 to full opacity over 280 ms. No fillAfter is set,
     * so the view springs back to its place before the fade.
     */
    private void loadDataAnimationRight(final boolean isNet) {
        TranslateAnimation out1 = new TranslateAnimation(0, screenWidth, 0, 0);
        out1.setDuration(280);
        contentView.startAnimation(out1);

        out1.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // When the swipe crossed a week boundary, entityWeek still holds the old week, so
                // the view is only cleared; onRefresh fills it when the new week arrives. So it
                // is while no week has come yet.
                if (isNet || entityWeek == null) {
                    v_body.reset();
                } else {
                    v_body.deployData(entityWeek.weekDays.get(activityMain.getCurrentDay()));
                }

                // The fade starts only after the new content is in place, so the user never sees
                // the old day fade back in.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
                alphaAnimation.setDuration(280);
                contentView.startAnimation(alphaAnimation);
            }
        });
    }

    /**
     * Mirror of loadDataAnimationRight for moveToRight. It slides left by screenWidth, then shows
     * the day or clears the view and fades it in.
     */
    private void loadDataAnimationLeft(final boolean isNet) {
        TranslateAnimation out1 = new TranslateAnimation(0, -screenWidth, 0, 0);
        out1.setDuration(280);
        contentView.startAnimation(out1);

        out1.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same rule as the right slide: after a week change, or before any week arrives,
                // it clears the view and waits for onRefresh.
                if (isNet || entityWeek == null) {
                    v_body.reset();
                } else {
                     v_body.deployData(entityWeek.weekDays.get(activityMain.getCurrentDay()));
                }

                AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
                alphaAnimation.setDuration(280);
                contentView.startAnimation(alphaAnimation);
            }
        });
    }

    /**
     * The sign button is disabled and greyed first so it cannot be pressed again. Every path then
     * ends in resumeState, which turns it back on after 1500 ms. Sign-in needs the connected Wi-Fi
     * SSID to equal dayClass.classSsid. After that, setMAC1 and then signAndMac must both succeed.
     */
    public void ShowDialogOfSign(final ViewHolder holder, final DayClass dayClass) {

        holder.btn_sign.setEnabled(false);
        holder.btn_sign.setBackgroundResource(R.drawable.grey_icon_state_sign);
        WifiManager wifi = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // getSSID can return the name wrapped in double quotes, so the quotes are removed before
        // the compare.
        String WifiSSID = info.getSSID().replace("\"", "");
        if (dayClass.classSsid.equals(WifiSSID)) {
            // Query string with student, class, week, term and class type, plus fixed phone=1 and
            // category=1. It uses entityWeek, so a week must already be loaded.
            final String arg ="studentId="+activityMain.userId+"&subJectId="+dayClass.classId+"&zhou="+entityWeek.checkweek+"&term="+entityWeek.currentTerm
                    +"&subject_time="+dayClass.classType+"&phone=1&category=1";
            JApi.getInstance(getActivity()).setMAC1(((ActivityMain) getActivity()).getTAG(), arg, new OnResponse<String>() {

                @Override
                public void responseOk(String temp) {
                    Toast.makeText(getActivity(), "正在签到", Toast.LENGTH_SHORT).show();
                    JApi.getInstance(getActivity()).signAndMac(((ActivityMain) getActivity()).getTAG(), entityWeek.currentTerm, entityWeek.checkweek,
                            activityMain.userId, dayClass.classId,dayClass.classType, "1", new OnResponse<String>() {

                        @Override
                        public void responseOk(String temp) {
                                // Code 0 re-enables the button and shows no message; the refresh
                                // then reloads the day's state.
                                resumeState(holder, 0);
                                pullToRefreshScrollView.doPullRefreshing(true, 0);



                            // The dialog is sized to 90% of the width and 35% of the height. The
                            // division comes first, so a 1080-pixel width gives 1080/100=10, then
                            // 10*90=900, not 972.
                            DisplayMetrics dm = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                            int screenWidth = dm.widthPixels;
                            int screenHeight = dm.heightPixels;

                            final Dialog dialog = new Dialog(getActivity(), R.style.WhiteDialog);
                            dialog.setContentView(R.layout.view_dialog_sign);
                            // The extra section is shown only when sfpz is "1".
                            if ("1".equals(dayClass.sfpz)) {
                                dialog.findViewById(R.id.linearlayout_dialog_sign_pz).setVisibility(View.VISIBLE);
                            }

                            LinearLayout linearLayout_bg = (LinearLayout) dialog.findViewById(R.id.linearlayout_dialog_sign);
                            LayoutParams lp = linearLayout_bg.getLayoutParams();
                            lp.width = (screenWidth / 100) * 90;
                            lp.height = (screenHeight / 100) * 35;
                            linearLayout_bg.setLayoutParams(lp);

                            dialog.show();
                        }

                        @Override
                        public void responseFail(String msg) {
                            // Stored before the message is queued, so case 1 reads this reason
                            // when it runs 1500 ms later.
                            signFailReason = msg;
                            resumeState(holder, 1);
                        }
                    });
                }

                @Override
                public void responseFail(String msg) {
                    // setMAC1 failed, so code 4 shows the network message and signAndMac is never
                    // tried.
                    resumeState(holder, 4);
                }
            });

        } else {
            // The SSID does not match, so code 3 asks the user to join the named network and no
            // request is sent.
            resumeState(holder, 3);
        }
    }

    // The server's reason for the last failed signAndMac, shown by mHandler case 1.
    private String signFailReason;

    /**
     * Queues code con on mHandler with the holder attached, delayed 1500 ms. So the button stays
     * disabled for at least that long after each attempt.
     */
    private void resumeState(ViewHolder holder, int con) {
        Message msg = mHandler.obtainMessage();
        msg.what = con;
        msg.obj = holder;
        mHandler.sendMessageDelayed(msg, 1500);
    }

    /**
     * Built on the thread that creates the fragment, so handleMessage runs there. A message that
     * arrives after detach re-enables the button and tells nothing, as getActivity() is null then.
     */
    private Handler mHandler = new Handler() {
        // Reads the holder from msg.obj and the outcome from msg.what. 0 is success and stays
        // silent; 1, 2, 3 and 4 each show their own toast.
        @Override
        public void handleMessage(Message msg) {
            ViewHolder holder = (ViewHolder) msg.obj;
            holder.btn_sign.setEnabled(true);
            holder.btn_sign.setBackgroundResource(R.drawable.icon_state_sign);
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    // The server's reason, kept by the failed signAndMac.
                    Toast.makeText(getActivity(), "签到失败：" + signFailReason, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getActivity(), "不处在当前教室", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getActivity(), "签到请连接qian_dao", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(getActivity(), "签到失败，请您检查一下网络！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Opens the leave dialog with three leave types and a reason field. The chosen type is marked
     * by disabling its image. On submit the first disabled index plus one is sent, and it falls
     * back to 1 when none was chosen. For example, tapping btn3 disables iv3 and sends "3". The
     * dialog closes and refreshes only on success; on failure it stays open with the server
     * message.
     */
    public void ShowDialogOfLeave(final DayClass dayClass) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        final Dialog dialog = new Dialog(getActivity(), R.style.WhiteDialog);
        dialog.setContentView(R.layout.view_dialog_create_leave);
        LinearLayout linearLayout_bg = (LinearLayout) dialog.findViewById(R.id.linearlayout_dialog_create_leave);
        LayoutParams lp = linearLayout_bg.getLayoutParams();
        lp.width = (screenWidth / 100) * 90;
        lp.height = (screenHeight / 100) * 35;
        linearLayout_bg.setLayoutParams(lp);

        final ArrayList<LinearLayout> btns = new ArrayList<LinearLayout>();
        final ArrayList<ImageView> imgs = new ArrayList<ImageView>();

        btns.add((LinearLayout) dialog.findViewById(R.id.btn1));
        btns.add((LinearLayout) dialog.findViewById(R.id.btn2));
        btns.add((LinearLayout) dialog.findViewById(R.id.btn3));

        imgs.add((ImageView) dialog.findViewById(R.id.iv1));
        imgs.add((ImageView) dialog.findViewById(R.id.iv2));
        imgs.add((ImageView) dialog.findViewById(R.id.iv3));

        // Two matching arrays indexed like imgs: ivs holds the normal images and ivs_ the selected
        // ones.
        final int ivs[] = { R.drawable.icon_create_leave1, R.drawable.icon_create_leave2, R.drawable.icon_create_leave3 };
        final int ivs_[] = { R.drawable.icon_create_leave1_, R.drawable.icon_create_leave2_, R.drawable.icon_create_leave3_ };
        for (int i = 0; i < btns.size(); i++) {
            // A final copy of the loop index for the listener to compare against j2.
            final int j = i;
            btns.get(i).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 选中的类型置为不可用状态以作标记
                    for (int j2 = 0; j2 < imgs.size(); j2++) {
                        if (j == j2) {
                            imgs.get(j2).setEnabled(false);
                            imgs.get(j2).setImageResource(ivs_[j2]);
                        } else {
                            imgs.get(j2).setEnabled(true);
                            imgs.get(j2).setImageResource(ivs[j2]);
                        }
                    }
                }
            });
        }

        final EditText editText = (EditText) dialog.findViewById(R.id.edittext_create_leave);
        TextView textView = (TextView) dialog.findViewById(R.id.textview_create_leave_sure);
        textView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String input = editText.getText().toString();
                // An empty reason shows a prompt and sends nothing.
                if (!"".equals(input)) {
                    int leave_type = 1;
                    for (int i = 0; i < imgs.size(); i++) {
                        if (!imgs.get(i).isEnabled()) {
                            leave_type = i + 1;
                            break;
                        }
                    }
                    // The leave request uses entityWeek.checkweek, so a week must be loaded before
                    // submit.
                    JApi.getInstance(getActivity()).CreateLeave(activityMain.getTAG(), activityMain.userId, dayClass.classId, leave_type + "", input,
                            dayClass.classType, entityWeek.checkweek, new OnResponse<String>() {

                                @Override
                                public void responseOk(String temp) {
                                    dialog.cancel();
                                    Toast.makeText(getActivity(), "请假完成", Toast.LENGTH_SHORT).show();
                                    pullToRefreshScrollView.doPullRefreshing(true, 0);
                                }

                                @Override
                                public void responseFail(String msg) {
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                                }
                            });
                } else {
                    Toast.makeText(getActivity(), "请填写请假原因", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView textView_cancel = (TextView) dialog.findViewById(R.id.textview_create_leave_cancel);
        textView_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Asks to mark this class as a photo class through SetTakePhoto. It sends
     * entityWeek.currentWeek and currentTerm with the class id and type. The dialog closes on both
     * outcomes, and only success refreshes the day.
     */
    public void ShowDialogOfTakePhoto(final DayClass dayClass) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        final Dialog dialog = new Dialog(getActivity(), R.style.WhiteDialog);
        dialog.setContentView(R.layout.view_dialog_take_photo);
        LinearLayout linearLayout_bg = (LinearLayout) dialog.findViewById(R.id.linearlayout_dialog_take_photo);
        LayoutParams lp = linearLayout_bg.getLayoutParams();
        lp.width = (screenWidth / 100) * 90;
        lp.height = (screenHeight / 100) * 35;
        linearLayout_bg.setLayoutParams(lp);

        final Button button_sure = (Button) dialog.findViewById(R.id.btn_take_photo_sure);
        button_sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "正在设置为拍照课程", Toast.LENGTH_SHORT).show();

                JApi.getInstance(getActivity()).SetTakePhoto(activityMain.getTAG(), activityMain.userId, entityWeek.currentTerm, entityWeek.currentWeek,
                        dayClass.classId, dayClass.classType, new OnResponse<String>() {

                            @Override
                            public void responseOk(String temp) {
                                dialog.cancel();
                                Toast.makeText(getActivity(), "本堂课设置拍照成功", Toast.LENGTH_SHORT).show();
                                pullToRefreshScrollView.doPullRefreshing(true, 0);
                            }

                            @Override
                            public void responseFail(String msg) {
                                dialog.cancel();
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        Button button_cancel = (Button) dialog.findViewById(R.id.btn_take_photo_cancel);
        button_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });

        dialog.show();
    }

    /**
     * Runs for manual pulls and for every doPullRefreshing call. With data already loaded, it sets
     * isScroll so the refresh keeps the viewed day. The load itself is left to ActivityMain for
     * the day tab, and the result is expected back through onRefresh.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (entityWeek != null) {
            isScroll = true;
        }
        Log.v("DAY onPullDownToRefresh", System.currentTimeMillis() + "");

        activityMain.loadData(ActivityMain.SHOW_TABLE_DAY_FRAGMENT);

    }

    /**
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }
}
