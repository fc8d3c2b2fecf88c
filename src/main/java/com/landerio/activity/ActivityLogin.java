/*
 * Signs a user in through a chain of network steps, then sends them to the main screen or the
 * offline-data import screen. A submit click sends the username, password and selected category to
 * JApi.Login. Each asynchronous result is posted to the handler, and its message codes 0, 1 and 3
 * drive the next step in turn: fetch and store the profile, log into the EaseMob chat server, then
 * load contacts, blacklist and groups. Every step uses the category chosen by the radio group. The
 * dialog progressDialog covers the first phase and pd covers the chat phase.
 */
package com.landerio.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;
import com.landerio.JApplication;
import com.landerio.R;
import com.landerio.chat.app.Constant;
import com.landerio.chat.db.UserDao;
import com.landerio.chat.domain.User;
import com.landerio.entity.EntityUserInfo;
import com.landerio.entity.UserName;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.GsonUtil;
import com.landerio.utile.LogUtils;
import com.landerio.utile.NetworkUtil;
import com.landerio.utile.PreferenceHelper;
import com.landerio.utile.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录页面
 */
public class ActivityLogin extends ActivityBase implements RadioGroup.OnCheckedChangeListener {
    public static final int REQUEST_CODE_SETNICK = 1;
    /**
     * 密码编辑框
     */
    private EditText editText_pwd;
    /**
     * 用户名编辑框
     */
    private EditText editText_uname;
    /**
     * Progress dialog for the chat-server phase. It is created in loginHuanXin and dismissed by
     * message 3, by loginFailed or by the chat onError callback.
     */
    private ProgressDialog pd;
    /**
     * Becomes false once the user cancels pd. The chat callbacks then return early, so a cancelled
     * login neither saves the credentials nor carries on.
     */
    private boolean progressShow;
    /**
     * Category sent with every request: "1" student, "2" teacher, "4" tutor, as set in
     * onCheckedChanged. It defaults to student, matching the radio button checked in initView.
     */
    private String category = "1";
    /**
     * Created on the activity's thread, so every login step it dispatches runs on the UI thread,
     * whichever thread posted the message.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Message 0 carries the Login status in arg1. A status of 0 continues with the
                // profile fetch; any other value opens phone verification, passing the category
                // and the username.
                case 0:
                    if (msg.arg1 == 0) {//已登陆
                        getUserInfo(uname);
                    } else {//未登陆
                        progressDialog.dismiss();//关闭进度
                        Intent intent = new Intent(ActivityLogin.this, ActivityVerifyPhone.class);
                        intent.putExtra("category", category);
                        intent.putExtra("username", uname);
                        startActivity(intent);
                    }
                    break;
                // Message 1 carries the boolean returned by Utils.insertUserInfo. Only a stored
                // profile leads to the chat login, because loginHuanXin reads that profile back
                // through Utils.getUserInfo.
                case 1:
                    boolean flag = (boolean) msg.obj;
                    if (flag) {//已入库
                        progressDialog.dismiss();//关闭进度
                        loginHuanXin();//登陆环信
                    } else {//未入库
                        progressDialog.dismiss();//关闭进度
                        Toast.makeText(ActivityLogin.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Message 3 is posted by the background thread in getName once the blacklist and
                // groups have loaded, and it ends the login.
                case 3:
                    boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(JApplication.currentUserNick.trim());
                    if (!updatenick) {
                        Log.e("LoginActivity", "update current user nick fail");
                    }
                    if (!ActivityLogin.this.isFinishing())
                        pd.dismiss();

                    // Category "4" goes straight to the main screen. Other categories go there
                    // only when ActivityOffline has already recorded both table downloads;
                    // otherwise they go to ActivityOffline to fetch them.
                    if ("4".equals(category)) {
                        startActivity(new Intent(ActivityLogin.this, ActivityMain.class));
                    } else {
                        boolean contrast_table = PreferenceHelper.readBoolean(ActivityLogin.this, "offLineData", "CONTRAST_TABLE", false);
                        boolean term_table = PreferenceHelper.readBoolean(ActivityLogin.this, "offLineData", "TERM_TIME_TABLE", false);
                        if (contrast_table && term_table) {
                            startActivity(new Intent(ActivityLogin.this, ActivityMain.class));
                        } else {
                            startActivity(new Intent(ActivityLogin.this, ActivityOffline.class));
                        }
                    }
                    // Finishing takes the login screen off the back stack, so pressing back on the
                    // next screen does not return here.
                    finish();
                    break;
            }
        }
    };
    /**
     * Credentials are copied from the edit boxes when submit is pressed. Later steps and the chat
     * callbacks read these fields, not the views.
     */
    private String pwd;
    private String uname;
    /**
     * Read from the launching intent. isByChangePWD also turns on the press-back-twice-to-exit
     * behaviour in keyBack.
     */
    private boolean isByChangePWD = false;
    private boolean isByLogOut = false;
    /**
     * True during the two-second window that follows the first back press in keyBack.
     */
    private boolean isFinish = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        Intent intent = getIntent();
        if (intent != null) {
            isByChangePWD = intent.getBooleanExtra("isByChangePWD", false);
            isByLogOut = intent.getBooleanExtra("isByLogOut", false);
        }
        //密码编辑框
        editText_pwd = (EditText) findViewById(R.id.edittext_login_pwd);
        //用户名编辑框
        editText_uname = (EditText) findViewById(R.id.edittext_login_uname);
        //提交按钮
        findViewById(R.id.button_login_submit).setOnClickListener(this);
        //忘记密码按钮
        findViewById(R.id.textview_login_forget).setOnClickListener(this);
        //选择Radiogroup
        ((RadioGroup) findViewById(R.id.radiogroup_category)).setOnCheckedChangeListener(this);
        //选择默认Radiobutton
        ((RadioButton) findViewById(R.id.radiobutton_category_student)).setChecked(true);
        // With the teacher and tutor buttons hidden, the user can only pick the student category
        // on this screen.
        findViewById(R.id.radiobutton_category_student).setVisibility(View.VISIBLE);
        findViewById(R.id.radiobutton_category_teacher).setVisibility(View.GONE);
        findViewById(R.id.radiobutton_category_tutor).setVisibility(View.GONE);
        //监听用户名编辑变化
        editText_uname.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the username empties the password box, including the setText calls
                // further down in initView.
                editText_pwd.setText(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Prefills the username saved after the last successful chat login.
        if (JApplication.getInstance().getUserName() != null) {
            editText_uname.setText(JApplication.getInstance().getUserName());
        }
        // Arriving from a password change or a logout also forces the password box to be empty.
        if (isByChangePWD || isByLogOut) {
            editText_uname.setText(JApplication.getInstance().getUserName());
            editText_pwd.setText("");
        }
    }

    /**
     * 按钮点击事件
     *
     * @param v 被点击的按钮
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login_submit:
                pwd = editText_pwd.getText().toString();
                uname = editText_uname.getText().toString();
                // Only an exactly empty string is rejected, so input made only of spaces is still
                // sent.
                if ("".equals(uname)) {
                    Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                } else if ("".equals(pwd)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // progressDialog covers the Login and profile requests; every failure path
                    // below and in getUserInfo dismisses it.
                    ShowProgressDialog("");
                    JApi.getInstance(this).Login(getTAG(), uname, pwd, category, new OnResponse<Integer>() {
                        @Override
                        public void responseOk(Integer temp) {
                            LogUtils.e("resposne" + temp.toString());
                            Message msg = Message.obtain();
                            msg.what = 0;
                            // arg1 carries the Login status, and handler message 0 branches on it.
                            msg.arg1 = temp;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void responseFail(String msg) {
                            progressDialog.dismiss();
                            Toast.makeText(ActivityLogin.this, "" + msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.textview_login_forget:
                startActivity(new Intent(this, ActivityPasswordRetrieve.class));
                break;
        }
    }

    /**
     * Fetches the profile for this name and category and stores it with Utils.insertUserInfo. It
     * then posts the boolean result as message 1. On failure it closes the progress dialog and
     * shows the server's message.
     */
    private void getUserInfo(String name) {
        JApi.getInstance(this).UserInfo(getTAG(), name, category, new OnResponse<EntityUserInfo>() {
            @Override
            public void responseOk(EntityUserInfo temp) {
                Message msg = Message.obtain();
                msg.obj = Utils.insertUserInfo(ActivityLogin.this, temp);
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void responseFail(String msg) {
                progressDialog.dismiss();
                Toast.makeText(ActivityLogin.this, "" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second phase of the login. It shows pd, then sets the chat nickname and the push tag from
     * the stored profile according to category. It records the category for ActivityOffline and
     * logs into the chat server with the username and the last six characters of sfzh.
     */
    private void loginHuanXin() {
        progressShow = true;
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                progressShow = false;
            }
        });
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();

        // Reads back the profile saved by getUserInfo; message 1 calls this only after that save
        // returned true.
        EntityUserInfo entityUserInfo = Utils.getUserInfo(this);
        if ("1".equals(category)) {
            JApplication.currentUserNick = entityUserInfo.student_name;
            Tag[] tags = new Tag[1];
            Tag tag = new Tag();
            tag.setName("student");
            tags[0] = tag;
            PushManager.getInstance().setTag(this, tags);
        } else if ("2".equals(category)) {
            JApplication.currentUserNick = entityUserInfo.techer_name;
            Tag[] tags = new Tag[1];
            Tag tag = new Tag();
            tag.setName("teacher");
            tags[0] = tag;
            PushManager.getInstance().setTag(this, tags);
        } else {
            JApplication.currentUserNick = entityUserInfo.fdyXh;
            Tag[] tags = new Tag[1];
            Tag tag = new Tag();
            tag.setName("teacher");
            tags[0] = tag;
            PushManager.getInstance().setTag(this, tags);
        }
        PushManager.getInstance().initialize(this.getApplicationContext());
        // ActivityOffline reads this key to decide which ID to send when requesting timetables.
        PreferenceHelper.write(this, "timetable_login", "status", category);
        // Start time used to measure the login duration reported to analytics on success or on
        // error.
        final long start = System.currentTimeMillis();
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(uname, entityUserInfo.sfzh.substring(entityUserInfo.sfzh.length() - 6, entityUserInfo.sfzh.length()), new EMCallBack() {

            @Override
            public void onSuccess() {
                // Analytics are recorded before the progressShow check, so they are sent even when
                // the user has cancelled pd.
                loginSuccess2Umeng(start);
                if (!progressShow) {
                    return;
                }
                // 登陆成功，保存用户名密码
                JApplication.getInstance().setUserName(uname);
                JApplication.getInstance().setPassword(pwd);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setMessage(getString(R.string.list_is_for));
                    }
                });

                // Any exception while loading groups, conversations or contacts ends in
                // loginFailed, which also signs out of chat.
                try {

                    // 主要获取好友列表
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                    processContactsAndGroups();
                } catch (Exception e) {
                    e.printStackTrace();
                    loginFailed();
                    return;
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                // The failure is reported with the SDK's code and message before the cancel check,
                // just as success is.
                loginFailure2Umeng(start, code, message);
                if (!progressShow) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
        });
    }

    /**
     * Reads the contact usernames on the calling thread, then hands them to getName on the UI
     * thread, where the name-lookup request starts.
     */
    private void processContactsAndGroups() throws EaseMobException {

        // 每次登陆都去获取好友username
        final List<String> usernames = EMContactManager.getInstance().getContactUserNames();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getName(usernames);
            }
        });
    }

    /** Closes the chat login's progress, signs out of chat and tells the user; from any thread. */
    private void loginFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pd.dismiss();
                JApplication.getInstance().logout(null);
                Toast.makeText(ActivityLogin.this, R.string.login_failure_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Joins the contact IDs, upper-cased and trimmed, into one comma-separated string; for example
     * ["ab ", "cd"] gives "AB,CD". An empty list sends an empty string. The server's ID-to-name
     * reply is then used to build the in-memory contact list and the saved one.
     */
    private void getName(final List<String> usernames) {
        StringBuilder sb = new StringBuilder();
        for (String username : usernames) {
            sb.append(username.toUpperCase().trim()).append(",");
        }
        // Removes the trailing comma. The size check matters because lastIndexOf returns -1 on an
        // empty builder.
        if (usernames.size() > 0) {
            sb.deleteCharAt(sb.lastIndexOf(","));
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("method", "getNameByID");
        params.put("studentId", sb.toString());
        params.put("phone", "1");
        NetworkUtil.ajaxPost(this, JApi.BASE_URL + "appAction.do", params, false, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                try {
                    UserName userName = GsonUtil.jsonToBean(response.result, UserName.class);
                    // Only code 0 continues. Any other code, an exception while parsing or
                    // building the list, or an HTTP failure ends in loginFailed.
                    if (userName.data.code == 0) {
                        // 保存好友列表到内存
                        Map<String, User> userlist = new HashMap<String, User>();
                        for (String username : usernames) {
                            User user = new User();
                            user.setUsername(username.toUpperCase());
                            // The name map is keyed by the upper-case ID. A missing or empty name
                            // falls back to the ID itself, and either way the result is
                            // upper-cased.
                            String realName = TextUtils.isEmpty(userName.data.student.get(username.toUpperCase())) ? username.toUpperCase() : userName.data.student.get(username.toUpperCase());
                            user.setRealName(realName.toUpperCase());
                            // The header is set after the real name because setUserHearder prefers
                            // the real name when choosing the index letter.
                            setUserHearder(username.toUpperCase(), user);
                            userlist.put(username.toUpperCase(), user);
                        }
                        // 添加user"申请与通知"
                        User newFriends = new User();
                        newFriends.setUsername(Constant.NEW_FRIENDS_USERNAME);
                        String strChat = getResources().getString(R.string.Application_and_notify);
                        newFriends.setNick(strChat);

                        userlist.put(Constant.NEW_FRIENDS_USERNAME, newFriends);
                        // 添加"群聊"
                        User groupUser = new User();
                        String strGroup = getResources().getString(R.string.group_chat);
                        groupUser.setUsername(Constant.GROUP_USERNAME);
                        groupUser.setNick(strGroup);
                        groupUser.setHeader("");
                        userlist.put(Constant.GROUP_USERNAME, groupUser);

                        // 存入内存
                        JApplication.getInstance().setContactList(userlist);
                        // 存入db
                        UserDao dao = new UserDao(ActivityLogin.this);
                        List<User> users = new ArrayList<User>(userlist.values());
                        dao.saveContactList(users);

                        // The blacklist and group fetches run on a new thread. On success, message
                        // 3 finishes the login; any EaseMobException goes to loginFailed, which
                        // moves to the UI thread on its own.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // 获取黑名单列表
                                    List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
                                    EMContactManager.getInstance().saveBlackList(blackList);

                                    // 获取群聊列表
                                    EMGroupManager.getInstance().getGroupsFromServer();
                                    handler.sendEmptyMessage(3);
                                } catch (EaseMobException e) {
                                    e.printStackTrace();
                                    loginFailed();
                                }
                            }
                        }).start();
                    } else {
                        loginFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loginFailed();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                loginFailed();
            }
        });
    }

    /**
     * Picks a contact's index letter, preferring the real name over the username. The new-friends
     * entry gets an empty header, and a name starting with a digit, such as "123", gets "#".
     * Otherwise the header is the upper-cased first letter of the pinyin of the name's first
     * character, and it falls back to "#" when that letter is outside a to z.
     */
    protected void setUserHearder(String username, User user) {
        String headerName = null;
        if (!TextUtils.isEmpty(user.getRealName())) {
            headerName = user.getRealName();
        } else {
            headerName = user.getUsername();
        }
        if (username.equals(Constant.NEW_FRIENDS_USERNAME)) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                    .toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

    /**
     * Reports a successful chat login to MobclickAgent as event "login1". costTime is the elapsed
     * time in milliseconds: a start of 1000 and a current time of 1350 give 350. It is cast to int
     * for both the value and the duration.
     */
    private void loginSuccess2Umeng(final long start) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long costTime = System.currentTimeMillis() - start;
                Map<String, String> params = new HashMap<>();
                params.put("status", "success");
                MobclickAgent.onEventValue(ActivityLogin.this, "login1", params, (int) costTime);
                MobclickAgent.onEventDuration(ActivityLogin.this, "login1", (int) costTime);
            }
        });
    }

    /**
     * Sends the same "login1" event with status "failure", adding the chat SDK's error code and
     * description.
     */
    private void loginFailure2Umeng(final long start, final int code, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long costTime = System.currentTimeMillis() - start;
                Map<String, String> params = new HashMap<>();
                params.put("status", "failure");
                params.put("error_code", code + "");
                params.put("error_description", message);
                MobclickAgent.onEventValue(ActivityLogin.this, "login1", params, (int) costTime);
                MobclickAgent.onEventDuration(ActivityLogin.this, "login1", (int) costTime);
            }
        });
    }

    /**
     * Raidogroup单选框点击事件
     *
     * @param group     RadioGroup
     * @param checkedId 被选中的按钮
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only these three IDs change category; any other checked ID leaves it as it was.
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

    @Override
    public boolean keyBack() {
        // When the screen was not opened from a password change, the base class handles back as
        // usual.
        if (isByChangePWD) {
            if (!isFinish) {
                Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show();
                isFinish = true;
                // After time2Finish milliseconds the Timer thread resets isFinish, so a second
                // press must come within two seconds to exit.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isFinish = false;
                    }
                }, time2Finish);
            } else {
                // A second press within the window ends the whole process, not just this activity.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                finish();
            }
            return true;
        } else {
            return super.keyBack();
        }
    }

    private static final int time2Finish = 2000;
}
