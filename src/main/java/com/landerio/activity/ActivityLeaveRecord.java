/*
 * Shows one term's leave records in a pull-to-refresh list. initView reads the term from the
 * launching intent, wires up the list and adapter, and starts a refresh. The pull-down callback
 * calls loadData, which POSTs the term and user id and turns each entry of data.leaveInfoList into
 * an EntityClazzInfo. It hands that list to the adapter and puts the record count in the title.
 * Tapping a row opens ActivityCreateLeave for a result, and any RESULT_OK reply triggers another
 * refresh, so changes made there reappear in the list.
 */
package com.landerio.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.JVolley;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JStringRequest;
import com.landerio.R;
import com.landerio.adapter.AdapterRecord;
import com.landerio.custom.TitleView;
import com.landerio.custom.pulltorefresh.PullToRefreshBase;
import com.landerio.custom.pulltorefresh.PullToRefreshListView;
import com.landerio.entity.EntityClazzInfo;
import com.landerio.net.JApi;
import com.landerio.utile.LogUtils;
import com.landerio.utile.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLeaveRecord extends ActivityBase implements PullToRefreshBase.OnRefreshListener<ListView>,
	AdapterView.OnItemClickListener {

    /** 请假记录Adapter模型 */
    private AdapterRecord adapterRecord;
    /** 刷新Listview */
    private PullToRefreshListView pullToRefreshListView;
    /** 学期 */
    private String term = "";

    @Override
    public void initView() {
	setContentView(R.layout.activity_record);
	// getStringExtra returns null when the launching intent has no "term" extra, replacing the
	// empty default.
	term = getIntent().getStringExtra("term");
	// 初始化Title控件
	titleView = new TitleView(this, this);
	titleView.setText("请假记录");
	titleView.isBack(true);
	// 取得Adapter模型
	adapterRecord = new AdapterRecord(this);
	adapterRecord.setState(3);
	pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_record);
	pullToRefreshListView.setPullLoadEnabled(false);
	pullToRefreshListView.setOnRefreshListener(this);
	pullToRefreshListView.setPullRefreshEnabled(true);
	ListView listView = pullToRefreshListView.getRefreshableView();
	listView.setSelector(android.R.color.transparent);
	listView.setVerticalScrollBarEnabled(false);
	listView.setOnItemClickListener(this);
	listView.setAdapter(adapterRecord);
	listView.setBackgroundResource(0);
	listView.setFadingEdgeLength(0);
	listView.setCacheColorHint(0);
	// Starts a refresh as soon as the screen is built, without waiting for the user to pull.
	pullToRefreshListView.doPullRefreshing(true, 0);
    }

    /**
     * Only called from onPullDownToRefresh. Both the success and the error listener end the
     * pull-down state, so the spinner stops whether the request succeeds or fails.
     */
    private void loadData() {
	// 请求地址
	String url = JApi.BASE_URL + "LeaveInfo.do";
	JStringRequest jStringRequest = new JStringRequest(JStringRequest.Method.POST, url, new Response.Listener<String>() {
	    @Override
	    public void onResponse(String response) {
		LogUtils.v(response);
		try {
		    JSONObject jSONObject = new JSONObject(response);
		    // A missing "data" object, list or field throws JSONException, which drops the whole
		    // batch and leaves the adapter's previous rows in place.
		    JSONArray jSONArray = jSONObject.getJSONObject("data").getJSONArray("leaveInfoList");
		    ArrayList<EntityClazzInfo> entityClazzInfos = new ArrayList<EntityClazzInfo>();
		    for (int i = 0; i < jSONArray.length(); i++) {
			EntityClazzInfo entityClazzInfo = new EntityClazzInfo();
			JSONObject jsonObject = jSONArray.getJSONObject(i);
			entityClazzInfo.currentTerm = jsonObject.getString("term");
			entityClazzInfo.classSsid = jsonObject.getString("id");
			entityClazzInfo.weekOfterm = jsonObject.getString("week");
			entityClazzInfo.subjectName = jsonObject.getString("subname");
			// Combines week and lesson time into one label, e.g. week "3" and class_time "1-2"
			// give "第3周/1-2".
			entityClazzInfo.classType = "第" + jsonObject.getString("week") + "周/"
				+ jsonObject.getString("class_time");
			entityClazzInfo.dateOfday = jsonObject.getString("ask_date");
			entityClazzInfos.add(entityClazzInfo);
		    }
		    // The title carries the record count, e.g. five entries give "请假记录(5)".
		    titleView.setText("请假记录(" + entityClazzInfos.size() + ")");
		    adapterRecord.setObjs(entityClazzInfos);
		} catch (JSONException e) {
		    e.printStackTrace();
		    Toast.makeText(ActivityLeaveRecord.this, "访问失败，请重试", Toast.LENGTH_SHORT).show();
		}
		// Runs after the catch so the refresh indicator is dismissed even when parsing failed.
		pullToRefreshListView.onPullDownRefreshComplete();
	    }
	}, new Response.ErrorListener() {
	    @Override
	    public void onErrorResponse(VolleyError error) {
		pullToRefreshListView.onPullDownRefreshComplete();
		Toast.makeText(ActivityLeaveRecord.this, "访问失败，请重试", Toast.LENGTH_SHORT).show();
	    }
	});
	jStringRequest.putParams("term", term);
	jStringRequest.putParams("userId", Utils.getUserInfo(this).studId);
	jStringRequest.putParams("method", "getLeaveInfo_phone");
	jStringRequest.putParams("phone", "1");
	JVolley.getInstance(this).addToRequestQueue(jStringRequest, getTAG());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// requestCode is not checked, so any child that returns RESULT_OK reloads the list.
	if (resultCode == Activity.RESULT_OK) {
	    pullToRefreshListView.doPullRefreshing(true, 0);
	}
	super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 方法描述：刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * 方法描述：跳转到创建、修改请假界面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// The row position indexes the adapter's list directly. The record's id is sent on its own
	// under "id" and again inside the entity passed under "entityClazzInfo".
	EntityClazzInfo entityClazzInfo = adapterRecord.getObjs().get(position);
	Intent intent = new Intent(ActivityLeaveRecord.this, ActivityCreateLeave.class);
	intent.putExtra("id", entityClazzInfo.classSsid);
	intent.putExtra("entityClazzInfo", entityClazzInfo);
	startActivityForResult(intent, 1);
    }
}
