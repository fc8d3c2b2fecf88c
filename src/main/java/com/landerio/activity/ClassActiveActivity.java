/*
 * Lists the classes of the current user, marks one class with a count of questions, and opens that
 * class's question list on tap. initData reads the user ID, the marked class and the count from
 * shared preferences. getData requests the class list, and processData builds the adapter and the
 * click handling from the reply. The count is kept current in two ways: onActivityResult rereads
 * it after the question list closes, and other code can reach the live activity through
 * getInstance and call refresh with a new class and count. Pull gestures only close the refresh
 * indicators.
 */
package com.landerio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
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
import com.landerio.custom.pulltorefresh.PullToRefreshBase;
import com.landerio.custom.pulltorefresh.PullToRefreshListView;
import com.landerio.entity.CourseListBean;
import com.landerio.entity.EntityUserInfo;
import com.landerio.net.JApi;
import com.landerio.utile.GsonUtil;
import com.landerio.utile.NetworkUtil;
import com.landerio.utile.PreferenceHelper;
import com.landerio.utile.Utils;

import java.util.List;

public class ClassActiveActivity extends ActivityBase implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	private PullToRefreshListView listView;
	private CourseListAdapter adapter;
	private int questionNum;
	private String classId;
	private static final int QUESTION = 0;
	/**
	 * Stays empty when the stored status is neither "1" nor "2".
	 */
	String uid = "";
	
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null once the activity is
	 * gone, and callers have to check for that.
	 */
	private static ClassActiveActivity instance;
	public static ClassActiveActivity getInstance(){  
        return instance;  
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_active);
		instance = this;
		initData();
		initTitle();
		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_course_list);
		// Scroll loading is off. Pulls in both directions are allowed, but the handlers below do
		// not reload anything.
		listView.setScrollLoadEnabled(false);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);
		listView.setOnRefreshListener(this);
		getData();
	}

	private void initTitle() {
		findViewById(R.id.ll_title_back).setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.classroom_active));
	}

	private void initData() {
		questionNum = PreferenceHelper.readInt(this, "QUESTION_NUM", "questionNum", 0);
		classId = PreferenceHelper.readString(this, "QUESTION_NUM", "classId", "");
		// Status "1" picks the student ID and "2" the teacher ID; the default "1" applies when
		// nothing was stored.
		String category = PreferenceHelper.readString(this, "timetable_login", "status", "1");
		EntityUserInfo entityUserInfo = Utils.getUserInfo(this);
		if ("1".equals(category)) {
			uid = entityUserInfo.studId;
		} else if ("2".equals(category)) {
			uid = entityUserInfo.techerId;
		}
	}

	private void getData() {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("method", "getClsIdByStudent");
		params.put("studentId",uid);
		params.put("phone","1");

		NetworkUtil.ajaxGet(this,
				JApi.BASE_URL + "questionAll.do",
				params, true, new RequestCallBack<String>() {

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
 						processData(responseInfo.result);
					}

					// A failed request is ignored, leaving the list without an adapter.
					@Override
					public void onFailure(HttpException error,
										  String msg) {
					}
				});
	}

	private void processData(String json) {
		final CourseListBean courseListBean = GsonUtil.jsonToBean(json, CourseListBean.class);
		// Each successful reply replaces the adapter, which starts from the classId and
		// questionNum read in initData.
		adapter = new CourseListAdapter(this, courseListBean.getData(), classId, questionNum);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The click position matches the index in getData() because the adapter shows that
				// same list in the same order.
				Intent intent = new Intent(ClassActiveActivity.this, QuestionListActivity.class);
				intent.putExtra("className", courseListBean.getData().get(position).getClassName());
				intent.putExtra("classId", courseListBean.getData().get(position).getClassId());
				// QUESTION tags the request so onActivityResult knows to reread the count.
				startActivityForResult(intent, QUESTION);
			}
		});
	}

	public void refresh(String lastClassId, int lastNum) {
		if (adapter != null) {
			// Before the first reply there is no adapter, so the call does nothing.
			adapter.refresh(lastClassId, lastNum);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Neither pull reloads data. Both indicators are closed at once so the list does not stay
		// in the refreshing state.
		listView.onPullUpRefreshComplete();
		listView.onPullDownRefreshComplete();
	}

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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case QUESTION:
			// Only the count is reread and the marked class stays as it was; the result code and
			// the returned data are not looked at.
			adapter.refresh(PreferenceHelper.readInt(this, "QUESTION_NUM", "questionNum", 0));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	private class CourseListAdapter extends BaseAdapter {

		private Context context;
		private List<CourseListBean.DataEntity> list;
		private String classId;
		private int questionNum;

		public CourseListAdapter(Context context,
				List<CourseListBean.DataEntity> list,String classId, int questionNum) {
			this.context = context;
			this.list = list;
			this.classId = classId;
			this.questionNum = questionNum;
		}

		@Override
		public int getCount() {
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
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_course, null);
			}

			TextView tv_course_name = (TextView) convertView
					.findViewById(R.id.tv_course_name);
			TextView tv_question_num = (TextView) convertView
					.findViewById(R.id.tv_question_num);
			// Every branch sets the visibility because convertView may be a recycled row that was
			// showing the badge. For example, classId "C2" with questionNum 3 shows "3" on the C2
			// row only, while a questionNum of 0 hides the badge everywhere.
			if (classId.equals(list.get(position).getClassId())) {
				if (questionNum > 0) {
					tv_question_num.setText(questionNum + "");
					tv_question_num.setVisibility(View.VISIBLE);
				} else {
					tv_question_num.setVisibility(View.GONE);
				}
			} else {
				tv_question_num.setVisibility(View.GONE);
			}
			tv_course_name.setText(list.get(position).getClassName());
			return convertView;
		}

		/**
		 * Moves the badge to another class with a new count and redraws the rows.
		 */
		public void refresh(String classId, int questionNum) {
			this.classId = classId;
			this.questionNum = questionNum;
			notifyDataSetChanged();
		}

		/**
		 * Changes the count only, keeping the current class.
		 */
		public void refresh(int questionNum) {
			this.questionNum = questionNum;
			notifyDataSetChanged();
		}
	}
}
