/*
 * Shows the teaching-evaluation result for one course. initView reads course keys and header text
 * from the launching Intent, builds the screen and calls getData. getData sends one GET request,
 * and a successful body goes to processData. processData parses the JSON into AssessmentResult,
 * adds a five-level line graph per scored item to ll_chart_group, fills ll_my_evaluate with the
 * user's own level per item, and writes the planned and actual counts. Rows beyond the data are
 * hidden, so the layout must hold at least as many rows as items arrive.
 */
package com.landerio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.landerio.R;
import com.landerio.entity.AssessmentResult;
import com.landerio.net.JApi;
import com.landerio.utile.GsonUtil;
import com.landerio.utile.NetworkUtil;
import com.landerio.view.Line;
import com.landerio.view.LineGraph;
import com.landerio.view.LinePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 评教结果
 */
public class AssessmentResultActivity extends ActivityBase {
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

	private LinearLayout layout1;
	private LinearLayout layout2;
	private LinearLayout layout3;
	private LinearLayout layout4;
	private LinearLayout layout5;
	private LinearLayout layout6;

	/**
	 * These four strings serve only as suffixes of the header labels set in initView; a null one
	 * is printed as the word null by string concatenation.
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
		setContentView(R.layout.activity_assessment_result);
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

		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		layout3 = (LinearLayout) findViewById(R.id.layout3);
		layout4 = (LinearLayout) findViewById(R.id.layout4);
		layout5 = (LinearLayout) findViewById(R.id.layout5);
		layout6 = (LinearLayout) findViewById(R.id.layout6);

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
		// Back clicks are routed to this activity's onClick, which finishes it.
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
		// getDrawParameter; only success leads to processData, while a failure is just logged and
		// the screen keeps its initial texts.
		String url = JApi.BASE_URL + "evaluate.do";
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("method", "getDrawParameter");
		params.put("kch", kch);
		params.put("kxh", kxh);
		params.put("xnxq", xnxq);
		params.put("jsh", jsh);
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
	 * Calls size on drawParameterData without a null check, so that list must be present;
	 * myEvaluateData may be null or empty, and then its section is left untouched.
	 */
	protected void processData(String result) {
		AssessmentResult assessmentResult = GsonUtil.jsonToBean(result, AssessmentResult.class);

		ArrayList<Line> lines = new ArrayList<Line>();
		List<AssessmentResult.DrawParameterDataEntity> drawParameterData = assessmentResult.getDrawParameterData();
		// Levels 1 to 5 map to indexes 0 to 4 here, both as the x labels of every graph and as the
		// text of the user's own ratings.
		String[] levelNames = { "较差", "一般", "适中", "不错", "很好" };
		for (int i = 0; i < drawParameterData.size(); i++) {
			Line l = new Line();
			// The five points follow percent0 to percent4 in order, matching the five labels in
			// levelNames; a value that is not a float string throws NumberFormatException.
			l.addPoint(new LinePoint(Float.parseFloat(drawParameterData.get(i).getPercent0())));
			l.addPoint(new LinePoint(Float.parseFloat(drawParameterData.get(i).getPercent1())));
			l.addPoint(new LinePoint(Float.parseFloat(drawParameterData.get(i).getPercent2())));
			l.addPoint(new LinePoint(Float.parseFloat(drawParameterData.get(i).getPercent3())));
			l.addPoint(new LinePoint(Float.parseFloat(drawParameterData.get(i).getPercent4())));
			lines.add(l);
			l.setColor(Color.parseColor("#FFBB33"));

			// Row i of ll_chart_group shows data item i: its child 0 is the title TextView and its
			// child 1 the LinearLayout that receives the graph.
			LineGraph li = new LineGraph(AssessmentResultActivity.this);
			li.setProperty(l, levelNames);

			((LinearLayout) ((LinearLayout) ll_chart_group.getChildAt(i)).getChildAt(1)).addView(li);
			((TextView) ((LinearLayout) ll_chart_group.getChildAt(i)).getChildAt(0)).setText(assessmentResult
					.getDrawParameterData().get(i).getItemName());
		}
		
		
		// Rows past the data count become GONE and take no space; with three items and six rows,
		// rows 3 to 5 disappear.
		for(int i = drawParameterData.size() ; i< ll_chart_group.getChildCount(); i++){
			ll_chart_group.getChildAt(i).setVisibility(View.GONE);
		}

		List<AssessmentResult.MyEvaluateDataEntity> myEvaluateData = assessmentResult.getMyEvaluateData();
		if(null != myEvaluateData && myEvaluateData.size() > 0){

			for (int i = 0; i < myEvaluateData.size(); i++) {
				((TextView) ((LinearLayout) ll_my_evaluate.getChildAt(i)).getChildAt(0)).setText(myEvaluateData.get(i).getItemName());
				// a level of 0, or none, is no rating and shows no label
				int level = Integer.parseInt((TextUtils.isEmpty(myEvaluateData.get(i).getItemlevel()))?"0":myEvaluateData.get(i).getItemlevel());
				((TextView) ((LinearLayout) ll_my_evaluate.getChildAt(i)).getChildAt(1)).setText(level > 0 ? levelNames[level - 1] : "");
			}
			// Unused rating rows become INVISIBLE rather than GONE, so they keep their space; this
			// only runs when at least one rating arrived.
			for(int i = myEvaluateData.size(); i < ll_my_evaluate.getChildCount(); i++){
				ll_my_evaluate.getChildAt(i).setVisibility(View.INVISIBLE);
			}
		}

		// The counts are written whether or not either list had entries.
		tv_plan_num.setText(getResources().getString(R.string.should_ass_num) + assessmentResult.getPlanNum());
		tv_actual_num.setText(getResources().getString(R.string.real_ass_num) + assessmentResult.getActualNum());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title_back:
			finish();
			break;

		default:
			break;
		}
		// super.onClick runs after the switch for every click, back included.
		super.onClick(v);
	}
}
