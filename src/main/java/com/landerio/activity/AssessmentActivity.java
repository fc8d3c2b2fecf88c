/*
 * Shows a menu of three assessment kinds. Each option opens AssessmentDetailsActivity with every
 * extra this screen received, plus a type (0 regular, 1 mid-term, 2 final) and a title. Mid-term
 * and final open only when the "midButton" or "finalButton" extra equals "success"; otherwise a
 * toast explains the term hasn't reached that point.
 */
package com.landerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.utile.ToastUtils;

public class AssessmentActivity extends ActivityBase {

	private Bundle bundle;

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_edu_assessment);
		initTitle();
		bindViews();
		getData();
	}

	private void bindViews() {
		findViewById(R.id.rl_assessment_lesson).setOnClickListener(this);
		findViewById(R.id.rl_assessment_medium).setOnClickListener(this);
		findViewById(R.id.rl_assessment_end).setOnClickListener(this);
	}

	private void initTitle() {
		findViewById(R.id.ll_title_back).setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.assessment));
	}

	private void getData() {
		// The extras are kept so that onClick can copy them into each details Intent.
		bundle = getIntent().getExtras();
	}

	@Override
	public void onClick(View v) {

		// The Intent is built for every click, including back, but it is started only in the
		// branches that open details.
		Intent intent = new Intent(this, AssessmentDetailsActivity.class);
		intent.putExtras(bundle);

		switch (v.getId()) {
		case R.id.rl_assessment_lesson:

			// 平时成绩
			intent.putExtra("type", 0);
			intent.putExtra("title", getString(R.string.assessment_lesson));
			startActivity(intent);
			break;
		case R.id.rl_assessment_medium:
			// Putting the literal first means a missing extra gives false instead of throwing.
			if ("success".equals(bundle.getString("midButton"))) {
				intent.putExtra("type", 1);
				intent.putExtra("title", getString(R.string.assessment_medium));
				startActivity(intent);
			} else {
				ToastUtils.showShortMsg(this, "亲,还没到期中呢~");
			}

			break;
		case R.id.rl_assessment_end:
			if ("success".equals(bundle.getString("finalButton"))) {
				intent.putExtra("type", 2);
				intent.putExtra("title", getString(R.string.assessment_end));
				startActivity(intent);
			} else {
				ToastUtils.showShortMsg(this, "亲,还没到期末呢~");
			}

			break;
		case R.id.ll_title_back:

			finish();
			break;

		default:
			break;
		}

		// Every click is also passed on to ActivityBase after it is handled here.
		super.onClick(v);
	}
}
