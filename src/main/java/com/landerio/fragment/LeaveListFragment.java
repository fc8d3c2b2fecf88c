/*
 * Shows the tutor's leave requests in a pull-to-refresh list and opens the leave form for a tapped
 * entry. onActivityCreated sets up the list with an empty adapter and starts a pull-down refresh,
 * which reaches getData through onPullDownToRefresh. getData issues a GET for the tutor's
 * requests, parses the JSON into LeaveInfoDetail items and replaces the adapter contents. Every
 * result path, success, parse error or network failure, ends the refresh indicator.
 */
package com.landerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.landerio.R;
import com.landerio.activity.ActivityCreateLeave;
import com.landerio.adapter.AdapterLeave;
import com.landerio.custom.pulltorefresh.PullToRefreshBase;
import com.landerio.custom.pulltorefresh.PullToRefreshListView;
import com.landerio.entity.EntityUserInfo;
import com.landerio.entity.LeaveInfoDetail;
import com.landerio.net.JApi;
import com.landerio.utile.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    private PullToRefreshListView pullListView;
    private AdapterLeave adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leave_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pullListView = (PullToRefreshListView) getView().findViewById(R.id.leave_listview);
        // Only pull-down is enabled, which is why onPullUpToRefresh does nothing.
        pullListView.setPullLoadEnabled(false);
        pullListView.setOnRefreshListener(this);
        pullListView.setPullRefreshEnabled(true);
        ListView listView = pullListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this);
        List<LeaveInfoDetail> list = new ArrayList<>();

        // The adapter starts empty and is filled only by getData's success path.
        adapter = new AdapterLeave(getActivity(), 1, list);
        listView.setAdapter(adapter);
        listView.setFadingEdgeLength(0);
        listView.setCacheColorHint(0);
        // Starts a pull-down refresh with zero delay, so the list loads when first shown without
        // the user pulling.
        pullListView.doPullRefreshing(true, 0);
    }

    private void getData() {
        EntityUserInfo entityUserInfo = Utils.getUserInfo(getActivity());
        // The tutor's fdyXh from stored user info is appended to the query as is; phone=1 is a
        // fixed parameter.
        String url = JApi.BASE_URL + "TeacherLeaveInfo.do?method=getFdyLeaveInfo&userId=" + entityUserInfo.fdyXh + "&phone=1";
        HttpUtils http = new HttpUtils();
        // A new HttpUtils is created on every refresh, and the callback methods below report back
        // to this fragment's list.
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    List<LeaveInfoDetail> lists = new ArrayList<LeaveInfoDetail>();
                    // The reply must have the shape data.leaveInfoList; getString throws on any
                    // missing field, so one bad item drops the whole batch and the list keeps its
                    // previous contents.
                    JSONArray arrays = new JSONObject(responseInfo.result).getJSONObject("data").getJSONArray("leaveInfoList");
                    for (int i = 0; i < arrays.length(); i++) {
                        JSONObject o = arrays.getJSONObject(i);
                        LeaveInfoDetail info = new LeaveInfoDetail();
                        info.schoolName = o.getString("schoolName");
                        info.subname = o.getString("subname");
                        info.class_time = o.getString("class_time");
                        info.backreason = o.getString("backreason");
                        info.teach = o.getString("teach");
                        info.id = o.getString("id");
                        info.ask_date = o.getString("ask_date");
                        info.flag = o.getString("flag");
                        info.leave_type = o.getString("leave_type");
                        info.details = o.getString("details");
                        info.disciplines = o.getString("disciplines");
                        info.term = o.getString("term");
                        info.student_name = o.getString("student_name");
                        info.coding = o.getString("coding");
                        info.week = o.getString("week");
                        lists.add(info);
                    }
                    // The indicator is stopped before the new items are handed to the adapter.
                    pullListView.onPullDownRefreshComplete();
                    // an empty list clears what an earlier one showed
                    adapter.updata(lists);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // After a parse error only the indicator is reset; the list keeps what it
                    // showed before.
                    pullListView.onPullDownRefreshComplete();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure likewise only stops the indicator, with no message to the
                // user.
                pullListView.onPullDownRefreshComplete();
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is taken from the parent's adapter at that position and passed whole as
        // an extra, so LeaveInfoDetail must be Serializable or Parcelable.
        LeaveInfoDetail info = (LeaveInfoDetail) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActivityCreateLeave.class);
        // The flag tells ActivityCreateLeave it was opened from the tutor's list rather than to
        // create a new request.
        intent.putExtra("tutor", true);
        intent.putExtra("info", info);
        startActivity(intent);
    }
}
