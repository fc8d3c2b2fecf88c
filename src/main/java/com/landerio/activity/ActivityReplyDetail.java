/*
 * Shows the per-answer results for one history question. It reads the question id and correct
 * answer from the launching Intent, builds a pull-to-refresh list whose adapter is given that
 * correct answer, and fills it from JApi.checkQuestionResult. Data is requested only on pull-down,
 * and every outcome of getData ends the refresh indicator.
 */
package com.landerio.activity;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.landerio.R;
import com.landerio.adapter.AdapterReplyDetail;
import com.landerio.custom.TitleView;
import com.landerio.custom.pulltorefresh.PullToRefreshBase;
import com.landerio.custom.pulltorefresh.PullToRefreshListView;
import com.landerio.entity.ResultInfo;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.NetworkUtil;
import com.landerio.utile.ToastUtils;

import java.util.ArrayList;

/**答题详情*/
public class ActivityReplyDetail extends ActivityBase implements PullToRefreshBase.OnRefreshListener<ListView> {
	private PullToRefreshListView pullListView;
	private AdapterReplyDetail adapter;
	private String historyId;//查看历史题目id
	private String correctAnswer;//正确答案
	@Override
	public void initView() {
		setContentView(R.layout.activity_reply_detail);
		titleView = new TitleView(this, this);
		titleView.setText("答题详情");
		titleView.isBack(true);
		historyId = getIntent().getStringExtra("historyId");
		// Both extras must be read before initViews, because the adapter is constructed with
		// correctAnswer there.
		correctAnswer = getIntent().getStringExtra("correctAnswer");
		Log.e("ActivityReplyDetial", "correctAnswer:"+correctAnswer);
		initViews();
	}
	
	private void getData() {
		// Without a connection no request is sent, but the pull-down is still completed so the
		// indicator does not stay spinning.
		if(NetworkUtil.isNetworkConnected(this)){
		JApi.getInstance(this).checkQuestionResult(getTAG(), historyId,new OnResponse<ArrayList<ResultInfo>>() {
			@Override
			public void responseOk(ArrayList<ResultInfo> temp) {
				pullListView.onPullDownRefreshComplete();
				adapter.setListData(temp);
				
			}
			
			@Override
			public void responseFail(String msg) {
				ToastUtils.showShortMsg(getApplicationContext(), msg);
				pullListView.onPullDownRefreshComplete();
				
			}
		});
		}else{
			ToastUtils.showShortMsg(getApplicationContext(), "请检查网络连接");
			pullListView.onPullDownRefreshComplete();
		}
	}
	
	private void initViews() {
		pullListView = (PullToRefreshListView) findViewById(R.id.reply_detail_listview);
		pullListView.setPullLoadEnabled(false);
		pullListView.setOnRefreshListener(this);
		pullListView.setPullRefreshEnabled(true);
		ListView listView = pullListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		// The adapter has to exist before doPullRefreshing below, since the response callbacks in
		// getData hand their results to it.
		adapter = new AdapterReplyDetail(this, 1, new ArrayList<ResultInfo>(),correctAnswer);
		listView.setAdapter(adapter);
		listView.setFadingEdgeLength(0);
		listView.setCacheColorHint(0);
		// getData is called only from onPullDownToRefresh, so the first load when the screen opens
		// depends on this refresh reaching that callback.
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
		getData();
		
	}

	/**
	 * Left empty because setPullLoadEnabled(false) turns pull-up loading off for this list.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		
	}

}
