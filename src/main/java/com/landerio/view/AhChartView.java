/*
 * Draws a five-bar chart from an inflated layout. Each bar pairs a RelativeLayout and a View whose
 * layout weights are set together, plus a marker image. init inflates the layout once and caches
 * the fifteen child views, so setPercents and setMyComment only change those cached views.
 * setPercents checks the whole array before writing any weight. setMyComment clears every marker
 * and background through resetAll and then marks exactly one bar.
 */
package com.landerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.landerio.R;

public class AhChartView extends LinearLayout {

	private ImageView iv_chart_1;
	private ImageView iv_chart_2;
	private ImageView iv_chart_3;
	private ImageView iv_chart_4;
	private ImageView iv_chart_5;

	private RelativeLayout rl_chart_1;
	private RelativeLayout rl_chart_2;
	private RelativeLayout rl_chart_3;
	private RelativeLayout rl_chart_4;
	private RelativeLayout rl_chart_5;

	private View view_chart_1;
	private View view_chart_2;
	private View view_chart_3;
	private View view_chart_4;
	private View view_chart_5;

	/**
	 * Root of the inflated layout; every findview lookup searches below it, so it must be set
	 * before those lookups run.
	 */
	private View conventView;

	public AhChartView(Context context) {
		this(context, null);
	}

	public AhChartView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public AhChartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init();
	}

	private void init() {
		// Inflated with no parent and then added as a child, so the chart sits one level inside
		// this LinearLayout.
		conventView = View.inflate(getContext(), R.layout.view_chart_h, null);
		iv_chart_1 = (ImageView) findview(R.id.iv_chart_1);
		iv_chart_2 = (ImageView) findview(R.id.iv_chart_2);
		iv_chart_3 = (ImageView) findview(R.id.iv_chart_3);
		iv_chart_4 = (ImageView) findview(R.id.iv_chart_4);
		iv_chart_5 = (ImageView) findview(R.id.iv_chart_5);

		rl_chart_1 = (RelativeLayout) findview(R.id.rl_chart_1);
		rl_chart_2 = (RelativeLayout) findview(R.id.rl_chart_2);
		rl_chart_3 = (RelativeLayout) findview(R.id.rl_chart_3);
		rl_chart_4 = (RelativeLayout) findview(R.id.rl_chart_4);
		rl_chart_5 = (RelativeLayout) findview(R.id.rl_chart_5);

		view_chart_1 = (View) findview(R.id.view_chart_1);
		view_chart_2 = (View) findview(R.id.view_chart_2);
		view_chart_3 = (View) findview(R.id.view_chart_3);
		view_chart_4 = (View) findview(R.id.view_chart_4);
		view_chart_5 = (View) findview(R.id.view_chart_5);

		addView(conventView);
	}

	/**
	 * Returns Object, so each caller casts to the type it expects; an id absent from the layout
	 * yields null.
	 */
	private Object findview(int res) {
		return conventView.findViewById(res);
	}

	/**
	 * Position is 1-based. For example, 3 shows iv_chart_3 and gives view_chart_3 the highlight
	 * drawable, while 0 or 6 only logs and leaves the current mark unchanged.
	 */
	public void setMyComment(int position) {
		if (position < 1 || position > 5) {
			Log.e("AhChartView", "设置我的评价位置 不合法");
		} else {
			// Clearing first removes the earlier mark, so at most one bar is highlighted.
			resetAll();
			switch (position) {
			case 1:
				iv_chart_1.setVisibility(View.VISIBLE);
				view_chart_1
						.setBackgroundResource(R.drawable.square_blackboard_oraginecontent);

				break;
			case 2:
				iv_chart_2.setVisibility(View.VISIBLE);
				view_chart_2
						.setBackgroundResource(R.drawable.square_blackboard_oraginecontent);

				break;
			case 3:
				iv_chart_3.setVisibility(View.VISIBLE);
				view_chart_3
						.setBackgroundResource(R.drawable.square_blackboard_oraginecontent);

				break;
			case 4:
				iv_chart_4.setVisibility(View.VISIBLE);
				view_chart_4
						.setBackgroundResource(R.drawable.square_blackboard_oraginecontent);

				break;
			case 5:
				iv_chart_5.setVisibility(View.VISIBLE);
				view_chart_5
						.setBackgroundResource(R.drawable.square_blackboard_oraginecontent);

				break;

			default:
				break;
			}
		}
	}

	/**
	 * INVISIBLE keeps each marker's space, so hiding markers does not shift the bars.
	 */
	private void resetAll() {
		iv_chart_1.setVisibility(View.INVISIBLE);
		iv_chart_2.setVisibility(View.INVISIBLE);
		iv_chart_3.setVisibility(View.INVISIBLE);
		iv_chart_4.setVisibility(View.INVISIBLE);
		iv_chart_5.setVisibility(View.INVISIBLE);

		view_chart_1
				.setBackgroundResource(R.drawable.square_blackboard_writecontent);
		view_chart_2
				.setBackgroundResource(R.drawable.square_blackboard_writecontent);
		view_chart_3
				.setBackgroundResource(R.drawable.square_blackboard_writecontent);
		view_chart_4
				.setBackgroundResource(R.drawable.square_blackboard_writecontent);
		view_chart_5
				.setBackgroundResource(R.drawable.square_blackboard_writecontent);

	}

	/**
	 * Expects five values from 0 to 100. Bar i's View gets weight p and its RelativeLayout gets
	 * 120 - p, so each pair adds up to 120. For example, p = 30 gives 30 and 90, and p = 0 gives
	 * the RelativeLayout all 120.
	 */
	public void setPercents(int[] percents) {
		// Any length but the five bars' is logged and changes no bar, like a bad value below.
		if (percents.length != 5) {
			Log.e("AhChartView", "设置百分比数组数量错误");
			return;
		}
		for (int i = 0; i < percents.length; i++) {
			// The logged index is zero-based: percents[2] = 150 is reported as 2, which is the
			// third bar.
			if (percents[i] < 0 || percents[i] > 100) {
				Log.e("AhChartView", "设置第" + i + "百分比不合法");
				return;
			}
		}
		((LinearLayout.LayoutParams) rl_chart_1.getLayoutParams()).weight = (120 - percents[0]);
		((LinearLayout.LayoutParams) rl_chart_2.getLayoutParams()).weight = (120 - percents[1]);
		((LinearLayout.LayoutParams) rl_chart_3.getLayoutParams()).weight = (120 - percents[2]);
		((LinearLayout.LayoutParams) rl_chart_4.getLayoutParams()).weight = (120 - percents[3]);
		((LinearLayout.LayoutParams) rl_chart_5.getLayoutParams()).weight = (120 - percents[4]);

		((LinearLayout.LayoutParams) view_chart_1.getLayoutParams()).weight = percents[0];
		((LinearLayout.LayoutParams) view_chart_2.getLayoutParams()).weight = percents[1];
		((LinearLayout.LayoutParams) view_chart_3.getLayoutParams()).weight = percents[2];
		((LinearLayout.LayoutParams) view_chart_4.getLayoutParams()).weight = percents[3];
		((LinearLayout.LayoutParams) view_chart_5.getLayoutParams()).weight = percents[4];

	}

}
