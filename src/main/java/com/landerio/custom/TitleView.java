/*
 * Wraps title bar views that must already be in the activity's layout. The constructor finds the
 * title text and the back, setting and calendar buttons by id, and sends all four clicks to one
 * listener, which has to tell them apart by view id. The is methods switch a button between
 * VISIBLE and INVISIBLE, so a hidden button still keeps its space.
 */
package com.landerio.custom;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.landerio.R;

public class TitleView {

	private TextView textView_title;

	private ImageButton imageButton_back;

	private ImageButton imageButton_setting;

	private ImageButton imageButton_calender;

	/**
	 * If any of the four views is missing, setting its listener throws here.
	 */
	public TitleView(Activity activity, View.OnClickListener onClickListener){
		textView_title = (TextView) activity.findViewById(R.id.textview_title);
		imageButton_back = (ImageButton) activity.findViewById(R.id.imagebutton_title_back);
		imageButton_setting = (ImageButton) activity.findViewById(R.id.imagebutton_title_setting);
		imageButton_calender = (ImageButton) activity.findViewById(R.id.imagebutton_title_calender);

		textView_title.setOnClickListener(onClickListener);
		imageButton_back.setOnClickListener(onClickListener);
		imageButton_setting.setOnClickListener(onClickListener);
		imageButton_calender.setOnClickListener(onClickListener);
	}

	public TextView getTextView_title() {
		return textView_title;
	}

	public void setText(String s){
		if(textView_title != null){
			textView_title.setText(s);
		}
	}

	public void isBack(boolean isShow){
		if(imageButton_back != null){
			imageButton_back.setVisibility(isShow ? ImageButton.VISIBLE : ImageButton.INVISIBLE);
		}
	}

	public void isCalender(boolean isShow){
		if(imageButton_calender != null){
			imageButton_calender.setVisibility(isShow ? ImageButton.VISIBLE : ImageButton.INVISIBLE);
		}
	}

	public void isSetting(boolean isShow){
		if(imageButton_setting != null){
			imageButton_setting.setVisibility(isShow ? ImageButton.VISIBLE : ImageButton.INVISIBLE);
		}
	}
}
