/*
 * Hosts the main screen shown after login: a bottom bar switches one visible fragment among the
 * day and week timetables, photo history, profile, chat history, contacts and leave list, with the
 * choice of tabs depending on the stored login category. Timetable weeks come from JApi when a
 * network is available; otherwise they come from the term cache, which is rebuilt into an
 * in-memory map keyed both by week offset and by term plus week. onCreate registers chat broadcast
 * receivers and SDK listeners that keep the unread badges, contact list, invite messages and chat
 * views current, and onDestroy removes them. A sign-in on another device or a removed account logs
 * out and sends the user to ActivityLogin; restored instance state carries these flags. At start
 * the screen also asks the server for the newest version code and offers an update when it is
 * higher.
 */
package com.landerio.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMConnectionListener;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.easemob.util.NetUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.landerio.JApplication;
import com.landerio.R;
import com.landerio.chat.app.Constant;
import com.landerio.chat.db.InviteMessgeDao;
import com.landerio.chat.db.UserDao;
import com.landerio.chat.domain.InviteMessage;
import com.landerio.chat.domain.User;
import com.landerio.chat.utils.CommonUtils;
import com.landerio.entity.EntityTerm;
import com.landerio.entity.EntityUserInfo;
import com.landerio.entity.EntityWeek;
import com.landerio.entity.UserName;
import com.landerio.fragment.ChatAllHistoryFragment;
import com.landerio.fragment.ContactlistFragment;
import com.landerio.fragment.FragmentPhotoHistory;
import com.landerio.fragment.FragmentTimeTableDay2;
import com.landerio.fragment.FragmentTimeTableWeek;
import com.landerio.fragment.FragmentUserInfo;
import com.landerio.fragment.LeaveListFragment;
import com.landerio.net.ACache;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.GsonUtil;
import com.landerio.utile.LogUtils;
import com.landerio.utile.PopupViewPicker;
import com.landerio.utile.PreferenceHelper;
import com.landerio.utile.Utils;
import com.landerio.view.AhProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/***
 * 主界面
 */
@SuppressLint({ "CommitTransaction", "UseSparseArrays", "Recycle" })
public class ActivityMain extends BeActivity implements PopupViewPicker.OnPicker {
	// Log tag, also used by the chat SDK logger and listener logs below.
	protected static final String TAG = "ActivityMain";
	/**
	 * 显示 day_fragment
	 */
	public static final int SHOW_TABLE_DAY_FRAGMENT = 0;
	/**
	 * 显示 week_fragment
	 */
	public static final int SHOW_TABLE_WEEK_FRAGMENT = 1;
	/**
	 * 显示 photo_fragment
	 */
	public static final int SHOW_PHOTO_FRAGMENT = 2;
	/**
	 * 显示 userinfo_fragment
	 */
	public static final int SHOW_ME_FRGMENT = 3;
	/**
	 * 显示 chat_fragment
	 */
	public static final int SHOW_CHAT_HISTORY_FRAGMENT = 4;
	/**
	 * 显示 contacts_fragment
	 */
	public static final int SHOW_CONTACTS_FRAGMENT = 5;

	/**
	 * 显示 leave_list_fragment
	 */
	public static final int SHOW_LEAVE_LIST_FRAGMENT = 6;
	// Contact table access; created in onCreate and used when contacts are added or deleted.
	private UserDao userDao;
	
	// True only after a successful timetable response; the photo tab refuses to open the camera
	// while it is false.
	public boolean onLine = false;
	// Term asked for; empty until the first response fills it, and reset to empty when the
	// timetable tab is tapped again.
	public String term = "";
	// Week of term chosen in the picker; empty means the week is found by appTime instead, both
	// online and offline.
	public String zhou = "";
	// Term and week the server reports as current, handed to ActivityPhoto with the selected
	// course.
	public String currentTerm = "";
	public String currentZhou = "";
	// While true, the next successful response also sets term; it is then cleared so later picker
	// choices are kept.
	public boolean isFirst = true;
	// Week offset sent to the server and used as the offline key; the offline numbering makes the
	// current week 0, the previous one -1 and the next one 1.
	private int appTime = 0;
	private int currentDay = 0;
	public String userId = "";
	// Login category from preferences: "1" student and "2" teacher per the code below, any other
	// value gets the leave list, and "4" keeps the first tab on the leave list.
	public String category = "";
	// Set by the first back press and cleared 2000 ms later by a timer, so only a second press
	// inside that window finishes the screen.
	private boolean isFinish = false;
	private final static int time2Finish = 2000;
	// Holds each cached week twice, once under an Integer offset and once under the String term
	// plus week, so one map serves both lookup modes in loadData.
	private HashMap<Object, EntityWeek> offLineData = new HashMap<Object, EntityWeek>();

	// 声明 fragment
	private FragmentPhotoHistory fragmentPhotoHistory;
	private FragmentUserInfo fragmentUserInfo;
	private FragmentTimeTableWeek fragmentTimeTableWeek;
	private FragmentTimeTableDay2 fragmentTimeTableDay;
	private ChatAllHistoryFragment chatHistoryFragment;
	private ContactlistFragment contactListFragment;
	private LeaveListFragment leaveListFragment;

	// 底部菜单
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;
	private ImageView imageView5;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private RelativeLayout relativeLayout_timetable;
	private RelativeLayout relativeLayout_conversation;
	private RelativeLayout relativeLayout_contacts;
	private RelativeLayout relativeLayout_takephoto;
	private RelativeLayout relativeLayout_userinfo;

	/** 新的消息 */
	private TextView unreadLabel;
	/** 好友的请求信息 */
	private TextView unreadAddressLable;
	/** 未回答的留言信息 */
	private TextView unread_question_number;
	/** 新消息接收器 */
	private NewMessageBroadcastReceiver msgReceiver;
	/** Given to the chat SDK's singletons in onCreate, taken back in onDestroy. */
	private MyConnectionListener connectionListener;
	private MyGroupChangeListener groupChangeListener;

	public boolean isConflict = false;
	private boolean isCurrentAccountRemoved = false;
	
	// 0 while chat history is shown, 1 while contacts are shown, -1 otherwise; callbacks check it
	// to refresh only the list that is on screen.
	private int currentTabIndex = -1;
	// Remembers which timetable view (day or week) the first tab returns to and which one a reload
	// refreshes.
	private int currentSelect = 0;
	
	// Set when a dialog is requested, so a later intent with the same extra does not open a second
	// one.
	private boolean isConflictDialogShow;
	private boolean isAccountRemovedDialogShow;
	private InviteMessgeDao inviteMessgeDao;
	private AhProgressDialog dialog;
	
	// Restored state is checked first: the flags written in onSaveInstanceState mean the session
	// already ended, so the screen finishes and opens login before any view or receiver exists.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null && savedInstanceState.getBoolean(Constant.ACCOUNT_REMOVED, false)){
			JApplication.getInstance().logout(null);
			finish();
			startActivity(new Intent(this, ActivityLogin.class));
			return;
		}else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
			// 防止被移除后，没点确定按钮然后按了home键，长期在后台又进app导致的crash
			finish();
			startActivity(new Intent(this, ActivityLogin.class));
			return;
		} else {
			setContentView(R.layout.activity_main);
			// Default "1" treats a missing preference as a student login.
			category = PreferenceHelper.readString(this, "timetable_login", "status", "1");
		}

		// Order matters: views and fragments must be found before setUserInfo picks a tab and sets
		// texts, and setMainBoard only attaches listeners to the views found here.
		initViews();
		setFragment();
		setUserInfo();
		setMainBoard();
		// 更新在线参数
		MobclickAgent.updateOnlineConfig(this);
		// The same extras are handled again in onNewIntent when the screen is already running.
		if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow)
            showConflictDialog();
        else if (getIntent().getBooleanExtra(Constant.ACCOUNT_REMOVED, false) && !isAccountRemovedDialogShow)
            showAccountRemovedDialog();
		inviteMessgeDao = new InviteMessgeDao(this);
		userDao = new UserDao(this);
		// Each receiver gets priority 3 among receivers of the same broadcast; they call
		// abortBroadcast to keep the broadcast from going further once they have handled it.
		msgReceiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		intentFilter.setPriority(3);
		registerReceiver(msgReceiver, intentFilter);
		IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
		ackMessageIntentFilter.setPriority(3);
		registerReceiver(ackMessageReceiver, ackMessageIntentFilter);

		IntentFilter cmdMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getCmdMessageBroadcastAction());
		cmdMessageIntentFilter.setPriority(3);
		registerReceiver(cmdMessageReceiver, cmdMessageIntentFilter);

		// Contact, connection and group callbacks come from the chat SDK and touch views, which is
		// why several of them post their work with runOnUiThread.
		EMContactManager.getInstance().setContactListener(new MyContactListener());
		EMChatManager.getInstance().addConnectionListener(connectionListener = new MyConnectionListener());
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener = new MyGroupChangeListener());
		// Called only after every receiver and listener above has been registered.
		EMChat.getInstance().setAppInited();
		getLastVersion();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 8 is handled; its "newmembers" array is forwarded unchanged as
		// "members" to GroupSendActivity.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 8:
				String[] members = data.getStringArrayExtra("newmembers");
				Intent intent = new Intent(ActivityMain.this, GroupSendActivity.class);
				intent.putExtra("members", members);
				startActivity(intent);
			}
		}
	}

    public boolean getCurrentAccountRemoved(){
        return isCurrentAccountRemoved;
    }

	// 显示进度条
	private void showProcessDialog() {
		if (dialog == null) {
			dialog = AhProgressDialog.createDialog(this);
			dialog.setMessage(getString(R.string.loading_text));

		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	// 销毁进度条
	private void dissProcessDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	// Loads one week for the day view when flag is SHOW_TABLE_DAY_FRAGMENT and for the week view
	// for any other flag. Online, JApi is asked with userId, term, week, appTime and category;
	// offline, the week comes from offLineData or a blank placeholder. Either way exactly one
	// fragment's onRefresh is called, with null after a failed request.
	public void loadData(final int flag) {
		Log.v("ActivityMain loadData", "" + System.currentTimeMillis());
		if (isNetworkConnected(ActivityMain.this)) {
			showProcessDialog();
			LogUtils.v("发起请求的 appTime: ", appTime + "");
			JApi.getInstance(ActivityMain.this).WeekTimeTable(getTAG(), userId, term, zhou, appTime + "", category, new OnResponse<EntityWeek>() {

				@Override
				public void responseOk(EntityWeek temp) {
					dissProcessDialog();
					// The server's current term and week are kept for the photo tab even when
					// another week is being viewed.
					currentTerm = temp.currentTerm;
					currentZhou = temp.currentWeek;
					if (isFirst) {
						term = temp.currentTerm;
						isFirst = false;
					}
					onLine=true;
						// The server's appTime replaces the local offset, so the next request
						// continues from the week just shown.
						appTime = Integer.parseInt(temp.appTime);
						LogUtils.v("后台返回的 appTime :", appTime + "");
						if (flag == SHOW_TABLE_DAY_FRAGMENT) {
							fragmentTimeTableDay.onRefresh(temp);
						} else {
							fragmentTimeTableWeek.onRefresh(temp);
						}
				}

				@Override
				public void responseFail(String msg) {
					dissProcessDialog();
					if (flag == SHOW_TABLE_DAY_FRAGMENT) {
						fragmentTimeTableDay.onRefresh(null);
					} else {
						fragmentTimeTableWeek.onRefresh(null);
					}
					Log.e("ActivityMain", "loadData_responseFail:" + msg);
				}
			});
		} else {
			onLine = false;
			EntityWeek temp;
			// No chosen week means lookup by the Integer offset; a picker choice is looked up by
			// the String term plus week, matching the two keys written in setOffLineData.
			if ("".equals(zhou)) {
				temp = offLineData.get(appTime);
			} else {
				temp = offLineData.get(term + zhou);
			}
			// A week that is not cached gets a blank table of 7 days with 6 empty classes each, so
			// the fragments still have a full grid to draw.
			if (temp == null) {
				temp = new EntityWeek();
				// DAY_OF_WEEK runs from Sunday 1 to Saturday 7; (d + 5) % 7 + 1 maps Monday 2 to 1
				// and Sunday 1 to 7.
				temp.currentDay = "" + ((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);// 周一为1，周日为7
				for (int i = 0; i < 7; i++) {
					EntityWeek.WeekDay weekDay = new EntityWeek.WeekDay();
					for (int j = 0; j < 6; j++) {
						weekDay.dayClasses.add(new EntityWeek.DayClass());
					}
					temp.weekDays.add(weekDay);
				}
			}
			// A cached week carries the offset set in setOffLineData, which then becomes the
			// current appTime.
			if(!"".equals(temp.appTime)){
				appTime = Integer.parseInt(temp.appTime);
			}
			if (flag == SHOW_TABLE_DAY_FRAGMENT) {
				fragmentTimeTableDay.onRefresh(temp);
			} else {
				fragmentTimeTableWeek.onRefresh(temp);
			}
		}
	}
	// Flattens the cached terms into one list of weeks and numbers them relative to the week
	// containing today. When week k (counting from 0) is current, time starts at -(k+1) and is
	// raised before each assignment, so week i gets i - k. Example with three weeks and index 1
	// current: -2 gives -1, 0, 1. If no week matches, time stays 1 and week i gets i + 2; if
	// several match, the last one wins.
	private void setOffLineData() {
		@SuppressWarnings("unchecked")
		ArrayList<EntityTerm> entityTerms = (ArrayList<EntityTerm>) ACache.get(this).getAsObject("CACHE_KEY_TERM_TIME_TABLE");
		EntityTerm entityTerm;
		ArrayList<EntityWeek> temp = new ArrayList<EntityWeek>();
		ArrayList<String> term_zhou = new ArrayList<String>();
		int time = 1;
		for (int i = 0; i < entityTerms.size(); i++) {
			entityTerm = entityTerms.get(i);
			for (int j = 0; j < entityTerm.entityWeeks.size(); j++) {
				EntityWeek entityWeek = entityTerm.entityWeeks.get(j);
				// The first and last day of the week bound the current-week test.
				String dateofday1 = entityWeek.weekDays.get(0).dateOfday;
				String dateofday7 = entityWeek.weekDays.get(6).dateOfday;
				if (isCurrentWeek(dateofday1, dateofday7)) {
					time = -(temp.size() + 1);
				}
				temp.add(entityWeek);
				// Kept in step with temp so index i gives the String key for the same week.
				term_zhou.add(entityTerm.term + entityWeek.weekOfterm);
			}
		}
		for (int i = 0; i < temp.size(); i++) {
			time++;
			temp.get(i).appTime = time + "";
			// Every cached week gets today's weekday, computed as in loadData.
			temp.get(i).currentDay = "" + ((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);// 周一为1，周日为7
			offLineData.put(time, temp.get(i));
			offLineData.put(term_zhou.get(i), temp.get(i));
		}
	}

	// Returns false for a null context or when there is no active network; otherwise the active
	// network's availability.
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	public int getAppTime() {
		return appTime;
	}

	// Clearing zhou makes the next load locate the week by this offset rather than by a picked
	// week.
	public void setAppTime(int appTime) {
		this.zhou = "";
		this.appTime = appTime;
	}

	public int getCurrentDay() {
		return currentDay;
	}

	public void setCurrentDay(int currentDay) {
		this.currentDay = currentDay;
	}

	/**
	 * 加载各个Fragment，每切换一次界面，系统会重新加载一次 先都拿到，在一开始全部设置 hide，然后切换到哪一个显示哪一个
	 */
	private void setFragment() {
		FragmentManager manager = getSupportFragmentManager();
		fragmentPhotoHistory = (FragmentPhotoHistory) manager.findFragmentById(R.id.fragment_photo_history);
		fragmentUserInfo = (FragmentUserInfo) manager.findFragmentById(R.id.fragment_userinfo);
		fragmentTimeTableWeek = (FragmentTimeTableWeek) manager.findFragmentById(R.id.fragment_timetable_week);
		fragmentTimeTableDay = (FragmentTimeTableDay2) manager.findFragmentById(R.id.fragment_timetable_day);
		chatHistoryFragment = (ChatAllHistoryFragment) manager.findFragmentById(R.id.fragment_chat_history);
		contactListFragment = (ContactlistFragment) manager.findFragmentById(R.id.fragment_contact_list);
		leaveListFragment = (LeaveListFragment) manager.findFragmentById(R.id.fragment_leave_list);
		manager.beginTransaction().hide(fragmentPhotoHistory).hide(fragmentUserInfo).hide(fragmentTimeTableWeek)
				.hide(chatHistoryFragment).hide(contactListFragment).hide(leaveListFragment).commit();
	}

	// Category "1" takes studId and "2" takes techerId; both open the day timetable and build the
	// offline weeks. Any other category gets no userId, hides the photo tab and starts on the
	// leave list.
	private void setUserInfo() {
		EntityUserInfo entityUserInfo = Utils.getUserInfo(this);
		if("1".equals(category.trim())){//1 为学生，2为教师
			userId = entityUserInfo.studId;
			relativeLayout_takephoto.setVisibility(View.VISIBLE);
			setSelectFragmentTab(SHOW_TABLE_DAY_FRAGMENT); // 初始时，选择的是第一个日课表fragment
			textView1.setText("今日");
			setOffLineData();
		}else if("2".equals(category.trim())){
			userId = entityUserInfo.techerId;
			relativeLayout_takephoto.setVisibility(View.VISIBLE);
			setSelectFragmentTab(SHOW_TABLE_DAY_FRAGMENT); // 初始时，选择的是第一个日课表fragment
			textView1.setText("今日");
			setOffLineData();
		}else{// 其他身份只显示请假列表
			relativeLayout_takephoto.setVisibility(View.GONE);
			// The day fragment stays visible after setFragment, so it is told it is not visible to
			// the user before the leave list replaces it.
			fragmentTimeTableDay.setUserVisibleHint(false);
		    setSelectFragmentTab(SHOW_LEAVE_LIST_FRAGMENT); 
		    textView1.setText("请假列表");
		}

	}

	// True when today falls between the first day's midnight and the end of the last day; the
	// 86400000 ms (24 hours) added to the last date's midnight covers that whole day. Empty dates
	// or a parse error give false.
	@SuppressLint("SimpleDateFormat")
	private boolean isCurrentWeek(String first, String end) {
		if (TextUtils.isEmpty(first) || TextUtils.isEmpty(end)) {
			return false;
		}
		try {
			Date now = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			if (simpleDateFormat.parse(first).before(now) && simpleDateFormat.parse(end).getTime() + 86400000L > now.getTime()) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	// Students and teachers hide only fragments that are currently visible; other categories hide
	// every fragment found, visible or not.
	private void hideAllFragment(FragmentTransaction transaction) {
		if ("1".equals(category)||"2".equals(category)) {
			if (fragmentUserInfo != null && fragmentUserInfo.isVisible()) {
				transaction.hide(fragmentUserInfo);
			}
			if (fragmentTimeTableDay != null && fragmentTimeTableDay.isVisible()) {
				transaction.hide(fragmentTimeTableDay);
			}
			if (fragmentTimeTableWeek != null && fragmentTimeTableWeek.isVisible()) {
				transaction.hide(fragmentTimeTableWeek);
			}
			if (fragmentPhotoHistory != null && fragmentPhotoHistory.isVisible()) {
				transaction.hide(fragmentPhotoHistory);
			}
			if (chatHistoryFragment != null && chatHistoryFragment.isVisible()) {
				transaction.hide(chatHistoryFragment);
			}
			if (contactListFragment != null && contactListFragment.isVisible()) {
				transaction.hide(contactListFragment);
			}
			if (leaveListFragment != null && leaveListFragment.isVisible()) {
				transaction.hide(leaveListFragment);
			}
		} else {
			if (fragmentUserInfo != null ) {
				transaction.hide(fragmentUserInfo);
			}
			if (fragmentTimeTableDay != null ) {
				transaction.hide(fragmentTimeTableDay);
			}
			if (fragmentTimeTableWeek != null ) {
				transaction.hide(fragmentTimeTableWeek);
			}
			if (fragmentPhotoHistory != null ) {
				transaction.hide(fragmentPhotoHistory);
			}
			if (chatHistoryFragment != null) {
				transaction.hide(chatHistoryFragment);
			}
			if (contactListFragment != null ) {
				transaction.hide(contactListFragment);
			}
			if (leaveListFragment != null ) {
				transaction.hide(leaveListFragment);
			}
		}
	}

	// The day tab is shown first, then isScroll is set on its fragment; the timetable tab click
	// sets it false before reloading.
	public void toDay() {
		setSelectFragmentTab(SHOW_TABLE_DAY_FRAGMENT);
		fragmentTimeTableDay.isScroll=true;
	}

	// Every view here must exist in activity_main; later code uses them without null checks.
	private void initViews() {
		unreadLabel = (TextView) findViewById(R.id.unread_msg_number);
		unreadAddressLable = (TextView) findViewById(R.id.unread_address_number);
		unread_question_number = (TextView) findViewById(R.id.unread_question_number);
		imageView1 = (ImageView) findViewById(R.id.imageview_mainboard1);
		// The tag on the first icon is true while a timetable tab is active; the first tab's click
		// reads it to choose between reloading and switching back.
		imageView1.setTag(true); // 初始是日课表，第一个used
		imageView2 = (ImageView) findViewById(R.id.imageview_mainboard2);
		imageView3 = (ImageView) findViewById(R.id.imageview_mainboard3);
		imageView4 = (ImageView) findViewById(R.id.imageview_mainboard4);
		imageView5 = (ImageView) findViewById(R.id.imageview_mainboard5);
		textView1 = (TextView) findViewById(R.id.textview_mainboard1);
		textView2 = (TextView) findViewById(R.id.textview_mainboard2);
		textView3 = (TextView) findViewById(R.id.textview_mainboard3);
		textView4 = (TextView) findViewById(R.id.textview_mainboard4);
		textView5 = (TextView) findViewById(R.id.textview_mainboard5);
		relativeLayout_timetable = (RelativeLayout) findViewById(R.id.relativeLayout_mainboard1);
		relativeLayout_takephoto = (RelativeLayout) findViewById(R.id.relativeLayout_mainboard2);
		relativeLayout_conversation = (RelativeLayout) findViewById(R.id.relativeLayout_mainboard3);
		relativeLayout_contacts = (RelativeLayout) findViewById(R.id.relativeLayout_mainboard4);
		relativeLayout_userinfo = (RelativeLayout) findViewById(R.id.relativeLayout_mainboard5);
	}

	// One transaction hides the current fragment and shows the chosen one, then commits. Day and
	// week selections also set currentSelect and start a pull-to-refresh when the fragment's
	// scroll view exists. An unknown value hides fragments and shows none.
	public void setSelectFragmentTab(int select) {
		Log.v(" setSelectFragmentTab", "select :" + select + " ::" + System.currentTimeMillis());
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		hideAllFragment(fragmentTransaction);
		switch (select) {
		case SHOW_TABLE_DAY_FRAGMENT:
			currentTabIndex = -1;
			currentSelect = SHOW_TABLE_DAY_FRAGMENT;
			fragmentTransaction.show(fragmentTimeTableDay);
			// The scroll view is null until the fragment has built its view, so the first
			// selection at start shows the day view without a refresh.
			if (fragmentTimeTableDay.pullToRefreshScrollView != null) {
				Log.e("ActivityMain", "--->day_pullrefresh");
				fragmentTimeTableDay.pullToRefreshScrollView.doPullRefreshing(true, 0);
			}
			break;
		case SHOW_TABLE_WEEK_FRAGMENT:
			currentTabIndex = -1;
			currentSelect = SHOW_TABLE_WEEK_FRAGMENT;
			fragmentTransaction.show(fragmentTimeTableWeek);
			if (fragmentTimeTableWeek.pullToRefreshScrollView != null) {
				Log.e("ActivityMain", "--->week_pullrefresh");
				fragmentTimeTableWeek.pullToRefreshScrollView.doPullRefreshing(true, 0);
			}
			break;
		case SHOW_PHOTO_FRAGMENT:
			currentTabIndex = -1;
			fragmentTransaction.show(fragmentPhotoHistory);
			break;
		case SHOW_ME_FRGMENT:
			currentTabIndex = -1;
			fragmentTransaction.show(fragmentUserInfo);
			break;
		case SHOW_CHAT_HISTORY_FRAGMENT:
			// These indexes are what the chat and contact callbacks compare against.
			currentTabIndex = 0;
			fragmentTransaction.show(chatHistoryFragment);
			break;

		case SHOW_CONTACTS_FRAGMENT:
			currentTabIndex = 1;
			fragmentTransaction.show(contactListFragment);
			break;

		case SHOW_LEAVE_LIST_FRAGMENT:
			currentTabIndex = -1;
			fragmentTransaction.show(leaveListFragment);
			break;

		default:
			break;
		}
		fragmentTransaction.commit();
	}

	// 设置主界面的监听
	private void setMainBoard() {
		// 设置第一个日历图标的点击监听
		relativeLayout_timetable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Category "4" only ever shows the leave list from this tab.
				if("4".equals(category)){
					setSelectFragmentTab(SHOW_LEAVE_LIST_FRAGMENT);
					resetImageResource();
					imageView1.setImageResource(R.drawable.icon_mainboard1_d);
					resetTextColor();
					setCurrentTextColor(textView1);
				}else{
					// A second tap on an already selected timetable drops the chosen term and week
					// and reloads from offset 0, with isFirst set so the response's term is
					// adopted again.
					if ((boolean) imageView1.getTag()) { // 如果已经点了课表图标
						appTime = 0;
						term = "";
						zhou = "";
						isFirst = true;
						fragmentTimeTableDay.isScroll=false;
						Log.v("ActivMain setMainBoard", "" + System.currentTimeMillis());
						loadData(currentSelect); // 就刷新，给后台发送请求
					} else { // 没有点击日历图标
						// Coming back from another tab restores whichever timetable view was last
						// chosen.
						imageView1.setTag(true);
						setSelectFragmentTab(currentSelect);
						resetImageResource();
						imageView1.setImageResource(R.drawable.icon_mainboard1_d);
						resetTextColor();
						setCurrentTextColor(textView1);
					}
				}
			}
		});

		// 设置相机图标点击事件
		relativeLayout_takephoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Students get the camera: it opens only after a successful timetable load and
				// when the day view reports a current course. Other categories use this area as
				// the photo history tab.
				if("1".equals(category)){
					if (onLine) {
						String currentCourse = fragmentTimeTableDay.currentCourse;
						if (!"".equals(currentCourse)) {
							Intent intent = new Intent(ActivityMain.this, ActivityPhoto.class);
							intent.putExtra("term", currentTerm);
							intent.putExtra("zhou", currentZhou);
							intent.putExtra("subject_time", currentCourse);
							startActivity(intent);
						} else {
							Toast.makeText(ActivityMain.this, "当前没有可以拍照的课程", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ActivityMain.this, "离线状态不能拍照上传", Toast.LENGTH_SHORT).show();
					}
				}else{
					setSelectFragmentTab(SHOW_PHOTO_FRAGMENT);
					// Leaving the timetable clears the tag so the next tap on the first tab
					// switches back instead of reloading.
					imageView1.setTag(false);
					resetImageResource();
					imageView2.setImageResource(R.drawable.icon_mainboard2_d);
					resetTextColor();
					setCurrentTextColor(textView2);
				}
				
			}
		});

		// 设置个人信息图标的点击事件
		relativeLayout_userinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelectFragmentTab(SHOW_ME_FRGMENT);
				imageView1.setTag(false);
				resetImageResource();
				imageView5.setImageResource(R.drawable.icon_mainboard5_d);
				resetTextColor();
				setCurrentTextColor(textView5);
			}
		});

		// 会话界面的图标点击事件
		relativeLayout_conversation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelectFragmentTab(SHOW_CHAT_HISTORY_FRAGMENT);
				imageView1.setTag(false);
				resetImageResource();
				imageView3.setImageResource(R.drawable.icon_mainboard3_d);
				resetTextColor();
				setCurrentTextColor(textView3);
			}
		});

		// 联系人界面的图标点击事件
		relativeLayout_contacts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelectFragmentTab(SHOW_CONTACTS_FRAGMENT);
				imageView1.setTag(false);
				resetImageResource();
				imageView4.setImageResource(R.drawable.icon_mainboard4_d);
				resetTextColor();
				setCurrentTextColor(textView4);
			}
		});

	}

	private void setCurrentTextColor(TextView tv) {
		tv.setTextColor(getResources().getColor(R.color.bg_titleview));
	}

	private void resetImageResource() {
		imageView1.setImageResource(R.drawable.icon_mainboard1_u);
		imageView2.setImageResource(R.drawable.icon_mainboard2_u);
		imageView3.setImageResource(R.drawable.icon_mainboard3_u);
		imageView4.setImageResource(R.drawable.icon_mainboard4_u);
		imageView5.setImageResource(R.drawable.icon_mainboard5_u);
	}

	private void resetTextColor() {
		textView1.setTextColor(getResources().getColor(R.color.tx_gray));
		textView2.setTextColor(getResources().getColor(R.color.tx_gray));
		textView3.setTextColor(getResources().getColor(R.color.tx_gray));
		textView4.setTextColor(getResources().getColor(R.color.tx_gray));
		textView5.setTextColor(getResources().getColor(R.color.tx_gray));
	}

	@Override
	public void keyBack() {
		if (!isFinish) {
			Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show();
			isFinish = true;
			new Timer().schedule(new TimerTask() {

				@Override
				public void run() {
					isFinish = false;
				}
			}, time2Finish);
		} else {
			finish();
		}
	}

	@Override
	public void onPickerCancel() {
	}

	@Override
	public void onPickerSure(String term, String week) {
		currentDay = 0;
		zhou = week;
		this.term = term;
		appTime = 0;
		currentSelect = SHOW_TABLE_WEEK_FRAGMENT;
		setSelectFragmentTab(currentSelect);
	}
	
	/**
	 * 刷新消息未读数
	 */
	public void updateUnreadLabel() {
		// The total unread count comes from the chat SDK; zero or less hides the badge without
		// clearing its text.
		int count = getUnreadMsgCountTotal();
		if (count > 0) {
			unreadLabel.setText(String.valueOf(count));
			unreadLabel.setVisibility(View.VISIBLE);
		} else {
			unreadLabel.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 刷新申请与通知消息数
	 */
	public void updateUnreadAddressLable() {
		// Posted to the UI thread because it is also called from chat SDK callbacks.
		runOnUiThread(new Runnable() {
			public void run() {
				int count = getUnreadAddressCountTotal();
				if (count > 0) {
					unreadAddressLable.setText(String.valueOf(count));
					unreadAddressLable.setVisibility(View.VISIBLE);
				} else {
					unreadAddressLable.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	/**
	 * 刷新课堂互动消息数
	 */
	public void updateUnreadQuestionLable() {
		// The profile fragment is refreshed on the caller's thread; only the badge update is
		// posted to the UI thread. The count is the one stored by the message receiver.
		fragmentUserInfo.refresh();
		runOnUiThread(new Runnable() {
			public void run() {
				int count = PreferenceHelper.readInt(ActivityMain.this, "QUESTION_NUM", "questionNum");
				if (count > 0) {
					unread_question_number.setText(String.valueOf(count));
					unread_question_number.setVisibility(View.VISIBLE);
				} else {
					unread_question_number.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	/**
	 * 获取未读申请与通知消息
	 * 
	 * @return
	 */
	public int getUnreadAddressCountTotal() {
		// Zero when the contact list has no new-friends entry; otherwise that entry's unread
		// count.
		int unreadAddressCountTotal = 0;
		if(JApplication.getInstance().getContactList().get(Constant.NEW_FRIENDS_USERNAME)!=null)
		unreadAddressCountTotal = JApplication.getInstance().getContactList().get(Constant.NEW_FRIENDS_USERNAME).getUnreadMsgCount();
		return unreadAddressCountTotal;
	}

	/**
	 * 获取未读消息数
	 * 
	 * @return
	 */
	public int getUnreadMsgCountTotal() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}
	
	/**
	 * 消息广播接收者
	 * 
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Text messages in one-to-one chat whose digest starts with the class-interaction prefix
		 * update the question counter and return early, so they never touch the chat badge or stop
		 * the broadcast. Other messages are handled as chat only when the open ChatActivity is not
		 * already showing that conversation.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// 主页面收到消息后，主要为了提示未读，实际消息内容需要到chat页面查看
			String from = intent.getStringExtra("from");
			String msgId = intent.getStringExtra("msgid");
			// The broadcast carries only the id; the message itself is fetched from the chat SDK.
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			if(message.getChatType() == EMMessage.ChatType.Chat && message.getType() == EMMessage.Type.TXT){
				String msg = CommonUtils.getMessageDigest(message, ActivityMain.this);
				LogUtils.e(msg);
				if(msg.startsWith("课堂互动@")){
					// Everything after the first "@" is the class id, e.g. a digest ending in
					// "@12" gives "12".
					String classId = msg.substring(msg.indexOf("@")+1,msg.length());
					int count = PreferenceHelper.readInt(ActivityMain.this, "QUESTION_NUM", "questionNum");
					// The stored counter is raised by one and written back before the badge is
					// redrawn from the same preference.
					PreferenceHelper.write(ActivityMain.this, "QUESTION_NUM", "questionNum",++count);
					PreferenceHelper.write(ActivityMain.this, "QUESTION_NUM", "classId", classId);
					updateUnreadQuestionLable();
					// An open class-activity screen is told the new class id and count directly.
					if (ClassActiveActivity.getInstance() != null)
						ClassActiveActivity.getInstance().refresh(classId,count);
					LogUtils.e(classId);
					return;
				}
			}

			// 群聊消息按 group id 判断是否正在聊天页面
			if (ChatActivity.activityInstance == null || !((message.getChatType() == EMMessage.ChatType.GroupChat) ? message.getTo().equals(
					ChatActivity.activityInstance.getToChatUsername()) : from.equals(ChatActivity.activityInstance.getToChatUsername()))) {
				// 停止广播的进一步传播
				abortBroadcast();
				// Reached when no chat screen is open, or it is open on another peer or group;
				// aborting keeps the broadcast from going further.
				notifyNewMessage(message);
				// 刷新bottom bar消息未读数
				updateUnreadLabel();
				// 刷新会话页面
				if (currentTabIndex == 0) {
					if (chatHistoryFragment != null) {
						chatHistoryFragment.refresh();
					}
				}
			}
			
		}
	}

	// Always ends the ack broadcast. A message is marked acked here unless a one-to-one chat with
	// the sender is open, in which case the flag is not set here.
	private BroadcastReceiver ackMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			abortBroadcast();

			String msgid = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");

			// The conversation is looked up by sender; a missing conversation or message id is
			// skipped.
			EMConversation conversation = EMChatManager.getInstance().getConversation(from);
			if (conversation != null) {
				// 把message设为已回执
				EMMessage msg = conversation.getMessage(msgid);

				if (msg != null) {

					if (ChatActivity.activityInstance == null || msg.getChatType() != EMMessage.ChatType.Chat
							|| !from.equals(ChatActivity.activityInstance.getToChatUsername()))
						msg.isAcked = true;
				}
			}

		}
	};

	// Pass-through messages are not stored or acted on here; their action is only logged and shown
	// in a toast.
	private BroadcastReceiver cmdMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			abortBroadcast();
			EMLog.d(TAG, "收到透传消息");
			// 获取cmd message对象
			intent.getStringExtra("msgid");
			// The message body is cast to CmdMessageBody, so this receiver expects only command
			// messages.
			EMMessage message = intent.getParcelableExtra("message");
			// 获取消息body
			CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
			String action = cmdMsgBody.action;// 获取自定义action

			EMLog.d(TAG, String.format("透传消息：action:%s,message:%s", action, message.toString()));
			Toast.makeText(ActivityMain.this, getResources().getString(R.string.receive_the_passthrough) + action, Toast.LENGTH_SHORT).show();

		}
	};
	
	// Keeps the in-memory contact list, the contact table and the invite table in step with
	// contact events from the chat SDK.
	private class MyContactListener implements EMContactListener {
		@Override
		public void onContactAdded(List<String> usernameList) {
			// The size check matters: setUserNameInfo strips a trailing comma, which an empty list
			// would not have.
			if(usernameList.size()>0){
				setUserNameInfo(usernameList);
			}
		}

		@Override
		public void onContactDeleted(final List<String> usernameList) {
			// 被删除
			Map<String, User> localUsers = JApplication.getInstance().getContactList();
			// Keys are upper-cased, matching how setUserNameInfo stores contacts; the same key
			// clears the local map, the contact table and any invite from that user.
			for (String username : usernameList) {
				localUsers.remove(username.toUpperCase());
				userDao.deleteContact(username.toUpperCase());
				inviteMessgeDao.deleteMessage(username.toUpperCase());
			}
			// UI work is posted to the UI thread, where an open chat with a removed user is closed
			// and the visible list is refreshed.
			runOnUiThread(new Runnable() {
				public void run() {
					// 如果正在与此用户的聊天页面
					String st10 = getResources().getString(R.string.have_you_removed);
					if (ChatActivity.activityInstance != null && usernameList.contains(ChatActivity.activityInstance.getToChatUsername())) {
						Toast.makeText(ActivityMain.this, ChatActivity.activityInstance.getToChatUsername() + st10, Toast.LENGTH_SHORT).show();
						ChatActivity.activityInstance.finish();
					}
					updateUnreadLabel();
					// 刷新ui
					if (currentTabIndex == 1)
						contactListFragment.refresh();
					else if(currentTabIndex == 0){
						chatHistoryFragment.refresh();
					}

				}
			});

		}

		@Override
		public void onContactInvited(String username, String reason) {
			// 删除同一用户之前的好友邀请
			List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();

			// Earlier friend invites from the same user (those without a group id) are deleted, so
			// one invite per user remains.
			for (InviteMessage inviteMessage : msgs) {
				if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username)) {
					inviteMessgeDao.deleteMessage(username);
				}
			}
			// 自己封装的javabean
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			msg.setReason(reason);
			Log.d(TAG, username + "请求加你为好友,reason: " + reason);
			// 设置相应status
			msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
			notifyNewIviteMessage(msg);

		}

		@Override
		public void onContactAgreed(String username) {
			// When any invite message from this user is already stored, the agreement adds
			// nothing.
			List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();
			for (InviteMessage inviteMessage : msgs) {
				if (inviteMessage.getFrom().equals(username)) {
					return;
				}
			}
			// 自己封装的javabean
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			Log.d(TAG, username + "同意了你的好友请求");
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
			notifyNewIviteMessage(msg);

		}

		@Override
		public void onContactRefused(String username) {
			// 被拒绝时只打印日志
			Log.d(username, username + "拒绝了你的好友请求");
		}

	}
	
	/**
	 * 连接监听listener
	 * 
	 */
	private class MyConnectionListener implements EMConnectionListener {

		/**
		 * Hides the chat history error bar once the connection returns.
		 */
		@Override
		public void onConnected() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					chatHistoryFragment.errorItem.setVisibility(View.GONE);
				}

			});
		}

		/**
		 * Strings are read before posting; on the UI thread -1023 opens the account-removed dialog
		 * and -1014 the conflict dialog, as the code marks them, while any other code shows the
		 * error bar with a server or network message depending on NetUtils.hasNetwork.
		 */
		@Override
		public void onDisconnected(final int error) {
			final String st1 = getResources().getString(R.string.Less_than_chat_server_connection);
			final String st2 = getResources().getString(R.string.the_current_network);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (error == -1023) { // 帐号被移除
							showAccountRemovedDialog();
					} else if (error == -1014) {
						// 显示帐号在其他设备登陆dialog
						showConflictDialog();
					} else {
						chatHistoryFragment.errorItem.setVisibility(View.VISIBLE);
						if (NetUtils.hasNetwork(ActivityMain.this))
							chatHistoryFragment.errorText.setText(st1);
						else
							chatHistoryFragment.errorText.setText(st2);

					}
				}

			});
		}
	}
	
	/**
	 * MyGroupChangeListener
	 */
	private class MyGroupChangeListener implements GroupChangeListener {

		/**
		 * Only proceeds when the group is already in the local group list; otherwise the
		 * invitation is ignored.
		 */
		@Override
		public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

			boolean hasGroup = false;
			for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
				if (group.getGroupId().equals(groupId)) {
					hasGroup = true;
					break;
				}
			}
			if (!hasGroup)
				return;

			// 被邀请
			String st3 = getResources().getString(R.string.Invite_you_to_join_a_group_chat);
			// The invitation becomes a locally created received text message in the group
			// conversation, with a random UUID as its id, so it shows up in chat history and
			// counts as unread.
			EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			msg.setChatType(EMMessage.ChatType.GroupChat);
			msg.setFrom(inviter);
			msg.setTo(groupId);
			msg.setMsgId(UUID.randomUUID().toString());
			msg.addBody(new TextMessageBody(inviter + st3));
			// 保存邀请消息
			EMChatManager.getInstance().saveMessage(msg);
			// 提醒新消息
			EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateUnreadLabel();
					// 刷新ui
					if (currentTabIndex == 0)
						chatHistoryFragment.refresh();
					// GroupsActivity is only refreshed when it is the top activity, by calling
					// onResume on its static instance.
					if (CommonUtils.getTopActivity(ActivityMain.this).equals(GroupsActivity.class.getName())) {
						GroupsActivity.instance.onResume();
					}
				}
			});

		}

		@Override
		public void onInvitationAccpted(String groupId, String inviter, String reason) {

		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee, String reason) {

		}

		/**
		 * Same refresh as other group events, but wrapped so an exception from the refresh is
		 * logged instead of thrown.
		 */
		@Override
		public void onUserRemoved(String groupId, String groupName) {
			// 刷新ui
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						updateUnreadLabel();
						if (currentTabIndex == 0)
							chatHistoryFragment.refresh();
						if (CommonUtils.getTopActivity(ActivityMain.this).equals(GroupsActivity.class.getName())) {
							GroupsActivity.instance.onResume();
						}
					} catch (Exception e) {
						EMLog.e(TAG, "refresh exception " + e.getMessage());
					}
				}
			});
		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {
			// 群被解散
			// 刷新ui
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateUnreadLabel();
					if (currentTabIndex == 0)
						chatHistoryFragment.refresh();
					if (CommonUtils.getTopActivity(ActivityMain.this).equals(GroupsActivity.class.getName())) {
						GroupsActivity.instance.onResume();
					}
				}
			});

		}

		/**
		 * Join requests are stored as invite messages with the group id and name, which keeps them
		 * apart from friend invites in onContactInvited.
		 */
		@Override
		public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
			// 用户申请加入群聊
			InviteMessage msg = new InviteMessage();
			msg.setFrom(applyer);
			msg.setTime(System.currentTimeMillis());
			msg.setGroupId(groupId);
			msg.setGroupName(groupName);
			msg.setReason(reason);
			Log.d(TAG, applyer + " 申请加入群聊：" + groupName);
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
			notifyNewIviteMessage(msg);

		}

		/**
		 * An accepted application is recorded like an invitation: a received text message in the
		 * group from the accepter, saved and announced.
		 */
		@Override
		public void onApplicationAccept(String groupId, String groupName, String accepter) {
			String st4 = getResources().getString(R.string.Agreed_to_your_group_chat_application);
			// 加群申请被同意
			EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			msg.setChatType(EMMessage.ChatType.GroupChat);
			msg.setFrom(accepter);
			msg.setTo(groupId);
			msg.setMsgId(UUID.randomUUID().toString());
			msg.addBody(new TextMessageBody(accepter + st4));
			// 保存同意消息
			EMChatManager.getInstance().saveMessage(msg);
			// 提醒新消息
			EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();
			// 刷新ui
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateUnreadLabel();
					if (currentTabIndex == 0)
						chatHistoryFragment.refresh();
					if (CommonUtils.getTopActivity(ActivityMain.this).equals(GroupsActivity.class.getName())) {
						GroupsActivity.instance.onResume();
					}
				}
			});

		}

		@Override
		public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
			// 加群申请被拒绝，未处理
		}

	}
	// Sets the index letter used to group contacts. The new-friends entry gets an empty header, a
	// name starting with a digit gets "#", and anything else takes the upper-cased first pinyin
	// letter of its first character, falling back to "#" when that letter is outside a to z. The
	// real name is used when present, otherwise the user name.
	private void setUserHead(String username, final User user) {
		user.setUsername(username);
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
			user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}
	// Joins the upper-cased, trimmed ids with commas, e.g. ["a", "b "] gives "A,B", and posts them
	// to the getNameByID action. On success the contacts are saved and merged; on failure nothing
	// is added.
	private void setUserNameInfo(final List<String> usernames) {
		final StringBuilder sb = new StringBuilder();
		for(String username:usernames){
			sb.append(username.toUpperCase().trim()).append(",");
		}
		// Removes the comma after the last id; the caller guarantees the list is not empty.
		sb.deleteCharAt(sb.lastIndexOf(","));
		final String url = JApi.BASE_URL + "appAction.do";
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "getNameByID");
		params.addBodyParameter("studentId", sb.toString());
		params.addBodyParameter("phone", "1");
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// a reply without the names still adds the contacts, under their user names
				Map<String, String> names = new HashMap<String, String>();
				try {
					UserName userNameResult = GsonUtil.jsonToBean(responseInfo.result, UserName.class);
					// Only code 0 with a student map is accepted; any other reply or a parse error
					// leaves the names map empty.
					if (userNameResult.data.code == 0 && userNameResult.data.student != null) {
						names = userNameResult.data.student;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Map<String, User> localUsers = JApplication.getInstance().getContactList();
				final Map<String, User> toAddUsers = new HashMap<String, User>();
				for (String username : usernames) {
					User user = new User();
			    	// Falls back to the upper-cased user name when the server sent no name for
			    	// that id.
			    	String realName = TextUtils.isEmpty(names.get(username.toUpperCase()))?username.toUpperCase():names.get(username.toUpperCase());
					user.setUsername(username.toUpperCase());
					user.setRealName(realName.toUpperCase());
					setUserHead(username.toUpperCase(), user);
					// Only contacts not yet in memory are written to the table, but all of them
					// replace their in-memory entries below.
					if (!localUsers.containsKey(username.toUpperCase())) {
						userDao.saveContact(user);
					}
					toAddUsers.put(username.toUpperCase(),user);
				}
				localUsers.putAll(toAddUsers);
				if(currentTabIndex==1)
				contactListFragment.refresh();
			}
		});
	}
	
	// Saves the invite, raises a notification, updates the address badge (posted to the UI thread)
	// and refreshes the contact list when it is visible.
	private void notifyNewIviteMessage(InviteMessage msg) {
		saveInviteMsg(msg);
		// 提示有新消息
		EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();

		// 刷新bottom bar消息未读数
		updateUnreadAddressLable();
		// 刷新好友页面ui
		if (currentTabIndex == 1)
			contactListFragment.refresh();
	}

	// The invite is saved before the count changes. The new-friends unread count only moves from 0
	// to 1 here, so repeated invites leave it at 1 instead of counting up.
	private void saveInviteMsg(InviteMessage msg) {
		// 保存msg
		inviteMessgeDao.saveMessage(msg);
		// 未读数为0时加1
		User user = JApplication.getInstance().getContactList().get(Constant.NEW_FRIENDS_USERNAME);
		if (user.getUnreadMsgCount() == 0)
			user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// After a conflict or removal the session is gone, so badges and the SDK resume call are
		// skipped.
		if (!isConflict && !isCurrentAccountRemoved) {
			updateUnreadLabel();
			updateUnreadAddressLable();
			EMChatManager.getInstance().activityResumed();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys are what onCreate reads to end a restored screen straight away.
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean(Constant.ACCOUNT_REMOVED, isCurrentAccountRemoved);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		// a screen restored after a conflict or a removal finished in onCreate, before registering
		if (msgReceiver != null) {
			unregisterReceiver(msgReceiver);
			msgReceiver = null;
			unregisterReceiver(ackMessageReceiver);
			ackMessageReceiver = null;
			unregisterReceiver(cmdMessageReceiver);
			cmdMessageReceiver = null;
		}
		// Both listeners are removed even on the early-exit path of onCreate, where they were
		// never added.
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
		super.onDestroy();
	}
	
	/**
	 * 显示帐号在别处登录dialog
	 */
	private android.app.AlertDialog.Builder conflictBuilder;
	private android.app.AlertDialog.Builder accountRemovedBuilder;
	// Marks the dialog as requested and logs out first, so the session ends even when the screen
	// is finishing and no dialog can be shown. The builder is reused while it exists and cleared
	// on OK. It cannot be cancelled, so OK is the only way out, and it leads to login. isConflict
	// is set only after show succeeds.
	private void showConflictDialog() {
		isConflictDialogShow = true;
		JApplication.getInstance().logout(null);
		String st = getResources().getString(R.string.Logoff_notification);
		if (!isFinishing()) {
			try {
				if (conflictBuilder == null)
					conflictBuilder = new android.app.AlertDialog.Builder(ActivityMain.this);
				conflictBuilder.setTitle(st);
				conflictBuilder.setMessage(R.string.connect_conflict);
				conflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						conflictBuilder = null;
						finish();

						startActivity(new Intent(ActivityMain.this, ActivityLogin.class));
					}
				});
				conflictBuilder.setCancelable(false);
				conflictBuilder.create().show();
				isConflict = true;
			} catch (Exception e) {
				EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
			}

		}

	}
	
	/**
	 * 帐号被移除的dialog
	 */
	
	private void showAccountRemovedDialog() {
		isAccountRemovedDialogShow = true;
		JApplication.getInstance().logout(null);
		String st5 = getResources().getString(R.string.Remove_the_notification);
		if (!isFinishing()) {
			try {
				if (accountRemovedBuilder == null)
					accountRemovedBuilder = new android.app.AlertDialog.Builder(ActivityMain.this);
				accountRemovedBuilder.setTitle(st5);
				accountRemovedBuilder.setMessage(R.string.em_user_remove);
				accountRemovedBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						accountRemovedBuilder = null;
						finish();
						startActivity(new Intent(ActivityMain.this, ActivityLogin.class));
					}
				});
				accountRemovedBuilder.setCancelable(false);
				accountRemovedBuilder.create().show();
				isCurrentAccountRemoved = true;
			} catch (Exception e) {
				EMLog.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
			}

		}

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The "shown" flags stop a repeated intent from opening a second dialog of the same kind.
		if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow) {
			showConflictDialog();
		} else if (intent.getBooleanExtra(Constant.ACCOUNT_REMOVED, false) && !isAccountRemovedDialogShow) {
			showAccountRemovedDialog();
		}

	}
	
	// The reply is expected to be a plain version number; a non-numeric reply or a failed request
	// ends quietly with no prompt.
	private void getLastVersion(){
		String url = JApi.BASE_URL + "CheckVersion.do?method=checkversion&phone=1";
		JApi.getInstance(this).getNewVersion(getTAG(), url, new OnResponse<String>() {

			@Override
			public void responseOk(String temp) {
				Log.e(TAG, "---->version_temp:"+temp);
				int lastVersion;
				try {
					lastVersion = Integer.valueOf(temp.trim());
				} catch (NumberFormatException e) {
					return;
				}
				int currentVersion = getCurrentVersion();
				// Only a strictly higher server version opens the update prompt.
				if(lastVersion>currentVersion){
					noticeUpdate();
				}
			}

			@Override
			public void responseFail(String msg) {
				
			}
		});
	}
	
	// Returns Integer.MAX_VALUE when the package info cannot be read, so no server version
	// compares higher and no prompt appears.
	private int getCurrentVersion(){
		int versionCode = Integer.MAX_VALUE;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	// Confirming opens the download page in a browser through ACTION_VIEW; cancelling only closes
	// the dialog.
	private void noticeUpdate(){
		new android.app.AlertDialog.Builder(this).setTitle("版本升级").setMessage("发现新版本了,是否升级?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String url = "http://download.example/app.html";
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 dialog.dismiss();
			}
		}).show();
	}
}
