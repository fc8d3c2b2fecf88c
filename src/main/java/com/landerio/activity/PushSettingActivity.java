/*
 * Shows a paged history of push messages in a pull-to-refresh list and opens a detail screen for a
 * tapped entry. onCreate wires up the list and fetches page 1. Pull-down resets page to 1 and
 * clears the shared list, while pull-up increments page. Both call getData, which posts the
 * request and hands the response body to processData. processData stops both refresh indicators,
 * appends the parsed entries to list, and setAdapter either creates the adapter over that same
 * list or notifies it, so each change to list needs a following setAdapter call.
 */
package com.landerio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.landerio.R;
import com.landerio.custom.TitleView;
import com.landerio.custom.pulltorefresh.PullToRefreshBase;
import com.landerio.custom.pulltorefresh.PullToRefreshListView;
import com.landerio.entity.PushMessage;
import com.landerio.net.JApi;
import com.landerio.utile.GsonUtil;
import com.landerio.utile.NetworkUtil;
import com.landerio.utile.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class PushSettingActivity extends ActivityBase implements PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView lv_push_history;
    /**
     * One-based page number sent with each request; onFailure steps it back when a page after the
     * first fails.
     */
    private int page = 1;
    /**
     * Holds every page loaded so far; the adapter is built over this same instance, so it is
     * cleared and appended in place, never replaced.
     */
    private List<PushMessage.DataEntity> list = new ArrayList<>();
    private PushMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        titleView = new TitleView(this, this);
        titleView.setText("推送历史");
        titleView.isBack(true);
        lv_push_history = (PullToRefreshListView) findViewById(R.id.lv_pust_history);
        // Automatic loading on scroll is off, so the next page is fetched only by an explicit
        // pull-up gesture.
        lv_push_history.setScrollLoadEnabled(false);
        lv_push_history.setPullLoadEnabled(true);
        lv_push_history.setPullRefreshEnabled(true);
        lv_push_history.setOnRefreshListener(this);
        getData();
        lv_push_history.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen gets only the title and content as extras, not the whole
                // entry.
                PushMessage.DataEntity dataEntity = (PushMessage.DataEntity) parent.getAdapter().getItem(position);
                Intent intent = new Intent(PushSettingActivity.this,ActivityPushDetail.class);
                intent.putExtra("title",dataEntity.getMessageTitle());
                intent.putExtra("content",dataEntity.getMessageContent());
                startActivity(intent);
            }
        });
    }

    private void getData() {

        String url = JApi.BASE_URL + "pushMessage.do";
        ArrayMap<String,String> params = new ArrayMap<>();
        // The stored role defaults to "1", so with no saved value the request is tagged student; a
        // value other than "1" or "2" sends no tag at all.
        String role = PreferenceHelper.readString(this,"timetable_login","status","1");
        if("1".equals(role)){
            params.put("tag","student");
        }else if("2".equals(role)){
            params.put("tag","teacher");
        }
        params.put("phone","1");
        params.put("method","getPushMessage");
        // The page goes out as a decimal string, for example page 3 becomes "3".
        params.put("page",page+"");
        NetworkUtil.ajaxPost(this, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.v("response",responseInfo.result);
                processData(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.v("response",s);
                // the page that failed is asked for again by the next pull-up
                if (page > 1) {
                    page--;
                }
                lv_push_history.onPullUpRefreshComplete();
                lv_push_history.onPullDownRefreshComplete();
            }
        });
    }

    private void processData(String result) {
        // Both indicators are stopped whichever gesture started the request, since processData
        // does not know which one it was.
        lv_push_history.onPullUpRefreshComplete();
        lv_push_history.onPullDownRefreshComplete();
        PushMessage pushMessage = GsonUtil.jsonToBean(result, PushMessage.class);
        // Entries are appended, so page 2 follows page 1 in the list; only a pull-down clears the
        // earlier pages.
        list.addAll(pushMessage.getData());
        setAdapter(list);
    }

    private void setAdapter(List<PushMessage.DataEntity> list) {
        // The first call creates the adapter over list and attaches it. Later calls only notify,
        // because the adapter already reads that same list instance.
        if (adapter == null) {
            adapter = new PushMessageAdapter(PushSettingActivity.this, list);
            lv_push_history.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.push_meue, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listListView) {
        // Clearing before fetching and calling setAdapter right away empties the visible rows at
        // once instead of leaving stale rows until the response arrives.
        page = 1;
        list.clear();
        setAdapter(list);
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listListView) {
        // The page is advanced before the request; onFailure undoes the step if the request fails.
        page++;
        getData();
    }

    /**
     * Builds one row per message with its title, content and push time.
     */
    private class PushMessageAdapter extends BaseAdapter {

        private Context context;
        private List<PushMessage.DataEntity> messageList;

        public PushMessageAdapter(Context context, List<PushMessage.DataEntity> list) {
            messageList = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Count and items come from the activity's list, while getView reads messageList; both
            // are the same instance because setAdapter passes list to the constructor.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when offered and a new one is inflated only when
            // convertView is null; the text views are looked up again on each call.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_push_message, null);
            }

            TextView tv_push_title = (TextView) convertView.findViewById(R.id.tv_push_title);
            TextView tv_push_content = (TextView) convertView.findViewById(R.id.tv_push_content);
            TextView tv_push_time = (TextView) convertView.findViewById(R.id.tv_push_time);

            PushMessage.DataEntity dataEntity = messageList.get(position);
            tv_push_title.setText(dataEntity.getMessageTitle());
            tv_push_content.setText(dataEntity.getMessageContent());
            tv_push_time.setText(dataEntity.getPushTime());
            return convertView;
        }

        public void refresh(List<PushMessage.DataEntity> list) {
            messageList.clear();
            messageList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {

        // The back button finishes the screen, and every click is then also passed on to the base
        // class.
        switch (view.getId()){
            case R.id.imagebutton_title_back:
                finish();
                break;
        }
        super.onClick(view);
    }
}
