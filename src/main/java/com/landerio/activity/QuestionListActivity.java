/*
 * Shows the answers to one class's questions in a pull-to-refresh list and opens a detail screen
 * for a tapped question. onCreate reads the user id and class id, wires up the list, then calls
 * getData, which sends a GET request with those values. Its callback passes the body to
 * processData, which stores the parsed bean in questionBean and binds its data through setAdapter.
 * The item click handler reads questionBean, so a click only works after a non-empty response has
 * been parsed. Returning from the detail screen starts a pull-down refresh, which runs the request
 * again.
 */
package com.landerio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.landerio.R;
import com.landerio.adapter.QuestionListAdapter;
import com.landerio.custom.pulltorefresh.PullToRefreshBase;
import com.landerio.custom.pulltorefresh.PullToRefreshListView;
import com.landerio.entity.EntityUserInfo;
import com.landerio.entity.QuestionBean;
import com.landerio.net.JApi;
import com.landerio.utile.GsonUtil;
import com.landerio.utile.LogUtils;
import com.landerio.utile.NetworkUtil;
import com.landerio.utile.PreferenceHelper;
import com.landerio.utile.ToastUtils;
import com.landerio.utile.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuestionListActivity extends Activity implements PullToRefreshBase.OnRefreshListener<ListView>,
        View.OnClickListener {
    /**
     * Request code for the question detail screen; onActivityResult matches it to start a refresh.
     */
    private static final int QUSETION = 0;
    private QuestionListAdapter adapter;
    private ArrayList<QuestionBean> list;
    private PullToRefreshListView listView;
    private String className;
    private String classId;
    /**
     * Last parsed response whose data list was non-empty; it stays null until then, and both the
     * click handler and setAdapter read it.
     */
    private QuestionBean questionBean;
    /**
     * Sent as studentId; it stays empty when the stored login status is neither "1" nor "2".
     */
    String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        // initData must run before getData, because the request reads uid and classId.
        initData();
        initTitle();
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_question_list);
        listView.setScrollLoadEnabled(false);
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(true);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the tapped row's fields from questionBean's data list, at the clicked
                // position, into extras for the detail screen.
                Intent intent = new Intent(QuestionListActivity.this, QuestionActivity.class);
                intent.putExtra("status", questionBean.getData().get(position).getStatus());
                intent.putExtra("rightAnswer", questionBean.getData().get(position).getCorrectAnswer());
                intent.putExtra("myAnswer", questionBean.getData().get(position).getYourAnswer());
                intent.putExtra("options", questionBean.getData().get(position).getOptions());
                intent.putExtra("imgUrl", questionBean.getData().get(position).getUrl());
                intent.putExtra("question", questionBean.getData().get(position).getContent());
                intent.putExtra("questionId", questionBean.getData().get(position).getQuestionId());
                // Started for a result so that any return, whatever its result code, triggers a
                // refresh in onActivityResult.
                QuestionListActivity.this.startActivityForResult(intent, QUSETION);
            }
        });
        getData();
    }

    private void initData() {
        // Resets the stored questionNum value to 0 each time this screen is created.
        PreferenceHelper.write(QuestionListActivity.this, "QUESTION_NUM", "questionNum",
                0);
        // The stored login status defaults to "1", so a missing value treats the user as a student
        // and sends studId.
        String category = PreferenceHelper.readString(this, "timetable_login", "status", "1");
        EntityUserInfo entityUserInfo = Utils.getUserInfo(QuestionListActivity.this);
        if ("1".equals(category)) {
            uid = entityUserInfo.studId;
        } else if ("2".equals(category)) {
            uid = entityUserInfo.techerId;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra becomes an empty string, so classId is then sent to the server as
            // "".
            className = intent.hasExtra("className") ? intent.getStringExtra("className") : "";
            classId = intent.hasExtra("classId") ? intent.getStringExtra("classId") : "";
        }
    }

    private void initTitle() {
        findViewById(R.id.ll_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("课堂互动");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData();
    }

    /**
     * Pull-up loads nothing here; it only ends both indicators so the list does not stay in its
     * loading state.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        listView.onPullUpRefreshComplete();
        listView.onPullDownRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
        }
    }

    /**
     * Always asks for page "0", so each refresh fetches the same first page, and processData
     * replaces the list with it.
     */
    private void getData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("method", "getAnswerByClassId");
        params.put("studentId", uid);
        params.put("currentpage", "0");
        params.put("classId", classId);
        params.put("phone", "1");
        NetworkUtil.ajaxGet(QuestionListActivity.this, JApi.BASE_URL + "questionAnswer.do", params, true, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Parse first, then stop the indicators.
                processData(responseInfo.result);
                LogUtils.e(responseInfo.result);
                listView.onPullUpRefreshComplete();
                listView.onPullDownRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Both indicators are ended on failure, whichever gesture started the request, and
                // the previous list stays on screen.
                listView.onPullUpRefreshComplete();
                listView.onPullDownRefreshComplete();
                ToastUtils.showShortMsg(QuestionListActivity.this, "访问失败，请重试");
            }
        });
    }

    private void processData(String responseInfo) {
        try {
            // A parse error leaves the previous list, and the questionBean it shows, on screen.
            QuestionBean parsed = GsonUtil.jsonToBean(responseInfo, QuestionBean.class);
            // An empty or null data list hides the list view; a later non-empty result shows it
            // again.
            if (parsed.getData() == null || parsed.getData().size() < 1) {
                listView.setVisibility(View.GONE);
            } else {
                // questionBean only changes on a non-empty result, so the click handler keeps
                // reading the last non-empty data even while the list is hidden.
                questionBean = parsed;
                listView.setVisibility(View.VISIBLE);
                setAdapter(questionBean.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case QUSETION:
                // Any return from the question screen starts a pull-down refresh with a delay of
                // 0, whatever resultCode and data hold.
                listView.doPullRefreshing(true, 0);
                break;
        }
    }

    /**
     * The first call builds the adapter from questionBean's data, which processData has just set
     * to this same list; later calls pass the new list to the adapter's refresh.
     */
    public void setAdapter(List<QuestionBean.DataEntity> list) {
        if (adapter == null) {
            adapter = new QuestionListAdapter(this, questionBean.getData());
            listView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.refresh(list);
        }
    }
}
