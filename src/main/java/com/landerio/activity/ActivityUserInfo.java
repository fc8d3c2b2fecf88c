/*
 * Shows the logged-in user's profile. loadData reads the login category from the "timetable_login"
 * preference "status" and picks which EntityUserInfo fields fill the number, name and phone views.
 * "2" selects the teacher fields, "1" the student fields, and any other value the counsellor
 * fields. Tapping the phone row opens ActivityPhoneRetrieve for a result, and a RESULT_OK reply
 * reruns loadData so the new phone number shows.
 */
package com.landerio.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.custom.TitleView;
import com.landerio.entity.EntityUserInfo;
import com.landerio.utile.LogUtils;
import com.landerio.utile.PreferenceHelper;
import com.landerio.utile.Utils;

public class ActivityUserInfo extends ActivityBase {
	private TextView textView_idcard,textView_uname,textView_number;
	private TextView textView_phone,textView_number_key;
	@Override
	public void initView() {
		setContentView(R.layout.activity_userinfo);
		titleView=new TitleView(this, this);
		titleView.setText("个人信息");
		titleView.isBack(true);
		
		textView_number_key=(TextView)findViewById(R.id.textview_userinfo_number_key);
		textView_idcard=(TextView)findViewById(R.id.textview_userinfo_idcard);
		textView_number=(TextView)findViewById(R.id.textview_userinfo_number);
		textView_uname=(TextView)findViewById(R.id.textview_userinfo_uname);
		textView_phone=(TextView)findViewById(R.id.textview_userinfo_phone);
		
		LinearLayout linearLayout_phone=(LinearLayout)findViewById(R.id.linearlayout_userinfo_phone);
		linearLayout_phone.setOnClickListener(this);
		
		loadData();
	}

	private void loadData(){
		// A missing preference defaults to "1", so the screen then shows the student fields.
		String category=PreferenceHelper.readString(this, "timetable_login", "status", "1");
		EntityUserInfo userInfo=Utils.getUserInfo(this);
		if("2".equals(category)){//老师
			// The trailing spaces pad the label to line up with the other rows.
			textView_number_key.setText("工号        ");
			textView_number.setText(userInfo.techerId);
			textView_uname.setText(userInfo.techer_name);
			textView_phone.setText(userInfo.phone);
		}
		else if("1".equals(category)){//学生
			textView_number_key.setText("学号        ");
			textView_number.setText(userInfo.studId);
			textView_uname.setText(userInfo.student_name);
			textView_phone.setText(userInfo.phone);
		}
		else{//辅导员
			textView_number_key.setText("工号        ");
			textView_number.setText(userInfo.fdyXh);
			textView_uname.setText(userInfo.fdyXm);
			// For a counsellor, an empty phone falls back to fdySjh; for example, phone "" with
			// fdySjh set shows fdySjh.
			textView_phone.setText(TextUtils.isEmpty(userInfo.phone)?userInfo.fdySjh:userInfo.phone);
		}
		
		// The id card number is shown for every category.
		textView_idcard.setText(userInfo.sfzh);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_title_back:
			finish();
			break;
		case R.id.linearlayout_userinfo_phone:
			Intent intent=new Intent(this, ActivityPhoneRetrieve.class);
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, so any child returning RESULT_OK triggers a reload, whatever
		// the request code.
		switch (resultCode) {
		case RESULT_OK:
			LogUtils.v("RESULT_OK");
			loadData();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
