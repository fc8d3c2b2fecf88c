/*
 * Shows the answer-detail screen: it sets the layout and a back-enabled title bar, and the back
 * button simply finishes the activity.
 */
package com.landerio.activity;

import android.view.View;

import com.landerio.R;
import com.landerio.custom.TitleView;

//答题详情
public class ActivitySubjectDetail extends ActivityBase{

	@Override
	public void initView() {
		setContentView(R.layout.activity_subject_detail);
		titleView = new TitleView(this, this);
		titleView.setText("答题详情");
		titleView.isBack(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_title_back:
			finish();
			break;
		}
	}

}
