/*
 * Shows a teaching-evaluation result in three sections: the user's own item levels, everyone's
 * item levels and one chart per scored item. initView reads course keys and header text from the
 * launching Intent, wires six expand/collapse arrows and calls getData, whose successful GET body
 * goes to processData. processData parses the JSON into AssessmentResult2, fills up to six rows in
 * each rating section, writes the planned and actual counts, and adds an AhChartView with five
 * percentages and the user's own choice per item. Each arrow icon's Boolean tag holds the expanded
 * state of its matching layout, and onClick flips both together.
 */
package com.landerio.activity;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.landerio.R;
import com.landerio.entity.AssessmentResult2;
import com.landerio.net.JApi;
import com.landerio.utile.GsonUtil;
import com.landerio.utile.LogUtils;
import com.landerio.utile.NetworkUtil;
import com.landerio.view.AhChartView;

import java.util.List;

/**
 * 评教结果
 */
public class AssessmentResultActivity2 extends ActivityBase {
	/**
	 * These six keys come from the Intent and go out unchanged as query parameters in getData; an
	 * absent extra leaves its key null.
	 */
	private String kch;
	private String kxh;
	private String xnxq;
	private String jsh;
	private String userId;
	private String type;

	private TextView tv_plan_num;
	private TextView tv_actual_num;
	private TextView tv_techer_name;
	private TextView tv_course_name;
	private TextView tv_course_time;
	private TextView tv_course_location;

	private LinearLayout ll_chart_group;
	private LinearLayout ll_my_evaluate;
	private LinearLayout ll_all_evaluate;

	private LinearLayout layout1;
	private LinearLayout layout2;
	private LinearLayout layout3;
	private LinearLayout layout4;
	private LinearLayout layout5;
	private LinearLayout layout6;

	/**
	 * Arrow iv_ass_n toggles layoutn; its tag is true while that section is expanded.
	 */
	private ImageView iv_ass_1;
	private ImageView iv_ass_2;
	private ImageView iv_ass_3;
	private ImageView iv_ass_4;
	private ImageView iv_ass_5;
	private ImageView iv_ass_6;

	/**
	 * These four strings serve only as suffixes of the header labels; a null one is printed as the
	 * word null by string concatenation.
	 */
	private String teacherInfo;
	private String subjectName;
	private String subjectTimeStr;
	private String subjectPlace;
	/**
	 * 选中的课程
	 */
	String selectSubject = "";
	/**
	 * 选中的周
	 */
	String selectWeek = "";
	/**
	 * 选中的学期
	 */
	String selectTerm = "";
	String subJectId = "";

	@Override
	public void initView() {
		super.initView();
		// initData has to run before the header setText calls below, since those read the fields
		// it fills.
		initData();
		setContentView(R.layout.activity_assessment_result2);
		initTitle();
		tv_plan_num = (TextView) findViewById(R.id.tv_plan_num);
		tv_actual_num = (TextView) findViewById(R.id.tv_actual_num);
		tv_techer_name = (TextView) findViewById(R.id.tv_techer_name);
		tv_course_name = (TextView) findViewById(R.id.tv_course_name);
		tv_course_time = (TextView) findViewById(R.id.tv_course_time);
		tv_course_location = (TextView) findViewById(R.id.tv_course_location);
		
		tv_techer_name.setText(getString(R.string.teacher_info) + teacherInfo);
		tv_course_name.setText(getString(R.string.course_name) + subjectName);
		tv_course_time.setText(getString(R.string.lesson_time) + subjectTimeStr);
		tv_course_location.setText(getString(R.string.lesson_location) + subjectPlace);

		ll_chart_group = (LinearLayout) findViewById(R.id.ll_chart_group);
		ll_my_evaluate = (LinearLayout) findViewById(R.id.ll_my_evaluate);
		ll_all_evaluate = (LinearLayout) findViewById(R.id.ll_all_evaluate);

		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		layout3 = (LinearLayout) findViewById(R.id.layout3);
		layout4 = (LinearLayout) findViewById(R.id.layout4);
		layout5 = (LinearLayout) findViewById(R.id.layout5);
		layout6 = (LinearLayout) findViewById(R.id.layout6);

		iv_ass_1 = (ImageView) findViewById(R.id.iv_ass_1);
		iv_ass_2 = (ImageView) findViewById(R.id.iv_ass_2);
		iv_ass_3 = (ImageView) findViewById(R.id.iv_ass_3);
		iv_ass_4 = (ImageView) findViewById(R.id.iv_ass_4);
		iv_ass_5 = (ImageView) findViewById(R.id.iv_ass_5);
		iv_ass_6 = (ImageView) findViewById(R.id.iv_ass_6);
		// All six tags are seeded to true before any click can arrive, so the Boolean cast in
		// onClick never meets a null tag.
		iv_ass_1.setTag(true);
		iv_ass_2.setTag(true);
		iv_ass_3.setTag(true);
		iv_ass_4.setTag(true);
		iv_ass_5.setTag(true);
		iv_ass_6.setTag(true);
		findViewById(R.id.iv_ass_1).setOnClickListener(this);
		findViewById(R.id.iv_ass_2).setOnClickListener(this);
		findViewById(R.id.iv_ass_3).setOnClickListener(this);
		findViewById(R.id.iv_ass_4).setOnClickListener(this);
		findViewById(R.id.iv_ass_5).setOnClickListener(this);
		findViewById(R.id.iv_ass_6).setOnClickListener(this);

		// Each of the six sections gets the full screen width and a third of the screen height by
		// integer division, so on a 1080x1920 display each is 1080x640 px.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		layout1.setLayoutParams(new LinearLayout.LayoutParams(width, height / 3));
		layout2.setLayoutParams(new LinearLayout.LayoutParams(width, height / 3));
		layout3.setLayoutParams(new LinearLayout.LayoutParams(width, height / 3));
		layout4.setLayoutParams(new LinearLayout.LayoutParams(width, height / 3));
		layout5.setLayoutParams(new LinearLayout.LayoutParams(width, height / 3));
		layout6.setLayoutParams(new LinearLayout.LayoutParams(width, height / 3));

		// The request is sent last, once every view that processData writes to has been looked up.
		getData();
	}

	private void initTitle() {
		findViewById(R.id.ll_title_back).setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.assessment_result));
	}

	private void initData() {
		// Each field takes the extra of the same name; with a null Intent every field keeps its
		// initial value.
		Intent intent = getIntent();
		if (null != intent) {
			kch = intent.getStringExtra("kch");
			kxh = intent.getStringExtra("kxh");
			xnxq = intent.getStringExtra("xnxq");
			jsh = intent.getStringExtra("jsh");
			userId = intent.getStringExtra("userId");
			type = intent.getStringExtra("type");
			teacherInfo = intent.getStringExtra("teacherInfo");
			subjectName = intent.getStringExtra("subjectName");
			subjectTimeStr = intent.getStringExtra("subjectTimeStr");
			subjectPlace = intent.getStringExtra("subjectPlace");
			selectSubject = intent.getStringExtra("selectSubject");
			selectWeek = intent.getStringExtra("selectWeek");
			selectTerm = intent.getStringExtra("selectTerm");
			subJectId = intent.getStringExtra("subJectId");
		}
	}

	/**
	 * 获取数据集
	 */
	private void getData() {
		// Sends the course keys, type, userId and a fixed phone flag to evaluate.do with method
		// getDrawParameter; only success leads to processData, and a failure is just logged.
		String url = JApi.BASE_URL + "evaluate.do";
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("method", "getDrawParameter");
		params.put("jsh", jsh);
		params.put("kch", kch);
		params.put("kxh", kxh);
		params.put("xnxq", xnxq);
		params.put("type", type);
		params.put("phone", "1");
		params.put("userId", userId);
		NetworkUtil.ajaxGet(this, url, params, new RequestCallBack<String>() {
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.v("response", responseInfo.result);
				processData(responseInfo.result);
			}

			public void onFailure(HttpException error, String msg) {
				Log.v("response fail", msg);
			}
		});

	}

	/**
	 * Fills the user's ratings, then the counts, then everyone's ratings, then the charts;
	 * drawParameterData is used without a null check and must have no more items than
	 * ll_chart_group has rows.
	 */
	protected void processData(String result) {
		AssessmentResult2 assessmentResult = GsonUtil.jsonToBean(result, AssessmentResult2.class);
		List<AssessmentResult2.MyEvaluateDataEntity> myEvaluateData = assessmentResult.getMyEvaluateData();

		if (null != myEvaluateData && 0 < myEvaluateData.size()) {
			int i;
			// At most six rows are filled, one per layout row; the level is shown as its raw value
			// through string concatenation, not mapped to a name.
			for (i = 0; i < myEvaluateData.size() && i < 6; i++) {
				((TextView) ((LinearLayout) ll_my_evaluate.getChildAt(i)).getChildAt(0)).setText(myEvaluateData.get(i).getItemName());
				((TextView) ((LinearLayout) ll_my_evaluate.getChildAt(i)).getChildAt(1)).setText("" + (myEvaluateData.get(i).getItemlevel()));
			}
			// With six or more entries the start index is already at or past the last row, so
			// nothing is hidden; otherwise rows from the list size onward become INVISIBLE and
			// keep their space.
			for (i = myEvaluateData.size(); i < ll_my_evaluate.getChildCount(); i++) {
				ll_my_evaluate.getChildAt(i).setVisibility(View.INVISIBLE);
			}
		}
		tv_plan_num.setText(getResources().getString(R.string.should_ass_num) + assessmentResult.getPlanNum());
		tv_actual_num.setText(getResources().getString(R.string.real_ass_num) + assessmentResult.getActualNum());

		List<AssessmentResult2.AllEvaluateDataEntity> allEvaluateData = assessmentResult.getAllEvaluateData();
		// Everyone's ratings follow the same six-row cap and hiding rule as the user's own, but in
		// ll_all_evaluate.
		if (null != allEvaluateData && 0 < allEvaluateData.size()) {
			int i;
			for (i = 0; i < allEvaluateData.size() && i < 6; i++) {
				((TextView) ((LinearLayout) ll_all_evaluate.getChildAt(i)).getChildAt(0)).setText(allEvaluateData.get(i).getItemName());
				((TextView) ((LinearLayout) ll_all_evaluate.getChildAt(i)).getChildAt(1)).setText("" + (allEvaluateData.get(i).getItemlevel()));
			}
			for (i = allEvaluateData.size(); i < ll_all_evaluate.getChildCount(); i++) {
				ll_all_evaluate.getChildAt(i).setVisibility(View.INVISIBLE);
			}
		}

		int i;
		// Chart rows nest one level deeper than rating rows: child 0 is a LinearLayout holding the
		// title TextView at its own child 0, and child 1 receives the chart.
		for (i = 0; i < assessmentResult.getDrawParameterData().size(); i++) {
			AssessmentResult2.DrawParameterDataEntity drawParameterDataEntity = assessmentResult.getDrawParameterData().get(i);
			// All five percentages must be whole-number strings; Integer.parseInt throws
			// NumberFormatException on a value such as 12.5 or an empty string.
			int[] percents = { Integer.parseInt(drawParameterDataEntity.getPercent0()),
					Integer.parseInt(drawParameterDataEntity.getPercent1()), Integer.parseInt(drawParameterDataEntity.getPercent2()),
					Integer.parseInt(drawParameterDataEntity.getPercent3()), Integer.parseInt(drawParameterDataEntity.getPercent4()) };
			((TextView) ((LinearLayout) ((LinearLayout) ll_chart_group.getChildAt(i)).getChildAt(0)).getChildAt(0)).setText(drawParameterDataEntity
					.getItemName());
			// The chart takes the user's choice as a 1-based position; for a myPercent ending in
			// t3, the text after the last t is 3, so position becomes 4.
			AhChartView chartView = new AhChartView(this);
			// 取 myPercent 中最后一个 't' 之后的序号，加1
			int position = Integer.parseInt(drawParameterDataEntity.getMyPercent()
					.substring(drawParameterDataEntity.getMyPercent().lastIndexOf('t') + 1)) + 1;
			LogUtils.e("我的评教项是: " + position);
			chartView.setMyComment(position);
			chartView.setPercents(percents);
			((LinearLayout) ((LinearLayout) ll_chart_group.getChildAt(i)).getChildAt(1)).addView(chartView);
		}

		// Rows past the chart data become GONE and take no space; with four items and six rows,
		// rows 4 and 5 disappear.
		if (assessmentResult.getDrawParameterData().size() < ll_chart_group.getChildCount()) {
			for (i = assessmentResult.getDrawParameterData().size(); i < ll_chart_group.getChildCount(); i++) {
				ll_chart_group.getChildAt(i).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title_back:
			finish();
			break;
		// Each arrow click flips its tag: an expanded section (tag true) collapses to GONE and
		// shows the down icon, a collapsed one becomes VISIBLE with the up icon, so two clicks
		// restore the start state.
		case R.id.iv_ass_1:
			if ((Boolean) iv_ass_1.getTag()) {
				iv_ass_1.setImageResource(R.drawable.down);
				iv_ass_1.setTag(false);
				layout1.setVisibility(View.GONE);
			} else {
				iv_ass_1.setImageResource(R.drawable.up);
				iv_ass_1.setTag(true);
				layout1.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.iv_ass_2:
			if ((Boolean) iv_ass_2.getTag()) {
				iv_ass_2.setImageResource(R.drawable.down);
				iv_ass_2.setTag(false);
				layout2.setVisibility(View.GONE);
			} else {
				iv_ass_2.setImageResource(R.drawable.up);
				iv_ass_2.setTag(true);
				layout2.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.iv_ass_3:
			if ((Boolean) iv_ass_3.getTag()) {
				iv_ass_3.setImageResource(R.drawable.down);
				iv_ass_3.setTag(false);
				layout3.setVisibility(View.GONE);
			} else {
				iv_ass_3.setImageResource(R.drawable.up);
				iv_ass_3.setTag(true);
				layout3.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.iv_ass_4:
			if ((Boolean) iv_ass_4.getTag()) {
				iv_ass_4.setImageResource(R.drawable.down);
				iv_ass_4.setTag(false);
				layout4.setVisibility(View.GONE);
			} else {
				iv_ass_4.setImageResource(R.drawable.up);
				iv_ass_4.setTag(true);
				layout4.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.iv_ass_5:
			if ((Boolean) iv_ass_5.getTag()) {
				iv_ass_5.setImageResource(R.drawable.down);
				iv_ass_5.setTag(false);
				layout5.setVisibility(View.GONE);
			} else {
				iv_ass_5.setImageResource(R.drawable.up);
				iv_ass_5.setTag(true);
				layout5.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.iv_ass_6:
			if ((Boolean) iv_ass_6.getTag()) {
				iv_ass_6.setImageResource(R.drawable.down);
				iv_ass_6.setTag(false);
				layout6.setVisibility(View.GONE);
			} else {
				iv_ass_6.setImageResource(R.drawable.up);
				iv_ass_6.setTag(true);
				layout6.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
		// super.onClick runs after the switch for every click, arrows and back alike.
		super.onClick(v);
	}

}
