/*
 * Pages through the user's history questions for one subject. Pull-down requests page 0 and passes
 * the reply to setListData, while pull-up requests the next page and passes it to addListData. The
 * shared state flag tells getData and its response callbacks which kind of refresh is running, and
 * each callback ends the matching refresh indicator. The user name comes from JApplication and the
 * subject id from the launching Intent.
 */
package com.landerio.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.landerio.JApplication;
import com.landerio.R;
import com.landerio.adapter.AdapterSubjectList;
import com.landerio.custom.TitleView;
import com.landerio.custom.pulltorefresh.PullToRefreshBase;
import com.landerio.custom.pulltorefresh.PullToRefreshListView;
import com.landerio.entity.QustInfoBean;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.NetworkUtil;
import com.landerio.utile.ToastUtils;

import java.util.ArrayList;

/**查看历史题目*/
public class ActivitySubjectListHistory extends ActivityBase implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener{
	private PullToRefreshListView pullListView;
	private AdapterSubjectList adapter;
	private String subjectId ;
	/**
	 * Zero-based page number, sent to getQuestionHistory as a string.
	 */
	private int page = 0;// 发送的页码
	/**
	 * Read inside the response callbacks when the reply arrives, not captured when the request is
	 * sent.
	 */
	private boolean state = true;//true 表示下拉刷新，false 上拉刷新
	private String username = "";
	@Override
	public void initView() {
		setContentView(R.layout.activity_subject_list_history);
		titleView = new TitleView(this, this);
		titleView.setText("历史记录");
		titleView.isBack(true);
		username = JApplication.getInstance().getUserName();
		subjectId = getIntent().getStringExtra("subjectId");
		Log.e("ActivitySubjectListHistory", "subjectId:"+subjectId);
		pullListView = (PullToRefreshListView) findViewById(R.id.sbject_history_listview);
		pullListView.setPullLoadEnabled(true);
		pullListView.setOnRefreshListener(this);
		pullListView.setPullRefreshEnabled(true);
		ListView listView = pullListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnItemClickListener(this);
		adapter = new AdapterSubjectList(this, 1, new ArrayList<QustInfoBean>(),subjectId,true);
		listView.setAdapter(adapter);
		listView.setFadingEdgeLength(0);
		listView.setCacheColorHint(0);
		// getData is reached only from the refresh callbacks, so the first page is loaded through
		// this programmatic pull-down.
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With no connection, the pull-down is completed at once and state and page are left
		// unchanged.
		if(NetworkUtil.isNetworkConnected(this)){
		state = true;// 下拉刷新
		getData();
		}else{
			ToastUtils.showShortMsg(getApplicationContext(), "请检查网络连接");
			pullListView.onPullDownRefreshComplete();
		}
		
	}

	private void getData() {
		Log.e("ActivitySubjectList", "teacherId:"+username);
		if (state) {// 下拉刷新
			// A pull-down always restarts at page 0, so after pages 0 to 2 have been loaded, the
			// next refresh asks for page 0 again.
			page = 0;
		} else {// 上拉加载
			// page is advanced before the request and rolled back if it fails, so the next pull-up
			// asks for the same page again.
			page++;
		}
		//查看历史记录
		JApi.getInstance(this).getQuestionHistory(getTAG(), username, subjectId, String.valueOf(page), new OnResponse<ArrayList<QustInfoBean>>() {
			@Override
			public void responseOk(ArrayList<QustInfoBean> temp) {
				if (state) {
					pullListView.onPullDownRefreshComplete();
					adapter.setListData(temp);
				} else {
					adapter.addListData(temp);
					pullListView.onPullUpRefreshComplete();
				}
				
			}
			@Override
			public void responseFail(String msg) {
				ToastUtils.showShortMsg(getApplicationContext(), msg);
				if (state) {
					pullListView.onPullDownRefreshComplete();
				} else {
					page--;
					pullListView.onPullUpRefreshComplete();
				}
			}
		});
		
		
		
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The flag is set before getData so that the page is advanced and the reply is handled by
		// the pull-up branch.
		state = false;// 上拉加载
		getData();
		
	}

}
