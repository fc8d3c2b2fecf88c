/*
 * Sign-in count list screen. Its title is picked from signTitles by the "state" extra, and its
 * list is backed by AdapterSign with only pull-down refresh enabled. This class makes no data
 * request; the refresh and item-click callbacks have empty bodies.
 */
package com.landerio.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.landerio.R;
import com.landerio.adapter.AdapterSign;
import com.landerio.custom.TitleView;
import com.landerio.custom.pulltorefresh.PullToRefreshBase;
import com.landerio.custom.pulltorefresh.PullToRefreshListView;

public class ActivitySign extends ActivityBase implements
        PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener {

    private int state = 0;
    private AdapterSign adapterSign;
    /**
     * Indexed by the "state" extra: 0 expected, 1 signed in, 2 absent, 3 late, 4 leave. A state
     * outside 0–4 throws ArrayIndexOutOfBoundsException in initView.
     */
    private String[] signTitles = new String[]{"应签人数", "签到人数", "缺勤人数", "迟到人数", "请假人数"};

    @Override
    public void initView() {
        setContentView(R.layout.activity_sign);
        // Without a "state" extra, the first title, "应签人数", is shown.
        state = getIntent().getIntExtra("state", 0);
        titleView = new TitleView(this, this);
        titleView.setText(signTitles[state]);
        titleView.isBack(true);
        adapterSign = new AdapterSign(this);
        PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_sign);
        pullToRefreshListView.setPullLoadEnabled(false);
        // Pull-down is enabled, but onPullDownToRefresh does nothing, so pulling only shows the
        // refresh indicator.
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setOnRefreshListener(this);
        ListView listView = pullToRefreshListView.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this);
        listView.setBackgroundResource(0);
        listView.setAdapter(adapterSign);
        listView.setFadingEdgeLength(0);
        listView.setCacheColorHint(0);
        // Together with the transparent selector and zero fade, this removes the list's default
        // dividers and highlight styling.
        listView.setDividerHeight(0);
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

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }
}
