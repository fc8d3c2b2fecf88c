/*
 * Shows one course's details and keeps them for the evaluation screen. initView lays out the
 * screen and binds the text views. Then getData reads the selection from the starting intent and
 * requests the course page. processData fills the labels from the reply and stores three like
 * flags as booleans in preferences. The ok button copies the course and selection values into a
 * bundle for AssessmentActivity, turning nulls into empty strings; it does nothing while
 * courseInfo is still null, that is, until a reply has been parsed.
 */
package com.landerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.landerio.R;
import com.landerio.entity.CourseInfo;
import com.landerio.net.JApi;
import com.landerio.utile.GsonUtil;
import com.landerio.utile.NetworkUtil;
import com.landerio.utile.PreferenceHelper;

public class CourseActivity extends ActivityBase {

	private TextView tv_course_name;
	private TextView tv_course_emphasis;
	private TextView tv_course_difficulty;
	private TextView tv_teacher_info;
	private TextView tv_teacher_contact;
	private TextView tv_lesson_time;
	private TextView tv_lesson_location;
	private CourseInfo courseInfo;

	/**
	 * These selection values come from the starting intent, are sent with the request, and are
	 * passed on unchanged to the next screen.
	 */
	String selectSubject = "";
	String selectWeek = "";
	String selectTerm = "";
	String subJectId = "";
	private String userId;
	private String status;
	
	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_course);
		initTitle();
		// Views are bound before the request so that processData finds them set when the reply
		// arrives.
		bindViews();
		getData();
	}

	private void initTitle() {
		findViewById(R.id.ll_title_back).setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.course_info));
	}

	private void getData() {
		Intent intent = getIntent();
		// getStringExtra gives null for a missing extra and overwrites the empty defaults, so
		// those params go out as null.
		if (intent != null) {
			selectSubject = intent.getStringExtra("selectSubject");
			selectWeek = intent.getStringExtra("selectWeek");
			selectTerm = intent.getStringExtra("selectTerm");
			subJectId = intent.getStringExtra("subJectId");
			status = intent.getStringExtra("status");
			userId = intent.getStringExtra("userId");
		}
		
		String url = JApi.BASE_URL + "evaluate.do";
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("method", "getEvaluateMainPage");
		params.put("selectSubject", selectSubject);
		params.put("selectWeek", selectWeek);
		params.put("selectTerm", selectTerm);
		params.put("subJectId", subJectId);
		params.put("userId",userId);
		params.put("phone","1");
		NetworkUtil.ajaxGet(this, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("response", responseInfo.result);
						processData(responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error,
										  String msg) {
						// A failed request is only logged. courseInfo stays null, so the ok button
						// stays inert.
						Log.v("response", msg);

					}
				});
	}

	private void processData(String json) {
		courseInfo = GsonUtil.jsonToBean(json,
				CourseInfo.class);
		
		// Each label is its resource prefix followed by the raw value from the reply.
		tv_course_name.setText(getString(R.string.course_name) + courseInfo.subjectInfoMap.subjectName);
		tv_course_emphasis.setText(getString(R.string.course_emphasis) + courseInfo.subjectInfoMap.subjectKeyPoint);
		tv_course_difficulty.setText(getString(R.string.course_difficulty) + courseInfo.subjectInfoMap.subjectDifficultPoint);
		tv_teacher_info.setText(getString(R.string.teacher_info) + courseInfo.subjectInfoMap.teacherInfo);
		tv_teacher_contact.setText(getString(R.string.teacher_contact) + courseInfo.subjectInfoMap.teacherContact);
		tv_lesson_time.setText(getString(R.string.lesson_time) + courseInfo.subjectTimeStr);
		tv_lesson_location.setText(getString(R.string.lesson_location) + courseInfo.subjectInfoMap.subjectPlace);
		
		// Only the exact string "1" counts as set; null, empty or any other value gives false. The
		// same rule applies to midGreat and finalGreat, so "1", "0" and null give true, false and
		// false.
		boolean instantGreatFlag;
		if (TextUtils.isEmpty(courseInfo.greatFlag.instantGreat)) {
			instantGreatFlag = false;
		} else {
			if (courseInfo.greatFlag.instantGreat.equals("1")) {
				instantGreatFlag = true;
			} else {
				instantGreatFlag = false;
			}
		}
		
		boolean midGreatFlag;
		if (TextUtils.isEmpty(courseInfo.greatFlag.midGreat)) {
			midGreatFlag = false;
		} else {
			if (courseInfo.greatFlag.midGreat.equals("1")) {
				midGreatFlag = true;
			} else {
				midGreatFlag = false;
			}
		}
		
		boolean finalGreatFlag;
		if (TextUtils.isEmpty(courseInfo.greatFlag.finalGreat)) {
			finalGreatFlag = false;
		} else {
			if (courseInfo.greatFlag.finalGreat.equals("1")) {
				finalGreatFlag = true;
			} else {
				finalGreatFlag = false;
			}
		}
		
		// The flags are saved in the "zan" preferences file under the same names as the reply
		// fields, overwriting whatever an earlier course stored there.
		PreferenceHelper.write(this, "zan", "instantGreat", instantGreatFlag);
		PreferenceHelper.write(this, "zan", "midGreat", midGreatFlag);
		PreferenceHelper.write(this, "zan", "finalGreat", finalGreatFlag);
	}

	private void bindViews() {
		tv_course_name = (TextView) findViewById(R.id.tv_course_name);
		tv_course_emphasis = (TextView) findViewById(R.id.tv_course_emphasis);
		tv_course_difficulty = (TextView) findViewById(R.id.tv_course_difficulty);
		tv_teacher_info = (TextView) findViewById(R.id.tv_teacher_info);
		tv_teacher_contact = (TextView) findViewById(R.id.tv_teacher_contact);
		tv_lesson_time = (TextView) findViewById(R.id.tv_lesson_time);
		tv_lesson_location = (TextView) findViewById(R.id.tv_lesson_location);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first, then this screen's own buttons are handled.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_ok:
				// nothing to hand on before the course has come
				if (courseInfo == null) {
					break;
				}
				Intent intent = new Intent(CourseActivity.this, AssessmentActivity.class);
				Bundle bundle = new Bundle();
				// teacherInfo is sent under both teacherInfo and subjectTeacher, and subjectPlace
				// under both subjectPlace and classRoom, so each pair of keys reads the same
				// value.
				bundle.putString("teacherInfo", nullToEmpty(courseInfo.subjectInfoMap.teacherInfo));
				bundle.putString("subjectTeacher", nullToEmpty(courseInfo.subjectInfoMap.teacherInfo));
				bundle.putString("subjectName", nullToEmpty(courseInfo.subjectInfoMap.subjectName));
				bundle.putString("subjectTimeStr", nullToEmpty(courseInfo.subjectTimeStr));
				bundle.putString("subjectPlace", nullToEmpty(courseInfo.subjectInfoMap.subjectPlace));
				bundle.putString("classRoom", nullToEmpty(courseInfo.subjectInfoMap.subjectPlace));
				bundle.putString("kch", nullToEmpty(courseInfo.subjectInfoMap.kch));
				bundle.putString("kxh", nullToEmpty(courseInfo.kxh));
				bundle.putString("xnxq", nullToEmpty(courseInfo.subjectInfoMap.xnxq));
				bundle.putString("jsh", nullToEmpty(courseInfo.subjectInfoMap.jsh));
				bundle.putString("week", nullToEmpty(courseInfo.week));
				bundle.putString("subjectTime", nullToEmpty(courseInfo.subjectTime));
				bundle.putString("userId", nullToEmpty(userId));
				bundle.putString("status", nullToEmpty(status));
				bundle.putString("selectSubject",nullToEmpty(selectSubject));
				bundle.putString("selectWeek", nullToEmpty(selectWeek));
				bundle.putString("selectTerm", nullToEmpty(selectTerm));
				bundle.putString("subJectId", nullToEmpty(subJectId));
				// Like subjectInfoMap, buttonMap is read without a check, so the reply has to
				// carry it; only the leaf strings are passed through nullToEmpty.
				bundle.putString("midButton",nullToEmpty(courseInfo.buttonMap.midButton));
				bundle.putString("finalButton",nullToEmpty(courseInfo.buttonMap.finalButton));
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.ll_title_back:
				finish();
				break;
		}
	}

	/**
	 * TextUtils.isEmpty is true for both null and "", so both come back as ""; any other string is
	 * returned as it is.
	 */
	private String nullToEmpty(String str) {
		if(TextUtils.isEmpty(str)){
			return "";
		}
		return str;
	}
}
