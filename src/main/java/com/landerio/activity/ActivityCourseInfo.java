/*
 * Shows a course information screen with five sign-in buttons, each opening ActivitySign with a
 * different state code; the title back button finishes the activity.
 */
package com.landerio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.custom.TitleView;

public class ActivityCourseInfo extends ActivityBase {

	/**
	 * Values 0 to 4 are passed as the state extra. Button n sends STATE_SIGN(n-1), so sign1 sends
	 * 0 and sign5 sends 4.
	 */
	public static final int STATE_SIGN0 = 0;
	public static final int STATE_SIGN1 = 1;
	public static final int STATE_SIGN2 = 2;
	public static final int STATE_SIGN3 = 3;
	public static final int STATE_SIGN4 = 4;

	@Override
	public void initView() {
		setContentView(R.layout.activity_courseinfo);

		titleView = new TitleView(this, this);
		titleView.setText("课程信息");
		titleView.isBack(true);
		
		TextView textview_courseinfo_time = (TextView) findViewById(R.id.textview_courseinfo_time);
		TextView textview_courseinfo_course = (TextView) findViewById(R.id.textview_courseinfo_course);
		TextView textview_courseinfo_classroom = (TextView) findViewById(R.id.textview_courseinfo_classroom);
		
		Button button_sign1 = (Button) findViewById(R.id.button_courseinfo_sign1);
		Button button_sign2 = (Button) findViewById(R.id.button_courseinfo_sign2);
		Button button_sign3 = (Button) findViewById(R.id.button_courseinfo_sign3);
		Button button_sign4 = (Button) findViewById(R.id.button_courseinfo_sign4);
		Button button_sign5 = (Button) findViewById(R.id.button_courseinfo_sign5);
		
		// All five buttons share this activity's onClick, which tells them apart by view id.
		button_sign1.setOnClickListener(this);
		button_sign2.setOnClickListener(this);
		button_sign3.setOnClickListener(this);
		button_sign4.setOnClickListener(this);
		button_sign5.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each sign branch builds its own intent that differs only in the state value, so adding a
		// button means adding a case here and a constant above.
		switch (v.getId()) {
		case R.id.button_courseinfo_sign1:
			// Started without a request code, so this screen gets no result when ActivitySign
			// closes.
			Intent intent = new Intent(this, ActivitySign.class);
			intent.putExtra("state", STATE_SIGN0);
			startActivity(intent);
			break;
		case R.id.button_courseinfo_sign2:
			Intent intent2 = new Intent(this, ActivitySign.class);
			intent2.putExtra("state", STATE_SIGN1);
			startActivity(intent2);
			break;
		case R.id.button_courseinfo_sign3:
			Intent intent3 = new Intent(this, ActivitySign.class);
			intent3.putExtra("state", STATE_SIGN2);
			startActivity(intent3);
			break;
		case R.id.button_courseinfo_sign4:
			Intent intent4 = new Intent(this, ActivitySign.class);
			intent4.putExtra("state", STATE_SIGN3);
			startActivity(intent4);
			break;
		case R.id.button_courseinfo_sign5:
			Intent intent5 = new Intent(this, ActivitySign.class);
			intent5.putExtra("state", STATE_SIGN4);
			startActivity(intent5);
			break;
		// This calls finish directly; it has the same effect as keyBack, which this class does not
		// override.
		case R.id.imagebutton_title_back:
			finish();
			break;
		default:
			break;
		}
	}
}
