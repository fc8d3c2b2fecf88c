/*
 * Shows a static about screen with a titled back bar; a click on the back button finishes the
 * activity.
 */
package com.landerio.activity;

import android.view.View;

import com.landerio.R;
import com.landerio.custom.TitleView;

public class ActivityAbout extends ActivityBase {
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_about);
		
		titleView = new TitleView(this, this);
		titleView.setText("关于我们");
		titleView.isBack(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_title_back:
			finish();
			break;

		default:
			break;
		}
	}
	
}
