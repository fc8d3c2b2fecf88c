/*
 * Shows one class session from the timetable and a teacher's attendance breakdown for it. initView
 * reads the week, term and DayClass from the launching intent, wires five count buttons and calls
 * loadData. loadData looks up the period times in a cached table and requests the sign-in records.
 * The response is split into five lists whose positions match the buttons, labels and text views.
 * Clicking a button opens ActivitySignState with its list, and returning from that screen clears
 * the lists and reloads.
 */
package com.landerio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landerio.R;
import com.landerio.custom.TitleView;
import com.landerio.entity.EntityContrast;
import com.landerio.entity.EntitySignState;
import com.landerio.entity.EntityWeek;
import com.landerio.net.ACache;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ActivityClassInfo extends ActivityBase {

	private LinearLayout classRoomInteractLayout;
	
	private String term = "";
	private String zhou = "";
	private EntityWeek.DayClass dayClass;
	private String subJectId = "";
	private String subject_time = "";
	/**
	 * Labels for the five text views, in the same order as the lists in signStates: all, signed,
	 * unsigned, late, on leave.
	 */
	private String[] signState = {"应签人数","签到人数","未签到人数","迟到人数","请假人数"};
	
	private ArrayList<LinearLayout> btns = new ArrayList<LinearLayout>();
	private ArrayList<TextView> textViews = new ArrayList<TextView>();
	/**
	 * Filled only by a successful response. It stays empty until then, which is how the button
	 * handler tells whether data has arrived.
	 */
	private ArrayList<ArrayList<EntitySignState>> signStates = new ArrayList<ArrayList<EntitySignState>>();
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_class_info);
	
		zhou = getIntent().getStringExtra("zhou");
		term = getIntent().getStringExtra("term");
		dayClass = (EntityWeek.DayClass) getIntent().getSerializableExtra("dayClass");
		// The class type is both the key into the cached period table and the subject time sent to
		// the server.
		subject_time = dayClass.classType;
		subJectId = dayClass.classId;

		titleView = new TitleView(this, this);
		titleView.setText("课程详情");
		titleView.isBack(true);
		
		btns.add((LinearLayout)findViewById(R.id.btn1));
		btns.add((LinearLayout)findViewById(R.id.btn2));
		btns.add((LinearLayout)findViewById(R.id.btn3));
		btns.add((LinearLayout)findViewById(R.id.btn4));
		btns.add((LinearLayout)findViewById(R.id.btn5));
		
		textViews.add((TextView)findViewById(R.id.tx_sign1));
		textViews.add((TextView)findViewById(R.id.tx_sign2));
		textViews.add((TextView)findViewById(R.id.tx_sign3));
		textViews.add((TextView)findViewById(R.id.tx_sign4));
		textViews.add((TextView)findViewById(R.id.tx_sign5));
		
		
		//课程互动
		classRoomInteractLayout = (LinearLayout)findViewById(R.id.layout_class_room_interact);
		classRoomInteractLayout.setOnClickListener(this);
		
		for (int i = 0; i < btns.size(); i++) {	
			// Copied to a final local so that each anonymous listener keeps its own index.
			final int j=i;
			btns.get(i).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// List index j, label j and button j all refer to the same category, so button
					// 3 sends the late list with its current label text.
					if(signStates.size()!=0){						
						Intent intent = new Intent(ActivityClassInfo.this, ActivitySignState.class);
						intent.putExtra("state", j);
						intent.putExtra("title", textViews.get(j).getText().toString());
						intent.putExtra("signStates", (Serializable) signStates.get(j));
						intent.putExtra("term", term);
						intent.putExtra("zhou", zhou);
						intent.putExtra("subJectId", subJectId);
						intent.putExtra("subject_time", subject_time);
						startActivityForResult(intent, 2);
					}else{
						Toast.makeText(ActivityClassInfo.this, "请等待数据获取完成", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		
		loadData();
	}

	private void loadData() {
			
		@SuppressWarnings("unchecked")
		HashMap<String,EntityContrast> contrastMap   = (HashMap<String, EntityContrast>) ACache.get(this).getAsObject("CACHE_KEY_CONTRAST_TABLE");
		
		// Start and end times come from this cached entry keyed by class type, not from the
		// DayClass itself.
		EntityContrast entityContrast = contrastMap.get(dayClass.classType);
		
		((TextView)findViewById(R.id.tx1)).setText(dayClass.subjectName);
		((TextView)findViewById(R.id.tx2)).setText(entityContrast.startTime+"-"+entityContrast.endTime);
		((TextView)findViewById(R.id.tx3)).setText(dayClass.classRoom);

		JApi.getInstance(this).SignState(getTAG(),subject_time, Utils.getUserInfo(this).techerId, subJectId, term, zhou, new OnResponse<ArrayList<EntitySignState>>() {
					
					@Override
					public void responseOk(ArrayList<EntitySignState> temp) {

						//签到人数
						ArrayList<EntitySignState>signedStates = new ArrayList<EntitySignState>();
						//未签到人数
						ArrayList<EntitySignState>unsignedStates = new ArrayList<EntitySignState>();
						//迟到人数
						ArrayList<EntitySignState>lateStates = new ArrayList<EntitySignState>();
						//请假人数
						ArrayList<EntitySignState>leaveStates = new ArrayList<EntitySignState>();
						
						for (int i = 0; i < temp.size(); i++) {
							EntitySignState entitySignState = temp.get(i);
							//0未签到，1、2已签到，3请假
							String type = entitySignState.type;
							//1代表迟到
							String sfcd = entitySignState.sfcd;

							// Example: type 2 with sfcd 1 goes into both the signed and late lists
							// with state 2. Type 1 ends with state 4 whatever sfcd says, because
							// that assignment comes last. The same object sits in every list it
							// joins, so its state is shared between them.
							if("0".equals(type)){
								entitySignState.state = 1;
								unsignedStates.add(entitySignState);	
							}else if("1".equals(type)||"2".equals(type)){
								entitySignState.state = 0;
								signedStates.add(entitySignState);	
								if("1".equals(sfcd)){
									entitySignState.state = 2;
									lateStates.add(entitySignState);
								}
								if("1".equals(type)){
									entitySignState.state = 4;
								}
								
							}else if("3".equals(type)){
								entitySignState.state = 3;
								leaveStates.add(entitySignState);			
							}
						}
						
						// Added in the fixed order that signState and the buttons expect; position
						// 0 holds the whole unfiltered response.
						signStates.add(temp);
						signStates.add(signedStates);
						signStates.add(unsignedStates);
						signStates.add(lateStates);
						signStates.add(leaveStates);

						
						for (int i = 0; i < signStates.size(); i++) {
							textViews.get(i).setText(signState[i]+"("+signStates.get(i).size()+")");
						}

					}
					
					@Override
					public void responseFail(String msg) {
						Toast.makeText(ActivityClassInfo.this, "数据请求失败", Toast.LENGTH_SHORT).show();
					}
				});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A fresh list is needed before reloading. Otherwise the next response would append after
		// the old five entries, and the label loop would index past the fifth text view.
		signStates = new ArrayList<ArrayList<EntitySignState>>();
		for (int i = 0; i < textViews.size(); i++) {
			textViews.get(i).setText(signState[i]);
		}
		loadData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_title_back:
			keyBack();
			break;
		case R.id.layout_class_room_interact://跳转至课程互动界面
			Intent intent = new Intent(this,ActivitySubjectList.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
