/*
 * Shows one day of a timetable as six fixed course rows that are built once and then refilled for
 * each day shown. loadView inflates each row, keeps its child views in a ViewHolder set as the
 * row's tag, and adds a touch listener that turns a short tap into OnDayItemClick and a horizontal
 * swipe into DayViewOnTouch.moveToLeft or moveToRight. deployData resets each row, fills the
 * course text and a numbered period column, and calls setState when the activity is online.
 * setState picks the sign, leave, photo or assessment controls from the user category, the current
 * course and the sign type. The swipe and assessment paths call their listeners directly, so
 * setOntouch and setOnAssessmentBtnClick are meant to run before the user can touch the rows.
 */
package com.landerio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.activity.ActivityMain;
import com.landerio.custom.jtimetable.EntityCourse;
import com.landerio.entity.EntityContrast;
import com.landerio.entity.EntityWeek;
import com.landerio.entity.EntityWeek.DayClass;
import com.landerio.fragment.FragmentTimeTableDay2;

import java.util.ArrayList;

/**
 * @describe  课表-天视图
 *
 */
public class DayView extends RelativeLayout{
	/**
	 * The day shown now; it stays null until deployData runs, and the tap handler checks for that
	 * before it reads rows.
	 */
	private EntityWeek.WeekDay weekDay;//一天数据
	private TextView textView_date;//日期
	private OnDayItemClick onItemClick;
	private OnAssessmentBtnClick onAssessmentBtnClick;
	private LinearLayout linearLayout_body;
	private DayViewOnTouch ontouch;
	/**
	 * The six row views in display order; index i matches index i of weekDay.dayClasses, and each
	 * row carries its ViewHolder as tag.
	 */
	private ArrayList<View> viewItems=new ArrayList<>();
	//课程提示小方块
	private int[] isSubOff={R.drawable.icon_timetable_item1_,R.drawable.icon_timetable_item2_,R.drawable.icon_timetable_item3_,R.drawable.icon_timetable_item4_,R.drawable.icon_timetable_item5_};
	/**
	 * Highlighted squares; setState swaps these in for the dim isSubOff set when the row is the
	 * current course, with index k going to img k+1.
	 */
	private int[] isSubOn={R.drawable.icon_timetable_item1,R.drawable.icon_timetable_item2,R.drawable.icon_timetable_item3,R.drawable.icon_timetable_item4,R.drawable.icon_timetable_item5};
	/**
	 * Sign-state backgrounds; setState indexes this array and signTypesStr with signType minus
	 * one, so entry 0 pairs with sign type "1".
	 */
	private int[] signTypes={R.drawable.icon_state_sign_type1,R.drawable.icon_state_sign_type2,R.drawable.icon_state_sign_type3,R.drawable.icon_state_sign_type4};
	private String[] signTypesStr={"签到","迟到","请假","缺勤"};
	private ArrayList<EntityCourse> entityCourses=new ArrayList<EntityCourse>();
	/**
	 * Time of the last ACTION_DOWN; an UP less than 500 ms later may count as a tap.
	 */
	private long lastClickTime;
	/**
	 * Reference point for the MOVE angle check; it is moved forward only while the drag stays
	 * shallow.
	 */
	private float lastX;
	private float lastY;
	/** where the finger went down: a tap and a swipe are measured from here */
	private float downX;
	private float downY;
	/**
	 * Indexed by activityMain.getCurrentDay(), so that value must lie in 0..6, and index 0 is
	 * Monday.
	 */
	private String[] weekName={"星期一","星期二","星期三","星期四","星期五","星期六","星期日"};
	private FragmentTimeTableDay2 fragmentTimeTableDay2;
	private final ActivityMain activityMain;

	public DayView(Context context,FragmentTimeTableDay2 fragmentTimeTableDay2) {
		super(context);
		this.fragmentTimeTableDay2=fragmentTimeTableDay2;
		// The context is cast to ActivityMain, so this view can only be built inside that
		// activity; any other context throws ClassCastException.
		activityMain=(ActivityMain) context;
		init();
	}


	/**
	 * Builds the rows right away, so viewItems already holds six rows before the first deployData
	 * call.
	 */
	private void init() {
		View v_body = View.inflate(getContext(), R.layout.view_timetable_day,null);
		textView_date=(TextView)v_body.findViewById(R.id.textview_timetable_day_date);
		linearLayout_body=(LinearLayout)v_body.findViewById(R.id.linearlayout_timetable_day);
		addView(v_body);
		loadView();
	}

	private void loadView() {
		// Rows are built only into an empty container, so a second call adds nothing and viewItems
		// keeps exactly six entries.
		if(linearLayout_body.getChildCount()==0){
			for (int i=0;i<6;i++) {
				// Final copy of the row index, so the listener can look up the matching dayClasses
				// entry when it fires.
				final int j=i;
				final ViewHolder viewHolder=new ViewHolder();
				View viewItem = LinearLayout.inflate(getContext(), R.layout.view_timetable_day_row, null);
				viewHolder.nil=(LinearLayout) viewItem.findViewById(R.id.linearlayout_timetable_day_nil);
				viewHolder.subTime=(LinearLayout) viewItem.findViewById(R.id.linearlayout_timetable_day_subtime);
				viewHolder.img1=(ImageView)viewItem.findViewById(R.id.imageview_timetable_day_item1);
				viewHolder.img2=(ImageView)viewItem.findViewById(R.id.imageview_timetable_day_item2);
				viewHolder.img3=(ImageView)viewItem.findViewById(R.id.imageview_timetable_day_item3);
				viewHolder.img4=(ImageView)viewItem.findViewById(R.id.imageview_timetable_day_item4);
				viewHolder.img5=(ImageView)viewItem.findViewById(R.id.imageview_timetable_day_item5);
				viewHolder.tx1=(TextView)viewItem.findViewById(R.id.textview_timetable_day_item1);
				viewHolder.tx2=(TextView)viewItem.findViewById(R.id.textview_timetable_day_item2);
				viewHolder.tx3=(TextView)viewItem.findViewById(R.id.textview_timetable_day_item3);
				viewHolder.tx4=(TextView)viewItem.findViewById(R.id.textview_timetable_day_item4);
				viewHolder.tx5=(TextView)viewItem.findViewById(R.id.textview_timetable_day_item5);
				viewHolder.btn_sign=(Button)viewItem.findViewById(R.id.button_timetable_day_sign);
				viewHolder.btn_leave=(Button)viewItem.findViewById(R.id.button_timetable_day_leave);
				viewHolder.btn_takephoto=(Button)viewItem.findViewById(R.id.button_timetable_day_takephoto);
				viewHolder.btn_assessment1=(Button)viewItem.findViewById(R.id.button_timetable_day_assessment_1);
				viewHolder.btn_assessment2=(Button)viewItem.findViewById(R.id.button_timetable_day_assessment_2);
				viewHolder.btn_assessment3=(Button)viewItem.findViewById(R.id.button_timetable_day_assessment_3);

				viewHolder.ll_assessment= (LinearLayout) viewItem.findViewById(R.id.ll_timetable_day_assessment);
				viewHolder.img_camera= (ImageView) viewItem.findViewById(R.id.imageview_timetable_day_signwithphoto);
				viewHolder.tx_signtype=(TextView)viewItem.findViewById(R.id.textview_timetable_day_sign_type);
				viewItem.setTag(viewHolder);
				viewItems.add(viewItem);
				viewItem.setOnTouchListener(new View.OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch(event.getAction()){
						case MotionEvent.ACTION_DOWN:
							// The down point and the moving reference both start here; returning
							// true makes the row keep getting the MOVE and UP events of this
							// gesture.
							lastX=downX=event.getX();
							lastY=downY=event.getY();
							lastClickTime=System.currentTimeMillis();
							return true;
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_UP:
							// a gesture the parent took over is neither a tap nor a swipe
							if(event.getAction()==MotionEvent.ACTION_CANCEL){
								break;
							}
						    float upX=event.getX();
						    float upY=event.getY();
							//判断单击事件
							if(500>System.currentTimeMillis()-lastClickTime&&Math.abs(upX-downX)<80&&Math.abs(upY-downY)<80){
								if(onItemClick!=null&&weekDay!=null){
									if (!"".equals(weekDay.dayClasses.get(j).classId)){
										DayClass dayClass=weekDay.dayClasses.get(j);
										onItemClick.onClick(dayClass);
										return true;
									}


							}
							}
							//滑动事件-防止误触
							if(Math.abs(upY-downY)>800){
								return false;
							}
							// A swipe needs more than 120 px across. A finger moving right calls
							// moveToLeft, and one moving left calls moveToRight. For example, down
							// at x=300 and up at x=100 gives 200 px and moveToRight.
							if(upX-downX>120){
								//到左边界
								ontouch.moveToLeft();
								return true;
							}else if (downX-upX>120) {
								//到右边界
								ontouch.moveToRight();
								return true;
							}
							break;
						case MotionEvent.ACTION_MOVE:
							{//解决父子控件冲突
								float deltaX = event.getX() - lastX;
								float deltaY = event.getY() - lastY;
								// While the drag angle stays under 15° (|dy/dx| < tan 15° ≈
								// 0.268), the parent is told not to intercept, so a scrolling
								// parent doesn't take a horizontal swipe. A pure horizontal move
								// gives a ratio of 0 and fails the 0< test. The last position is
								// also moved forward here, for the next move's angle; the UP
								// checks measure from the down point.
								if(0<Math.abs(deltaY/deltaX)&&Math.tan(Math.toRadians(15))>Math.abs(deltaY/deltaX)){
									lastX=event.getX();
									lastY=event.getY();
									getParent().requestDisallowInterceptTouchEvent(true);
								}
							}
							break;
						}
						return false;
					}
				});
				linearLayout_body.addView(viewItem);
				// A divider goes between rows but not after the sixth, so the container ends with
				// 11 children.
				if(i!=5){
					View view_dirver = LinearLayout.inflate(getContext(),R.layout.view_timetable_day_row_dirver,null);
					linearLayout_body.addView(view_dirver);
				}

			}
		}
	}

	/**
	 * Fills rows by index from weekDay.dayClasses into viewItems, so the list can hold at most six
	 * entries. Rows past its size are not touched here; reset() clears them.
	 */
	public void deployData(EntityWeek.WeekDay weekDay) {
		this.weekDay=weekDay;
		textView_date.setText(weekName[activityMain.getCurrentDay()]+"/"+weekDay.dateOfday);
		ArrayList<DayClass> dayClasses = weekDay.dayClasses;
		// The period number runs across the whole day, so each row continues the count. For
		// example, rows of 2 and then 3 periods show 1–2 and then 3–5.
		int subTimeSum=1;
		for (int i = 0; i < dayClasses.size(); i++) {
			View viewItem = viewItems.get(i);
			DayClass dayClass = dayClasses.get(i);
			ViewHolder viewHolder = (ViewHolder) viewItem.getTag();
			viewHolder.reset();
			// A row with no course still shows two period slots.
			int subTime=2;
			if (!"".equals(dayClass.classId)) {
				// Start and end times come from the fragment's contrast map, looked up by the
				// course's classType.
				EntityContrast entityContrast = fragmentTimeTableDay2.getContrastMap().get(dayClass.classType);
				viewHolder.tx1.setText(dayClass.subjectName);
				viewHolder.tx2.setText(entityContrast.startTime+"-"+entityContrast.endTime);
				viewHolder.tx3.setText(dayClass.classWeek);
				viewHolder.tx4.setText(dayClass.classRoom);
				viewHolder.tx5.setText(dayClass.subjectTeacher);
				viewHolder.nil.setVisibility(View.GONE);
				// classTime must be a decimal integer or parseInt throws; its value sets how many
				// period slots the row gets.
				subTime = Integer.parseInt(dayClass.classTime);
				if(activityMain.onLine){
					setState(viewHolder,dayClass);
				}
			}
				// The period column's size comes from its last measure pass; each slot gets
				// height/subTime, so 300 px over 3 periods gives 100 px per slot.
				int width = viewHolder.subTime.getMeasuredWidth();
				int height = viewHolder.subTime.getMeasuredHeight();
				for(int j=0;j<subTime;j++){
					TextView textView = new TextView(getContext());
					textView.setLayoutParams(new ViewGroup.LayoutParams(width, height/subTime));
					textView.setTextSize(18);
					textView.setText((subTimeSum++)+"");
					textView.setTextColor(0xFF57a3ff);
					textView.setGravity(Gravity.CENTER);
					viewHolder.subTime.addView(textView);
					// A 1 px line separates slots, with none after the last slot.
					if(j!=subTime-1){
						View view = new View(getContext());
						view.setLayoutParams(new ViewGroup.LayoutParams(width,1));
						view.setBackgroundColor(0xFF57a3ff);
						viewHolder.subTime.addView(view);
					}
				}
		}
	}

	/**
	 * Category "1" gets sign, leave or assessment controls depending on the sign type. Category
	 * "2" gets the photo button, but only while getAppTime() is 0. After either case, the five
	 * squares light up when getAppTime() is 0 and the row's classType equals the fragment's
	 * current course.
	 */
	private void setState( final ViewHolder viewHolder, final DayClass dayClass) {
		//class为学生的时候-班课的情况
		if ("1".equals(activityMain.category)){
			// Signing is offered only for the current course, only while getAppTime() is 0, and
			// only when signType is "0". Any other unsigned row gets the leave button instead.
			if (activityMain.getAppTime()==0&&dayClass.classType.equals(fragmentTimeTableDay2.getCurrentCourse())&&"0".equals(dayClass.signType)) {
				//签到或拍照(sfpz=1）
				if ("1".equals(dayClass.sfpz)) {
					viewHolder.img_camera.setVisibility(View.VISIBLE);
				}
				viewHolder.btn_sign.setVisibility(View.VISIBLE);
				viewHolder.btn_sign.setEnabled(true);
				viewHolder.btn_sign.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fragmentTimeTableDay2.ShowDialogOfSign(viewHolder, dayClass);
					}
				});
				//请假（签到类型为未签到时）
			}else if ("0".equals(dayClass.signType)) {
				viewHolder.btn_leave.setVisibility(View.VISIBLE);
				viewHolder.btn_leave.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fragmentTimeTableDay2.ShowDialogOfLeave(dayClass);
					}
				});
			}else {
				//评价或反馈（签到1，迟到2，缺勤4）
				if ("1".equals(dayClass.signType)||"2".equals(dayClass.signType)||"4".equals(dayClass.signType)) {
					// Each of the three buttons gets its text and state from its own status. On
					// click it reports that status, read at click time, along with index 0, 1 or 2
					// and the button's current text.
					viewHolder.ll_assessment.setVisibility(View.VISIBLE);
					// 设置随堂反馈按钮状态：已经查看，已评教,及状态
					setAssessmentBtnStatus(dayClass.instantStatus,viewHolder.btn_assessment1);
					// 设置期中评教按钮状态：已评教,及状态
					setAssessmentBtnStatus(dayClass.midStatus,viewHolder.btn_assessment2);
					// 设置期末评教按钮状态：已评教,及状态
					setAssessmentBtnStatus(dayClass.finalStatus,viewHolder.btn_assessment3);

					// 随堂反馈监听
					viewHolder.btn_assessment1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							onAssessmentBtnClick.onClick(dayClass, dayClass.instantStatus,0,((Button)v).getText().toString());
						}
					});
					// 期中评教监听
					viewHolder.btn_assessment2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							onAssessmentBtnClick.onClick(dayClass, dayClass.midStatus,1,((Button)v).getText().toString());
						}
					});
					// 期末评教监听
					viewHolder.btn_assessment3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							onAssessmentBtnClick.onClick(dayClass, dayClass.finalStatus,2,((Button)v).getText().toString());
						}
					});
				}
				
				// signType must parse as an integer. "1" to "3" show their label and background,
				// so "2" uses index 1. "4" makes the label invisible but keeps its space. Any
				// other value leaves it hidden from reset.
				int signType=Integer.parseInt(dayClass.signType)-1;
				switch (signType) {
				case 0:
				case 1:
				case 2:
					viewHolder.tx_signtype.setVisibility(View.VISIBLE);
					viewHolder.tx_signtype.setText(signTypesStr[signType]);
					viewHolder.tx_signtype.setBackgroundResource(signTypes[signType]);
					break;
				case 3:
					viewHolder.tx_signtype.setVisibility(View.INVISIBLE);
					break;

				default:
					break;
				}
		}
	}else if (activityMain.getAppTime()==0&&"2".equals(activityMain.category)) {//教师
		// 显示教师拍照按钮
		viewHolder.btn_takephoto.setVisibility(View.VISIBLE);
		viewHolder.btn_takephoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentTimeTableDay2.ShowDialogOfTakePhoto(dayClass);
			}
		});
	}
		// This check runs for every category, after the category-specific controls are set.
		if (activityMain.getAppTime()==0&&dayClass.classType.equals(fragmentTimeTableDay2.getCurrentCourse())) {
			viewHolder.img1.setImageResource(isSubOn[0]);
			viewHolder.img2.setImageResource(isSubOn[1]);
			viewHolder.img3.setImageResource(isSubOn[2]);
			viewHolder.img4.setImageResource(isSubOn[3]);
			viewHolder.img5.setImageResource(isSubOn[4]);
		}
	}

	/**
	 * The background, enabled state and visibility are reset first because the buttons are reused
	 * between days. A status outside the four known ones leaves the text as it was.
	 */
	private void setAssessmentBtnStatus(String status,Button btn) {
		btn.setBackgroundResource(R.drawable.btn_course_control_bg);
		btn.setEnabled(true);
		btn.setVisibility(View.VISIBLE);
		if ("already".equals(status)) {//已经评价:可查看评教内容
			// The text is chosen by the button's id, so only the three assessment buttons get a
			// label; "already" shows a view label for the matching period.
			switch(btn.getId()){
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
								
		}else if ("close".equals(status)) {//评价通道关闭
			// A closed status gets a pressed background and a disabled button, but keeps the
			// normal label.
			btn.setBackgroundResource(R.drawable.icon_state_press);
			btn.setEnabled(false);
			switch(btn.getId()){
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
		}else if ("open".equals(status)) {//评价可填写：未评价，可进入评教页填写
			switch(btn.getId()){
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
		}else if ("cancel".equals(status)) {
			// "cancel" hides the button until the row shows another course.
			btn.setVisibility(View.GONE);
		}
	}

	public void setOnItemClick(OnDayItemClick onItemClick){
		this.onItemClick=onItemClick;
	}
	public void setOnAssessmentBtnClick(OnAssessmentBtnClick onAssessmentBtnClick) {
		this.onAssessmentBtnClick = onAssessmentBtnClick;
	}
	/**
	 * Receives the tapped row's course; only rows with a non-blank classId are reported.
	 */
	public interface OnDayItemClick{
		public void onClick(DayClass dayClass);
	}
	/**
	 * index is 0 for in-class feedback, 1 for mid-term and 2 for final.
	 */
	public interface OnAssessmentBtnClick{
		public void onClick(EntityWeek.DayClass dayClass,String status,int index,String text);
	}

	public void setOntouch(DayViewOnTouch ontouch){
		this.ontouch=ontouch;
	}

	/**
	 * moveToLeft follows a rightward finger move, and moveToRight follows a leftward one.
	 */
	public interface DayViewOnTouch{
		public void moveToLeft();
		public void moveToRight();
	}
	
	/**
	 * @describe 用于更新时重置项目
	 *
	 */
	public void reset() {
		// Clears all six rows but leaves the date text and weekDay as they were.
		for (int i = 0; i < viewItems.size(); i++) {
			ViewHolder viewHolder=(ViewHolder) viewItems.get(i).getTag();
			viewHolder.reset();
		}
	}
	
	/**
	 * Holds one row's child views. It is stored as the row's tag, so deployData and reset reach
	 * the views without new lookups.
	 */
	public class ViewHolder{
		public LinearLayout nil;//无课
		public LinearLayout subTime;//节次
		public ImageView img1,img2,img3,img4,img5;
		public TextView tx1,tx2,tx3,tx4,tx5;//课程属性
		public LinearLayout body;
		public Button btn_sign,btn_leave,btn_takephoto;//签到，请假，教师拍照按钮
		public Button btn_assessment1,btn_assessment2,btn_assessment3;//随堂反馈、期中评教、期末评教按钮
		public LinearLayout ll_assessment;//随堂反馈、期中评教、期末评教按钮父类
		public ImageView img_camera;//启用拍照签到图标
		public TextView tx_signtype;//签到类型标识
		
		/**
		 * @describe 重置为初始状态
		 *
		 */
		
		private void reset() {
			// deployData adds new period slots on every call, so they are removed here; without
			// this they would pile up across days.
			subTime.removeAllViews();
			nil.setVisibility(View.VISIBLE);
			tx1.setText("");
			tx2.setText("");
			tx3.setText("");
			tx4.setText("");
			tx5.setText("");
			img1.setImageResource(isSubOff[0]);
			img2.setImageResource(isSubOff[1]);
			img3.setImageResource(isSubOff[2]);
			img4.setImageResource(isSubOff[3]);
			img5.setImageResource(isSubOff[4]);
			btn_sign.setVisibility(View.GONE);
			btn_leave.setVisibility(View.GONE);
			btn_takephoto.setVisibility(View.GONE);
			ll_assessment.setVisibility(View.GONE);
			img_camera.setVisibility(View.GONE);
			tx_signtype.setText("");
			tx_signtype.setVisibility(View.GONE);
		}
	}
}
