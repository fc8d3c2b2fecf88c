/*
 * Lists the signed-in student's attendance records of one kind: absent, late or leave. The "state"
 * extra sets the title and the adapter's state, which later acts as the filter. A pull-down
 * refresh runs on opening and after returning from any started screen. It fetches ClazzInfo for
 * the user's studId, and onRecordResponse keeps only entries whose signType equals that state as
 * text. In leave mode, tapping an entry opens ActivityCreateLeave for a result.
 */
package com.landerio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.landerio.R;
import com.landerio.adapter.AdapterRecord;
import com.landerio.custom.TitleView;
import com.landerio.custom.pulltorefresh.PullToRefreshBase;
import com.landerio.custom.pulltorefresh.PullToRefreshListView;
import com.landerio.entity.EntityClazzInfo;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.Utils;

import java.util.ArrayList;

/**
 * 签到记录
 */
public class ActivityRecord extends ActivityBase implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener{

    private AdapterRecord adapterRecord;
    /**
     * Holds one of the STATE_RECORD_* values; these numbers are compared as text with each entry's
     * signType.
     */
    private int state;// 缺勤 迟到 请假
    public static final int STATE_RECORD_ABSENT = 0;
    public static final int STATE_RECORD_LATE = 2;
    public static final int STATE_RECORD_LEAVE = 3;
    private PullToRefreshListView pullToRefreshListView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_record);
        // Without a "state" extra the screen shows late records.
        state = getIntent().getIntExtra("state", STATE_RECORD_LATE);
        titleView = new TitleView(this, this);
        // The title is the record kind followed by the "r" extra in parentheses, e.g. "迟到记录(3)"
        // when r is "3".
        titleView.setText(getTitles(state)+"("+getIntent().getStringExtra("r")+")");
        titleView.isBack(true);
        adapterRecord = new AdapterRecord(this);
        adapterRecord.setState(state);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_record);
        // Only pull-down refresh is enabled, which matches the empty onPullUpToRefresh below.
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
        //首次进入自动刷新
        pullToRefreshListView.doPullRefreshing(true,0);
    }

    /**
     * A type outside the three constants yields "" as the title.
     */
    public String getTitles(int type) {
        String temp = "";
        switch (type) {
            case STATE_RECORD_ABSENT:
                temp = "缺勤记录";
                break;
            case STATE_RECORD_LATE:
                temp = "迟到记录";
                break;
            case STATE_RECORD_LEAVE:
                temp = "请假记录";
                break;
        }
        return temp;
    }

    //过滤指定状态的数据
    private ArrayList<EntityClazzInfo> filterData(ArrayList<EntityClazzInfo> entityClazzInfos){
        ArrayList<EntityClazzInfo> temp = new ArrayList<EntityClazzInfo>();
        EntityClazzInfo entityClazzInfo;
        for (int i=0;i<entityClazzInfos.size();i++){
            entityClazzInfo = entityClazzInfos.get(i);
            // The adapter's state is converted to text and compared with signType; for example,
            // state 2 keeps entries whose signType is "2". An entry with a null signType is
            // dropped.
            if(String.valueOf(adapterRecord.getState()).equals(entityClazzInfo.signType)){
                temp.add(entityClazzInfo);
            }
        }
        return temp;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a started screen reloads the list, whatever the request or result code.
        pullToRefreshListView.doPullRefreshing(true,0);
    }

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        adapterRecord.pullDown();
        // The request uses the stored user's studId; the response is filtered by onRecordResponse.
        JApi.getInstance(this).ClazzInfo(getTAG(), Utils.getUserInfo(ActivityRecord.this).studId,"1", new onRecordResponse());
    }

    //上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only leave records are tappable; position indexes the adapter's current list directly.
        if(adapterRecord.getState() == ActivityRecord.STATE_RECORD_LEAVE){
            EntityClazzInfo entityClazzInfo = adapterRecord.getObjs().get(position);
            Intent intent = new Intent(ActivityRecord.this,ActivityCreateLeave.class);
            intent.putExtra("entityClazzInfo",entityClazzInfo);
            // Request code 1; onActivityResult reloads the list when this screen returns.
            startActivityForResult(intent, 1);
        }
    }

    class onRecordResponse implements OnResponse<ArrayList<EntityClazzInfo>>{

        @Override
        public void responseOk(ArrayList<EntityClazzInfo> temp) {
            // The adapter's list is replaced by the filtered result, and both branches end the
            // refresh so the indicator stops.
            adapterRecord.setObjs(filterData(temp));
            adapterRecord.notifyDataSetChanged();
            pullToRefreshListView.onPullDownRefreshComplete();
        }

        @Override
        public void responseFail(String msg) {
            Toast.makeText(ActivityRecord.this,"数据查询失败，请重试",Toast.LENGTH_SHORT).show();
            pullToRefreshListView.onPullDownRefreshComplete();
        }
    }
}
