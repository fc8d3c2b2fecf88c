/*
 * Shows a pull-to-refresh list of ten fixed question labels through AdapterSubjectList. Only
 * pull-down refresh is enabled, and its handler ends the refresh at once without loading anything,
 * so the list never changes. initView starts one refresh as soon as the screen is set up. Item
 * taps and pull-up do nothing.
 */
package com.landerio.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.landerio.R;
import com.landerio.adapter.AdapterSubjectList;
import com.landerio.custom.TitleView;
import com.landerio.custom.pulltorefresh.PullToRefreshBase;
import com.landerio.custom.pulltorefresh.PullToRefreshListView;

//答题情况
public class ActivitySubjectList extends ActivityBase implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener{
	/**
	 * These ten hard-coded labels are the whole data source of the list.
	 */
	private String array[]=new String[]{"题目一","题目二","题目三","题目四","题目五","题目六","题目七","题目八","题目九","题目十"};
	private PullToRefreshListView pullListView;
	private AdapterSubjectList adapter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_subject_list);
		titleView = new TitleView(this, this);
		titleView.setText("答题情况");
		titleView.isBack(true);
		pullListView = (PullToRefreshListView)findViewById(R.id.sbject_listview);
		// Pull-up loading is switched off; only pull-down refresh is active.
		pullListView.setPullLoadEnabled(false);
		pullListView.setOnRefreshListener(this);
		pullListView.setPullRefreshEnabled(true);
		ListView mListView=pullListView.getRefreshableView();
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setOnItemClickListener(this);
		adapter = new AdapterSubjectList(this,1,array);
		mListView.setAdapter(adapter);
		mListView.setFadingEdgeLength(0);
		mListView.setCacheColorHint(0);
		
		// Starts a pull-down refresh right after setup, with no delay (0).
		pullListView.doPullRefreshing(true, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_title_back:
			finish();
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// Marks the refresh finished straight away; no data is reloaded here.
		pullListView.onPullDownRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
