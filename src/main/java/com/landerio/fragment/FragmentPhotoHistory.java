/*
 * Shows a pull-to-refresh list of EntitySub records fetched for the cached techerId, and opens
 * ActivityClassInfo for a tapped record. onCreateView builds the list around an AdapterSub and
 * starts a pull-down refresh at once. The pull-down callback runs loadData, which checks the
 * network and the id before calling JApi.PZSign. It stops the refresh indicator on every path. A
 * tap copies the record into an EntityWeek.DayClass and sends it with the host's current week and
 * term.
 */
package com.landerio.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.landerio.R;
import com.landerio.activity.ActivityClassInfo;
import com.landerio.activity.ActivityMain;
import com.landerio.adapter.AdapterSub;
import com.landerio.custom.pulltorefresh.PullToRefreshBase;
import com.landerio.custom.pulltorefresh.PullToRefreshListView;
import com.landerio.entity.EntitySub;
import com.landerio.entity.EntityWeek;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.Utils;

import java.util.ArrayList;

public class FragmentPhotoHistory extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView pullToRefreshListView;
    private AdapterSub adapterSub;
    private ActivityMain activityMain;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView=inflater.inflate(R.layout.fragment_photo_history,container,false);
        adapterSub=new AdapterSub(getActivity());
        pullToRefreshListView=(PullToRefreshListView)contentView.findViewById(R.id.pulltorefresh_photo_history);
        // Only pull-down is used; pull-up loading is switched off and its callback is empty.
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setPullRefreshEnabled(true);
        ListView listView=pullToRefreshListView.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
        listView.setVerticalScrollBarEnabled(false);
        // An empty ColorDrawable hides the divider lines; setDividerHeight must come after
        // setDivider, which resets the height from the drawable, to keep 15 px gaps.
        listView.setDivider(new ColorDrawable());
        listView.setOnItemClickListener(this);
        listView.setBackgroundResource(0);
        listView.setAdapter(adapterSub);
        listView.setFadingEdgeLength(0);
        listView.setCacheColorHint(0);
        listView.setDividerHeight(15);
        // Assumes the host is ActivityMain; loadData and onItemClick both rely on this reference.
        activityMain=(ActivityMain)getActivity();
        // Starts the first load as soon as the view is built, with no user pull.
        pullToRefreshListView.doPullRefreshing(true, 0);
        return contentView;
    }

    private void loadData(){
        // With no activity or no available network, the indicator is just stopped and the list
        // keeps its current items.
        if(isNetworkConnected(activityMain)){
            final String techerId = Utils.getUserInfo(getActivity()).techerId;
            // When techerId is empty no request is sent, and the indicator is stopped right away.
            if(!"".equals(techerId)){
                // The adapter gets the returned list only on success; a failure leaves the old
                // items and only ends the refresh.
                JApi.getInstance(getActivity()).PZSign(((ActivityMain) getActivity()).getTAG(), Utils.getUserInfo(getActivity()).techerId, new OnResponse<ArrayList<EntitySub>>() {
                    @Override
                    public void responseOk(ArrayList<EntitySub> temp) {
                        adapterSub.setObjs(temp);
                        pullToRefreshListView.onPullDownRefreshComplete();
                    }

                    @Override
                    public void responseFail(String msg) {
                        pullToRefreshListView.onPullDownRefreshComplete();
                    }
                });
            }else{
                pullToRefreshListView.onPullDownRefreshComplete();
            }
        }else{
            pullToRefreshListView.onPullDownRefreshComplete();
        }
    }

    /**
     * Returns true only when a context is given and the active network reports itself available.
     * No active network gives false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as the index into the adapter's list.
        EntitySub entitySub= adapterSub.getObjs().get(position);
        // subject_time becomes classType, subject_id becomes classId, kcm becomes subjectName and
        // dd becomes classRoom; other DayClass fields stay at their defaults.
        EntityWeek.DayClass dayClass=new EntityWeek.DayClass();
        dayClass.classType=entitySub.subject_time;
        dayClass.classId=entitySub.subject_id;
        dayClass.subjectName=entitySub.kcm;
        dayClass.classRoom=entitySub.dd;
        Intent intent=new Intent(getActivity(),ActivityClassInfo.class);
        // Passing it as an extra requires DayClass to be Serializable or Parcelable.
        intent.putExtra("dayClass", dayClass);
        // Week and term come from the current values of ActivityMain, not from the tapped record.
        intent.putExtra("zhou",activityMain.currentZhou);
        intent.putExtra("term",activityMain.currentTerm);
        getActivity().startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
