/*
 * Shows one week of classes as a course grid inside a pull-to-refresh scroll view, and lets the
 * user sign in to a class or ask for leave. A pull-down, or a swipe on the grid, asks ActivityMain
 * to load data; a swipe first steps its app time by one and plays a slide-and-fade animation.
 * onRefresh then takes the loaded EntityWeek, writes the date header, turns each day's classes
 * into EntityCourse spans for the BodyView, and stores the week for later dialogs and requests.
 * Tapping a course opens either a detail dialog with sign-in and leave actions or
 * ActivityClassInfo, depending on the activity's category and online flag. Every sign-in outcome
 * goes through a Handler that re-enables the sign button after 1.5 seconds and shows the reason in
 * a toast.
 */
package com.landerio.fragment;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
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
import com.landerio.custom.jtimetable.BodyView;
import com.landerio.custom.jtimetable.EntityCourse;
import com.landerio.custom.jtimetable.OnItemClick;
import com.landerio.custom.pulltorefresh.PullToRefreshBase;
import com.landerio.custom.pulltorefresh.PullToRefreshScrollView;
import com.landerio.entity.EntityContrast;
import com.landerio.entity.EntityWeek;
import com.landerio.net.ACache;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.PopupViewPicker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns off the lint check for touch handling that bypasses click accessibility, for the whole
 * class.
 */
@SuppressLint("ClickableViewAccessibility")
public class FragmentTimeTableWeek extends Fragment implements
		PullToRefreshBase.OnRefreshListener<ScrollView>, OnItemClick{
	
	//签到正常状态资源id
	private int[] isSubOn = new int[] { R.drawable.icon_timetable_item1,
			R.drawable.icon_timetable_item2, R.drawable.icon_timetable_item3,R.drawable.icon_timetable_item4,R.drawable.icon_timetable_item5};
	//签到异常状态资源id
	private int[] isSubOff = new int[] { R.drawable.icon_timetable_item1_,
			R.drawable.icon_timetable_item2_, R.drawable.icon_timetable_item3_,R.drawable.icon_timetable_item4_,R.drawable.icon_timetable_item5_};
	//签到状态资源id
	private int[] signTypes = { R.drawable.icon_state_sign_type1,
			R.drawable.icon_state_sign_type2, R.drawable.icon_state_sign_type3,
			R.drawable.icon_state_sign_type4 };
	//签到状态--签到，迟到，请假，缺勤，评教
	private String[] signTypesStr = { "签到", "迟到", "请假", "缺勤" ,"评教"};
	//周x
	private String[] weeks = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	
	/**
	 * Request code for the assessment screen started by toAssessment; onActivityResult matches it
	 * to reload the week.
	 */
	private static final int ASSESSMENT = 0;
	
	/**
	 * Root of the inflated layout: it is the view that slides and fades on week changes, and the
	 * view in which the calendar popup's anchor is looked up.
	 */
	private View contentView;
	
	/**
	 * Last non-null week given to onRefresh. Dialogs and requests read its currentTerm, checkweek
	 * and subject_time, so it has to be set before a course is tapped; this holds because the
	 * grid's courses come from the same call.
	 */
	private EntityWeek entityWeek;
	/**
	 * Class-time lookup read from ACache in onCreateView; the class dialog fetches the entry for a
	 * class's classType to show its start and end time.
	 */
	private HashMap<String, EntityContrast> contrastMap;
	/**
	 * Grid that draws the courses and reports taps and horizontal swipes back to this fragment.
	 */
	private BodyView bodyView;
	
	private TextView title;

	private TextView titleView;

	/**
	 * Header label that onRefresh fills with the middle field of the week's first date.
	 */
	private TextView textView_date;
	private ImageButton imgBtnCalender;
	public PullToRefreshScrollView pullToRefreshScrollView;
	/**
	 * Seven day header cells in top1..top7 order; index i pairs with weeks[i] and with
	 * entityWeek.weekDays.get(i).
	 */
	private ArrayList<TextView> textViews = new ArrayList<TextView>();
	
	/**
	 * Created on the first calendar tap and reused afterwards.
	 */
	private PopupViewPicker popupViewPicker;
	/**
	 * Host activity, cast in onCreateView. It holds the app time stepped by swipes, plus the
	 * selected day, category, online flag and userId used here.
	 */
	private ActivityMain activityMain;
	
	/**
	 * Screen width in pixels, the distance the week slide animations travel; it stays 0 until
	 * onCreateView measures it.
	 */
	private int screenWidth = 0;

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		// bodyView is built before loadView runs, because loadView adds it to the week layout.
		// activityMain is only assigned further down, which works because the swipe callbacks run
		// later.
		contentView = inflater.inflate(R.layout.fragment_timetable_week, container, false);
		bodyView = new BodyView(getActivity());
		bodyView.setOnItemClick(this);
		bodyView.setOntouch(new BodyView.BodyViewOnTouch() {
			
			@Override
			public synchronized void moveToRight() {
				bodyView.setIsRightConnecting(true);
				activityMain.setAppTime(activityMain.getAppTime()+1);
				pullToRefreshScrollView.doPullRefreshing(true, 0);
				loadDataAnimationLeft();
				activityMain.setCurrentDay(0);
				bodyView.invalidate();
			}
			
			@Override
			public synchronized void moveToLeft() {
				bodyView.setIsleftConnecting(true);
				activityMain.setAppTime(activityMain.getAppTime()-1);
				pullToRefreshScrollView.doPullRefreshing(true, 0);
				loadDataAnimationRight();
				activityMain.setCurrentDay(0);
				bodyView.invalidate();
			}
		});
		activityMain = (ActivityMain) getActivity();
		title = (TextView) contentView.findViewById(R.id.textview_title);
		titleView = (TextView) contentView.findViewById(R.id.textview_title_week);
		imgBtnCalender = (ImageButton) contentView.findViewById(R.id.imagebutton_week_calender);
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activityMain.setSelectFragmentTab(ActivityMain.SHOW_TABLE_DAY_FRAGMENT);
			}
		});
		imgBtnCalender.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the picker only when it is not already on screen, so repeated taps don't
				// stack popups.
				if (popupViewPicker == null || !popupViewPicker.isShowing()) {
					if (popupViewPicker == null) {
						// The host activity is cast to PopupViewPicker.OnPicker to receive the
						// picked value, so it must implement that interface or the cast throws
						// ClassCastException.
						popupViewPicker = new PopupViewPicker(getActivity(), (PopupViewPicker.OnPicker) getActivity());
					}
					popupViewPicker.showAtLocation(contentView.findViewById(R.id.week_lay),
							Gravity.BOTTOM, 0, 0);
				}
			}
		});
		// Unchecked cast of whatever object ACache stored under this key; the class dialog relies
		// on it holding an entry for each class type it shows.
		contrastMap = (HashMap<String, EntityContrast>) ACache.get(getActivity()).getAsObject("CACHE_KEY_CONTRAST_TABLE");
		pullToRefreshScrollView = (PullToRefreshScrollView) contentView.findViewById(R.id.pulltorefresh_timetable_week);
		// Only pull-down is used, so onPullUpToRefresh is left empty to match.
		pullToRefreshScrollView.setPullLoadEnabled(false);
		pullToRefreshScrollView.setOnRefreshListener(this);
		pullToRefreshScrollView.setPullRefreshEnabled(true);
		ScrollView scrollView = pullToRefreshScrollView.getRefreshableView();
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		scrollView.addView(loadView());
		// Starts a pull-down refresh at once, so the first week is requested as soon as the view
		// exists.
		pullToRefreshScrollView.doPullRefreshing(true, 0);
		
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth=dm.widthPixels;
		
		return  contentView;
	}

	public void onRefresh(EntityWeek entityWeek) {
		if (entityWeek != null) {
			// The header is rewritten only when the first day has a non-empty date. The header
			// loop reads one weekDays entry per cell, so the week must hold at least seven days.
			String dateofday = entityWeek.weekDays.get(0).dateOfday;
			if(!"".equals(dateofday)){
				// For a date shaped A-B-C this takes B, the text between the first and the last
				// dash.
				textView_date.setText(dateofday.substring(dateofday.indexOf("-")+1, dateofday.lastIndexOf("-")));
			 for (int i = 0; i < textViews.size(); i++) {
					String dd=entityWeek.weekDays.get(i).dateOfday;
					// Each cell gets the part after the last dash, a newline and the weekday name;
					// for example A-B-C on cell 2 gives C and 周三.
					textViews.get(i).setText(dd.substring(dd.lastIndexOf("-")+1, dd.length())+"\n"+weeks[i]);
				}
			}
			this.entityWeek = entityWeek;
			ArrayList<EntityCourse> entityCourses = new ArrayList<EntityCourse>();
			ArrayList<EntityWeek.WeekDay> weekDays = entityWeek.weekDays;
			// Periods are laid out per day, starting at 1. A real class fills classTime periods
			// from courseFrom, and an empty slot (blank classId) skips two. Example: a 2-period
			// class, an empty slot, then a 3-period class give spans 1-2 and 5-7, and courseFrom
			// ends at 8.
			for (int i = 0; i < weekDays.size(); i++) {
				EntityWeek.WeekDay weekDay = weekDays.get(i);
				ArrayList<EntityWeek.DayClass> dayClasses = weekDay.dayClasses;
				int j = 0;
				int courseFrom = 1;
				while (j < dayClasses.size()) {
					EntityWeek.DayClass dayClass = dayClasses.get(j);
					if (!"".equals(dayClass.classId)) {
						// classTime and dayNum are parsed as ints, so a non-numeric value throws
						// NumberFormatException out of onRefresh.
						int classTime = Integer.parseInt(dayClass.classTime);
						EntityCourse entityCourse = new EntityCourse();
						entityCourse.dayClass = dayClass;
						entityCourse.content = dayClass.subjectName + "@"
								+ dayClass.classRoom;
						// The column comes from the day's own dayNum, not from the loop index.
						entityCourse.weekFrom = Integer.parseInt(weekDay.dayNum);
						entityCourse.courseFrom = courseFrom;
						if (entityCourse.courseFrom != 0) {
							entityCourse.courseTo = entityCourse.courseFrom
									+ classTime - 1;
						}
						entityCourses.add(entityCourse);
						courseFrom += classTime;
					}else{
						// 空课位按两节计
						courseFrom += 2;
					}
					j++;
					
				}
			}
			// Replaces the grid's whole course list, then redraws.
			bodyView.setEntityCourses(entityCourses);
			bodyView.invalidate();
		}
		// Reached for a null week too, so the loading flags and the pull-down indicator are
		// cleared after every load attempt.
		bodyView.setIsleftConnecting(false);
		bodyView.setIsRightConnecting(false);
		pullToRefreshScrollView.onPullDownRefreshComplete();
	}

	private void loadDataAnimationLeft() {
		// Slides the whole content one screen width left over 280 ms. Since fillAfter is not set,
		// the view jumps back at the end, and the listener then fades it in from 30% to full alpha
		// over another 280 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, -screenWidth, 0, 0);
		translateAnimation.setDuration(280);
		contentView.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
				alphaAnimation.setDuration(280);
				contentView.startAnimation(alphaAnimation);
			}
		});
	}

	private void loadDataAnimationRight() {
		// Same sequence as loadDataAnimationLeft, but moving right by screenWidth.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, screenWidth, 0, 0);
		translateAnimation.setDuration(280);
		contentView.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {	
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
				alphaAnimation.setDuration(280);
				contentView.startAnimation(alphaAnimation);
			}
		});
	}

	private View loadView() {
		// Inflates the header-and-grid layout that goes inside the ScrollView, and adds bodyView
		// under the header.
		View v = LinearLayout.inflate(getActivity(), R.layout.view_timetable_week, null);
		((LinearLayout) v.findViewById(R.id.linearlayout_timetable_week_top_body)).addView(bodyView);
		textView_date = (TextView) v.findViewById(R.id.tx);
		textViews.add((TextView) v.findViewById(R.id.textview_timetable_week_top1));
		textViews.add((TextView) v.findViewById(R.id.textview_timetable_week_top2));
		textViews.add((TextView) v.findViewById(R.id.textview_timetable_week_top3));
		textViews.add((TextView) v.findViewById(R.id.textview_timetable_week_top4));
		textViews.add((TextView) v.findViewById(R.id.textview_timetable_week_top5));
		textViews.add((TextView) v.findViewById(R.id.textview_timetable_week_top6));
		textViews.add((TextView) v.findViewById(R.id.textview_timetable_week_top7));
		for (int i = 0; i < textViews.size(); i++) {
			// Copied into a final local so each click listener keeps its own day index; tapping
			// cell j selects day j in ActivityMain and then calls toDay.
			final int j = i;
			textViews.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activityMain.setCurrentDay(j);
					activityMain.toDay();
				}
			});
		}
		return v;
	}

	/**
	 * Fling listener that passes the start and end events to loadDataByGesture, then returns
	 * SimpleOnGestureListener's own result, which is false.
	 */
	private class jGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
        	loadDataByGesture(e1, e2);
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

	private void loadDataByGesture(MotionEvent e1, MotionEvent e2) {
		// A gesture counts only if it moved less than 40 px vertically, and it changes the week
		// only past 120 px horizontally. Example: from (300,200) to (150,220) moves 20 px down and
		// 150 px left, so the app time goes up by one and the content slides left. Day 0 is
		// selected for every gesture under the vertical limit, even one too short to change the
		// week.
		if(Math.abs(e1.getY() - e2.getY()) < 40) {
			if (e1.getX() - e2.getX() > 120) {
				activityMain.setAppTime(activityMain.getAppTime()+1);
				pullToRefreshScrollView.doPullRefreshing(true, 0);
				loadDataAnimationLeft();
			} else if (e2.getX() - e1.getX() > 120) {
				activityMain.setAppTime(activityMain.getAppTime()-1);
				pullToRefreshScrollView.doPullRefreshing(true, 0);
				loadDataAnimationRight();
			}
			activityMain.setCurrentDay(0);
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Logs the refresh start time, then asks ActivityMain to reload the week tab's data.
		Log.v("WEEKonPullDownToRefresh", System.currentTimeMillis()+"");
		activityMain.loadData(ActivityMain.SHOW_TABLE_WEEK_FRAGMENT);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}

	@Override
	public void onItemClick(EntityCourse entityCourse) {
		// Category "1" gets the in-place dialog. Any other category opens ActivityClassInfo, and
		// only while online, so offline taps do nothing.
		if("1".equals(activityMain.category)){
			ShowDialogOfClass(entityCourse.dayClass);
		}else{
          if(activityMain.onLine){
				Intent intent = new Intent(getActivity(),ActivityClassInfo.class);
				intent.putExtra("dayClass", entityCourse.dayClass);
				// Term and checkweek come from the last week passed to onRefresh.
				intent.putExtra("term", entityWeek.currentTerm);
				//跳转业务所需周
				intent.putExtra("zhou",entityWeek.checkweek);
				getActivity().startActivity(intent);
          }
		}
	}

	private void ShowDialogOfClass(final EntityWeek.DayClass dayClass) {//点击课程弹框
		// Dialog width is 95% of the screen using integer math: 1080 / 100 = 10, and 10 × 95 gives
		// 950 px.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth=dm.widthPixels;
		final Dialog dialog = new Dialog(getActivity(),R.style.WhiteDialog);
		dialog.setContentView(R.layout.view_dialog_class_info);
		
		LinearLayout linearLayout_bg = (LinearLayout) dialog.findViewById(R.id.body);
		ViewGroup.LayoutParams layoutParams = linearLayout_bg.getLayoutParams();
		layoutParams.width = screenWidth / 100 * 95;
		linearLayout_bg.setLayoutParams(layoutParams);
		
		// classType is the key into contrastMap for the start and end time shown in tx2.
		EntityContrast entityContrast = contrastMap.get(dayClass.classType);
		//课程名
		TextView tx1 = (TextView) dialog.findViewById(R.id.tx1);
		tx1.setText(dayClass.subjectName);
		//课程时间
		TextView tx2 = (TextView) dialog.findViewById(R.id.tx2);
		tx2.setText(entityContrast.startTime + "-" + entityContrast.endTime);
		//上课周
		TextView tx3 = (TextView) dialog.findViewById(R.id.tx3);
		tx3.setText(dayClass.classWeek);
		
		//教室
		TextView tx4 = (TextView) dialog.findViewById(R.id.tx4);
		tx4.setText(dayClass.classRoom);
		//老师
		TextView tx5 = (TextView) dialog.findViewById(R.id.tx5);
		tx5.setText(dayClass.subjectTeacher);
       //请假类型
		final ArrayList<LinearLayout> btns = new ArrayList<LinearLayout>();
		final ArrayList<ImageView> imgs = new ArrayList<ImageView>();
		btns.add((LinearLayout) dialog.findViewById(R.id.btn1));
		btns.add((LinearLayout) dialog.findViewById(R.id.btn2));
		btns.add((LinearLayout) dialog.findViewById(R.id.btn3));
		
		imgs.add((ImageView) dialog.findViewById(R.id.cl1));
		imgs.add((ImageView) dialog.findViewById(R.id.cl2));
		imgs.add((ImageView) dialog.findViewById(R.id.cl3));
		
		// The five bright icons are used only when the app time is 0 and the class's classType
		// equals the week's subject_time; the same test gates the sign button below.
		if(activityMain.getAppTime()==0&&dayClass.classType.equals(entityWeek.subject_time)){
			((ImageView) dialog.findViewById(R.id.iv1)).setImageResource(isSubOn[0]);
			((ImageView) dialog.findViewById(R.id.iv2)).setImageResource(isSubOn[1]);
			((ImageView) dialog.findViewById(R.id.iv3)).setImageResource(isSubOn[2]);
			((ImageView) dialog.findViewById(R.id.iv4)).setImageResource(isSubOn[3]);
			((ImageView) dialog.findViewById(R.id.iv5)).setImageResource(isSubOn[4]);
		}else{
			((ImageView) dialog.findViewById(R.id.iv1)).setImageResource(isSubOff[0]);
			((ImageView) dialog.findViewById(R.id.iv2)).setImageResource(isSubOff[1]);
			((ImageView) dialog.findViewById(R.id.iv3)).setImageResource(isSubOff[2]);
			((ImageView) dialog.findViewById(R.id.iv4)).setImageResource(isSubOff[3]);
			((ImageView) dialog.findViewById(R.id.iv5)).setImageResource(isSubOff[4]);
		}
		//------单个课程签到状态：0=未签到 1=签到 2=迟到 3=请假 4=缺勤
		if(activityMain.onLine){//线上
			// Sign-in is offered only online, for that current class, and only while signType is
			// "0"; an sfpz of "1" also shows the iv_sign_pz mark.
			if(activityMain.getAppTime()==0&&dayClass.classType.equals(entityWeek.subject_time)&&"0".equals(dayClass.signType)){//签到（包含普通、安卓签到）
				if("1".equals(dayClass.sfpz)){
					dialog.findViewById(R.id.iv_sign_pz).setVisibility(View.VISIBLE);
				}
				final Button signBtn = (Button) dialog.findViewById(R.id.btn_sign);
				signBtn.setVisibility(View.VISIBLE);
				signBtn.setEnabled(true);//可用状态
				signBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ShowDialogOfSign(signBtn,dayClass);
					}
				});
			}else{
				// Otherwise, a class with signType "0" gets the leave button and form, and any
				// other class shows its sign state.
				if("0".equals(dayClass.signType)){//非今天课程可申请请假
					dialog.findViewById(R.id.btn_leave).setVisibility(View.VISIBLE);
					dialog.findViewById(R.id.linearlayout_dialog_create_leave).setVisibility(View.VISIBLE);
				}else{
					TextView tx_signtype = (TextView) dialog.findViewById(R.id.tx_state);
					// signType is shifted to a 0-based index into signTypesStr and signTypes: "3"
					// gives 2, which shows 请假 and hides the leave button. Indices 0, 1 and 3 hide
					// the label, and anything else, such as "5", falls through and leaves the
					// dialog unchanged.
					int signType = Integer.parseInt(dayClass.signType)-1;
					switch (signType) {//state=0时表示：0=签到 1=迟到 2=已请假 3=缺勤 4=评教
					case 0:
					case 1:
					case 3:
						tx_signtype.setVisibility(View.INVISIBLE);
						break;
					case 2:
						tx_signtype.setVisibility(View.VISIBLE);
						tx_signtype.setText(signTypesStr[signType]);
						tx_signtype.setBackgroundResource(signTypes[signType]);
						dialog.findViewById(R.id.btn_leave).setVisibility(View.INVISIBLE);
						break;
					}
				}
				
			}

		}
    
		// Normal and selected icons for the three leave types, indexed like btns and imgs.
		final int[] ivs = new int[] { R.drawable.icon_create_leave1, R.drawable.icon_create_leave2,
				R.drawable.icon_create_leave3 };
		final int[] ivs_ = new int[] { R.drawable.icon_create_leave1_,
				R.drawable.icon_create_leave2_, R.drawable.icon_create_leave3_ };
		
		// Works as a radio group: tapping button j disables image j and shows its selected icon,
		// and re-enables the others. The disabled flag is what the confirm handler reads back as
		// the choice.
		for (int i = 0; i < btns.size(); i++) {
			final int j = i;
			btns.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int j2 = 0; j2 < imgs.size(); j2++) {
						if(j==j2){
							imgs.get(j2).setEnabled(false);
							imgs.get(j2).setImageResource(ivs_[j2]);
						}else {
							imgs.get(j2).setEnabled(true);
							imgs.get(j2).setImageResource(ivs[j2]);
						}
					}
				}
			});
		}
		
		dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty reason stops the request with a toast. The leave type is 1 plus the
				// index of the first disabled image, or 1 if none was picked; choosing the third
				// button sends "3".
				final String input = ((EditText)dialog.findViewById(R.id.et)).getText().toString();
				if(!"".equals(input)){
					// 被选中（不可用）的图标即请假类型
					int leave_type=1;
					for (int i = 0; i < imgs.size(); i++) {
						if (!imgs.get(i).isEnabled()) {
							leave_type=i+1;
							break;
						}
					}
					// Sends the leave with the week's checkweek. Success closes the dialog and
					// reloads the week, while failure only shows a toast and keeps the dialog open
					// for another try.
					JApi.getInstance(getActivity()).CreateLeave(activityMain.getTAG(), 
							activityMain.userId,
							dayClass.classId, 
							""+leave_type, 
							input, 
							dayClass.classType,
							entityWeek.checkweek,//点击请假使用业务所需周
							new OnResponse<String>() {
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
				}else{
					Toast.makeText(getActivity(), "请填写请假原因", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		
		dialog.show();
	}

	// 评教状态
	private void toAssessment(EntityWeek.DayClass dayClass, String status, int type,String title){
		// Every string extra except title falls back to "" when null or empty, since
		// TextUtils.isEmpty covers both; title is passed as given.
		Intent intent = new Intent(activityMain,AssessmentDetailsActivity.class);
		intent.putExtra("selectWeek", (TextUtils.isEmpty(activityMain.currentZhou) ? "" : activityMain.currentZhou));
		intent.putExtra("selectTerm", (TextUtils.isEmpty(activityMain.term) ? "" : activityMain.term));
		intent.putExtra("subJectId", (TextUtils.isEmpty(dayClass.classId) ? "" : dayClass.classId));
		intent.putExtra("subjectTeacher", (TextUtils.isEmpty(dayClass.subjectTeacher) ? "" : dayClass.subjectTeacher));
		intent.putExtra("subjectName", (TextUtils.isEmpty(dayClass.subjectName) ? "" : dayClass.subjectName));
		intent.putExtra("classRoom", (TextUtils.isEmpty(dayClass.classRoom) ? "" : dayClass.classRoom));
		intent.putExtra("selectSubject", (TextUtils.isEmpty(dayClass.classType) ? "" : dayClass.classType));
		intent.putExtra("status", (TextUtils.isEmpty(status) ? "" : status));
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		intent.putExtra("userId", TextUtils.isEmpty(activityMain.userId) ? "" : activityMain.userId);
		// Started from the fragment, so the result comes back to this fragment's onActivityResult
		// under ASSESSMENT.
		startActivityForResult(intent, ASSESSMENT);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for ASSESSMENT, including a cancelled one, reloads the week.
		switch (requestCode) {
			case ASSESSMENT:
				pullToRefreshScrollView.doPullRefreshing(true, 0);
				break;
			default:
				break;
		}
	}

	    // 评教按钮状态
	private void setAssessmentBtnStatus(String status, Button btn){
		// Each call first restores the normal enabled look, so a button disabled by an earlier
		// "close" becomes usable again unless this status closes it. "already" gives the view
		// labels, "close" and "open" give the evaluate labels, and "cancel" hides the button; an
		// unknown status keeps the reset state and the current text.
		btn.setBackgroundResource(R.drawable.icon_state_normal);
		btn.setEnabled(true);
		btn.setFocusable(true);
		btn.setClickable(true);

		if("already".equals(status)){				//已评 
			switch (btn.getId()) {
			case R.id.button_timetable_day_assessment_1:
				btn.setText("随堂查看");
				break;
			case R.id.button_timetable_day_assessment_2:
				btn.setText("期中查看");
				break;
			case R.id.button_timetable_day_assessment_3:
				btn.setText("期末查看");
				break;
			}
		}else if("close".equals(status)){				//不可评 
			btn.setBackgroundResource(R.drawable.btn_course_control_bg);
			btn.setEnabled(false);
			btn.setFocusable(false);
			btn.setClickable(false);
			switch (btn.getId()) {
			case R.id.button_timetable_day_assessment_1:
				btn.setText("随堂反馈");
				break;
			case R.id.button_timetable_day_assessment_2:
				btn.setText("期中评教");
				break;
			case R.id.button_timetable_day_assessment_3:
				btn.setText("期末评教");
				break;
			}
		}else if("open".equals(status)){				//可评  可点击
			switch (btn.getId()) {
			case R.id.button_timetable_day_assessment_1:
				btn.setText("随堂反馈");
				break;
			case R.id.button_timetable_day_assessment_2:
				btn.setText("期中评教");
				break;
			case R.id.button_timetable_day_assessment_3:
				btn.setText("期末评教");
				break;
			}
		}else if ("cancel".equals(status)) { // 不显示状态值
			btn.setVisibility(View.GONE);
		}
		
	}
	
	// 签到对话框
	private void ShowDialogOfSign(final Button signBtn, final EntityWeek.DayClass dayClass) {
		// Disabled at once so a second tap can't start another sign-in; resumeState re-enables it
		// 1.5 s after any outcome.
		signBtn.setEnabled(false);//不可用状态
		signBtn.setBackgroundResource(R.drawable.grey_icon_state_sign);//不可用时图片变成灰色
		WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);//签到获取wifi
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// getSSID wraps UTF-8 network names in double quotes, so the quotes are stripped before
		// comparing with the class's classSsid; a mismatch ends with message code 3.
		String ssid = wifiInfo.getSSID().replace("\"", "");
		if (dayClass.classSsid.equals(ssid)) {////对比当课程开启wifi和手机所连的wifi是否相同，相同可签到
			//和服务器算出mac加密
			String arg = "studentId=" + activityMain.userId
					+ "&subJectId=" + dayClass.classId + "&zhou="
					+entityWeek.checkweek+"&term=" + entityWeek.currentTerm
					+ "&subject_time=" + dayClass.classType
					+ "&phone=1"+"&category="+1;
			// Runs two steps in order: setMAC1 with the query string, then, on success, signAndMac
			// with type "1". A failure of the first step reports code 2; a failure of the second
			// reports code 1 with the server message.
			JApi.getInstance(getActivity()).setMAC1(((ActivityMain)getActivity()).getTAG(), arg,
					new OnResponse<String>() {
				@Override
				public void responseOk(String temp) {
					//获取到mac
					Toast.makeText(getActivity(),"正在签到",Toast.LENGTH_SHORT).show();
					JApi.getInstance(getActivity()).signAndMac(
							((ActivityMain)getActivity()).getTAG(),
							entityWeek.currentTerm,
							entityWeek.checkweek,
							activityMain.userId,
							dayClass.classId,
							dayClass.classType,
                            "1",//简单签到
							new OnResponse<String>() {	
						@Override
						public void responseOk(String temp) {
							// 签到成功
							resumeState(signBtn,0);
							// Success reloads the week so the class shows as signed, and opens a
							// confirmation dialog sized 90% by 35% of the screen using integer
							// math; for example, 1920 / 100 * 35 gives 665 px high.
							pullToRefreshScrollView.doPullRefreshing(true, 0);
							// 签到成功dialog
							DisplayMetrics dm = new DisplayMetrics();
							getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
							int screenWidth = dm.widthPixels;
							int screenHeight = dm.heightPixels;

							final Dialog dialog = new Dialog(getActivity(),R.style.WhiteDialog);
							dialog.setContentView(R.layout.view_dialog_sign);
							if("1".equals(dayClass.sfpz)){
								dialog.findViewById(R.id.linearlayout_dialog_sign_pz).setVisibility(View.VISIBLE);
							}

							LinearLayout linearLayout_bg = (LinearLayout) dialog.findViewById(R.id.linearlayout_dialog_sign);
							ViewGroup.LayoutParams layoutParams = linearLayout_bg.getLayoutParams();
							layoutParams.width = screenWidth / 100 * 90;
							layoutParams.height = screenHeight / 100 * 35;
							linearLayout_bg.setLayoutParams(layoutParams);

							dialog.show();	          		
						}

						@Override
						public void responseFail(String msg) {
					   		// 签到失败
							signFailReason = msg;
							resumeState(signBtn,1);	
						}	
					});
				}

				@Override
				public void responseFail(String msg) {
			   		// 签到失败
					resumeState(signBtn,2);		
				}
			});
		}else{ // ssid不同时
			resumeState(signBtn,3);	
		}
	}
	// 签到失败时服务器给出的原因
	private String signFailReason;
	// 重置签到状态操作
	private Handler mHandler = new Handler() {
		// msg.obj carries the sign button. It is re-enabled and given its normal icon before the
		// activity check, so the button recovers even when no toast can be shown. Codes: 0 is
		// success with no toast, 1 the server reason, 2 a network failure, 3 the wrong Wi-Fi.
		public void handleMessage(Message msg) {
			Button btn=(Button) msg.obj;
			btn.setEnabled(true);
			btn.setBackgroundResource(R.drawable.icon_state_sign);
			// the screen may be gone by now: nothing to tell then
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 0:			
				break;
			case 1:				
				Toast.makeText(getActivity(), "签到失败："+signFailReason, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(getActivity(), "签到失败，请您检查一下网络！", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(getActivity(), "签到请连接qian_dao", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Posts the outcome code and the button to mHandler after 1500 ms, so the button stays
	 * disabled and grey for at least that long.
	 */
	private void resumeState(Button btn,int con){
		 Message msg=mHandler.obtainMessage();
		 msg.what=con;
		 msg.obj=btn;
		 mHandler.sendMessageDelayed(msg, 1500);
	}
}
