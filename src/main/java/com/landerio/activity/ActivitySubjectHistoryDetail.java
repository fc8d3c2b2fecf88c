/*
 * Displays one history question passed in as a serialized QustInfoBean: its number, text, time,
 * optional image and its options laid out two per row. The question id and correct answer are kept
 * in fields so the detail button can forward them to ActivityReplyDetail. The option rows are
 * built in code inside lyContainer, so initViews must run before the bean is read.
 */
package com.landerio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.landerio.R;
import com.landerio.custom.TitleView;
import com.landerio.entity.QustInfoBean;
import com.landerio.utile.DensityUtil;

public class ActivitySubjectHistoryDetail extends ActivityBase {
	private TextView tvSequence;// 序号
	private TextView tvContent;// 题目
	private TextView tvTime;// 时间
	private ImageView iv;// 题目图片
	private Button btnDetail;// 查看答题详情
	private int width;
	private LinearLayout lyContainer;

	private String historyId = "";// 历史id 即题目id
	private String correctAnswer = "";// 正确答案

	@Override
	public void initView() {
		setContentView(R.layout.activity_subject_history_detail);
		titleView = new TitleView(this, this);
		titleView.setText("答题详情");
		titleView.isBack(true);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width in pixels, used below to size each option column.
		width = dm.widthPixels;
		initViews();

		QustInfoBean bean = (QustInfoBean) getIntent().getSerializableExtra(
				"bean");
		if (bean != null) {
			// If no bean is passed, these stay empty strings and are still forwarded by the detail
			// button.
			historyId = bean.id + "";
			correctAnswer = bean.correctAnswer;
			int p = getIntent().getIntExtra("position", 0);
			// position is zero-based, so position 0 is shown as question 1.
			tvSequence.setText("题目" + (p + 1) + "：");
			tvContent.setText(bean.content);
			tvTime.setText(bean.times);
			String url = bean.url;
			// A null or empty url hides the image with GONE, so it takes no layout space.
			if (url != null && !"".equals(url)) {
				iv.setVisibility(View.VISIBLE);
				BitmapUtils bitmapUtils = new BitmapUtils(this);
				bitmapUtils.display(iv, url);
			} else {
				iv.setVisibility(View.GONE);
			}
			String[] array = bean.options.split("##");
			if (array != null && array.length > 0) {
				// Letters follow the option order: (char)(0 + 65) is 'A', index 1 gives 'B', and
				// so on.
				char[] charArray = new char[array.length];
				for (int i = 0; i < charArray.length; i++) {
					charArray[i] = (char) (i + 65);
				}

				// k counts the options already in the current row. A new horizontal row is started
				// whenever k is 0, and k is reset after the second option, so 3 options give rows
				// [A, B] and [C].
				int k = 0;
				LinearLayout ly = null;
				LinearLayout.LayoutParams parentLp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				parentLp.topMargin = DensityUtil.dip2px(this, 20);
				for (int i = 0; i < array.length; i++) {
					if (k == 0) {
						ly = new LinearLayout(this);
						ly.setLayoutParams(parentLp);
						ly.setOrientation(LinearLayout.HORIZONTAL);
						lyContainer.addView(ly);
					}
					k++;
					TextView tv = new TextView(this);
					// Two columns share the width left after 50dp of spacing. With width 1080 and
					// dip2px(this, 50) returning 150, each column is (1080 - 150) / 2 = 465 px.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							(width - DensityUtil.dip2px(this, 50)) / 2,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					if (k % 2 == 0) {
						// Only the second option in a row gets the 10dp gap that separates it from
						// the first.
						lp.leftMargin = DensityUtil.dip2px(this, 10);
					}
					tv.setLayoutParams(lp);
					tv.setTextSize(16);
					tv.setTextColor(Color.parseColor("#000000"));
					tv.setSingleLine(false);
					StringBuilder builder = new StringBuilder();
					builder.append(charArray[i]).append(".").append(array[i]);
					tv.setText(builder.toString());
					ly.addView(tv);
					if (k == 2) {
						k = 0;
					}
				}
			}
		}
		btnDetail.setOnClickListener(this);
	}

	private void initViews() {
		tvSequence = (TextView) findViewById(R.id.s_detail_tv_sequence);
		tvContent = (TextView) findViewById(R.id.s_detail_tv_content);
		tvTime = (TextView) findViewById(R.id.s_detail_tv_time);
		iv = (ImageView) findViewById(R.id.s_detail_iv);
		btnDetail = (Button) findViewById(R.id.s_detail_btn_history_detial);
		lyContainer = (LinearLayout) findViewById(R.id.subject_ly_container);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.s_detail_btn_history_detial:
			goReplyDetailActivity();
			break;
		case R.id.imagebutton_title_back:
			finish();
			break;
		}
	}

	private void goReplyDetailActivity() {
		Intent intent = new Intent(this, ActivityReplyDetail.class);
		intent.putExtra("historyId", historyId);
		intent.putExtra("correctAnswer", correctAnswer);
		startActivity(intent);
	}

}
