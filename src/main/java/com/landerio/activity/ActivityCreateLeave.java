/*
 * Shows the details of one leave request and, for a student, lets it be deleted. A teacher caller
 * passes the record in the intent; it is shown directly and the delete button is hidden. Otherwise
 * the term, week and user id come from the intent, or from a passed class info object and the
 * stored login, and loadData fetches the records. The record chosen there is kept in
 * leaveInfoDetail, which delLeave needs before it can send a delete.
 */
package com.landerio.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landerio.R;
import com.landerio.custom.TitleView;
import com.landerio.entity.EntityClazzInfo;
import com.landerio.entity.EntityLeaveInfo;
import com.landerio.entity.EntityState;
import com.landerio.entity.LeaveInfoDetail;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.Utils;

/*
 * 请假详情
 */
public class ActivityCreateLeave extends ActivityBase {

	private TextView textView_type;
	private TextView textView_sub;
	private TextView textView_content;
	
	private String term = "";
	private String zhou = "";
	private String uid = "";
	private String id = "";
	/**
	 * Null until loadData succeeds with at least one record.
	 */
	private  LeaveInfoDetail leaveInfoDetail;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_create_leave);
		
		titleView = new TitleView(this, this);
		titleView.setText("请假详情");
		titleView.isBack(true);
		
		textView_type = (TextView)findViewById(R.id.textview_create_leave_type);
		textView_sub = (TextView)findViewById(R.id.textview_create_leave_sub);
		textView_content = (TextView)findViewById(R.id.textview_create_leave_content);
		
		findViewById(R.id.button_create_leave_del).setOnClickListener(this);
		
		//如果是老师则隐藏删除按钮
		boolean isTutor = getIntent().getBooleanExtra("tutor", false);
		if(isTutor){
			LeaveInfoDetail info = (LeaveInfoDetail) getIntent().getSerializableExtra("info");
			textView_type.setText(getLeaveType(info.leave_type));
			textView_sub.setText(info.subname);
			textView_content.setText(info.details);
			
			findViewById(R.id.button_create_leave_del).setVisibility(View.GONE);
			
		}else{
			EntityClazzInfo entityClazzInfo = (EntityClazzInfo) getIntent().getSerializableExtra("entityClazzInfo");
			uid = getIntent().getStringExtra("uid");
			term = getIntent().getStringExtra("term");
			zhou = getIntent().getStringExtra("zhou");
			id = getIntent().getStringExtra("id");
			
			// When class info is present, its term and week and the logged-in student id replace
			// the intent values. Without it the delete button is hidden, so only that path allows
			// deletion.
			if(entityClazzInfo!=null){
				term = entityClazzInfo.currentTerm;
				zhou = entityClazzInfo.weekOfterm;
				uid = Utils.getUserInfo(this).studId;	
			}else{
				findViewById(R.id.button_create_leave_del).setVisibility(View.GONE);				
			}
			
			loadData();
		}
		
	}
	
	private void loadData() {		
		JApi.getInstance(this).getLeaveInfo(getTAG(),term, zhou, "", uid, new OnResponse<EntityLeaveInfo>() {

			@Override
			public void responseOk(EntityLeaveInfo temp) {
				if(temp.leaveinfoDetails.size()>0){
					// Defaults to the first record. When an id was passed, the last record with a
					// matching id replaces it; with no match the first record stays.
					leaveInfoDetail = temp.leaveinfoDetails.get(0);
					if(id!=null){
						for (int i = 0; i < temp.leaveinfoDetails.size(); i++) {
							if(temp.leaveinfoDetails.get(i).id.equals(id)){
								leaveInfoDetail = temp.leaveinfoDetails.get(i);
							}
						}
					}
					
					textView_type.setText(getLeaveType(leaveInfoDetail.leave_type));
					textView_sub.setText(leaveInfoDetail.subname);
					textView_content.setText(leaveInfoDetail.details);
				}else{
					Toast.makeText(ActivityCreateLeave.this, "数据请求失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void responseFail(String msg) {
				Toast.makeText(ActivityCreateLeave.this, "数据请求失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void delLeave(){
		JApi.getInstance(this).deleteLeaveInfo(getTAG(),leaveInfoDetail.id,leaveInfoDetail.flag,Utils.getUserInfo(this).studId,new OnResponse<EntityState>(){

			@Override
			public void responseOk(EntityState temp) {
				Toast.makeText(ActivityCreateLeave.this, "删除成功", Toast.LENGTH_SHORT).show();
				// RESULT_OK tells the caller that a record was removed.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void responseFail(String msg) {
				Toast.makeText(ActivityCreateLeave.this, "删除失败:"+msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Maps codes 1 and 2 to their leave kinds. Code 3 and any other value, including null, give
	 * the same fallback text.
	 */
	private String getLeaveType(String type){
		if("1".equals(type)){
			return "病假";
		}else if ("2".equals(type)) {
			return "事假";
		}else if ("3".equals(type)) {
			return "其他";
		}
		return "其他";
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_title_back:
			keyBack();
			break;
		case R.id.button_create_leave_del:
			// leaveInfoDetail is set only after loadData returns records, so a press before that
			// shows a wait message instead.
			if(leaveInfoDetail!=null){
				delLeave();
			}else{
				Toast.makeText(this, "请等待数据获取完成", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}
