/*
 * Drives a loading overlay that must already be in the activity's layout. The constructor finds
 * its text, image and container views by id and starts the frame animation on the image
 * background. show and hide then switch the container between VISIBLE and GONE.
 */
package com.landerio.custom;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerio.R;

/**
 * 自定义Loading
 */
public class FrameLoading {

	private TextView textView;

	private ImageView imageView;

	private LinearLayout linearLayout;

	/**
	 * Must run after the content view is set. The image background must be an AnimationDrawable,
	 * or the cast throws.
	 */
	public FrameLoading(Activity activity){
		textView = (TextView) activity.findViewById(R.id.textview_frame_loading);
		imageView = (ImageView) activity.findViewById(R.id.imageview_frame_loading);
		linearLayout = (LinearLayout) activity.findViewById(R.id.linearlayout_frame_loading);

		// 播放动画
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
	}

	public TextView getTextView() {
		return textView;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void showFrameLoading(){
		if(linearLayout != null){
			linearLayout.setVisibility(LinearLayout.VISIBLE);
		}
	}

	public void hideFrameLoading(){
		if(linearLayout != null){
			// GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
			linearLayout.setVisibility(LinearLayout.GONE);
		}
	}

	public void setMessage(String s){
		if(textView != null){
			textView.setText(s);
		}
	}



}
