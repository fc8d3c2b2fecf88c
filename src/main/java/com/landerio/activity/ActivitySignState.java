/*
 * Shows one list of sign records taken entirely from the launching Intent: the title, term, week,
 * state code, subject id, subject time and the "signStates" list all go to AdapterSignState. When
 * the adapter's state is SIGN_STATE_LEAVE, tapping a row opens ActivityCreateLeave for that row's
 * coding with the same term and week, and in any other state row taps do nothing. The back button
 * routes to keyBack.
 */
package com.landerio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.landerio.R;
import com.landerio.adapter.AdapterSignState;
import com.landerio.custom.TitleView;
import com.landerio.entity.EntitySignState;

import java.util.ArrayList;

public class ActivitySignState extends ActivityBase {
	//0-全部 1签到  2缺卡 3迟到 4请假
	final static public int SIGN_STATE_ALL=0;
	final static public int SIGN_STATE_SIGN=1;
	final static public int SIGN_STATE_UNSIGN=2;
	final static public int SIGN_STATE_LATE=3;
	final static public int SIGN_STATE_LEAVE=4;
	
	/**
	 * Kept as fields so the click listener can forward the same term and week to the leave screen.
	 */
	private String term="";
	private String zhou="";
	@Override
	public void initView() {
		setContentView(R.layout.activity_sign_state);
		titleView=new TitleView(this, this);
		titleView.isBack(true);
		titleView.setText(getIntent().getStringExtra("title"));
		
		ListView listview=(ListView)findViewById(R.id.listview_sign_state);
		term=getIntent().getStringExtra("term");
		zhou=getIntent().getStringExtra("zhou");
		// When the "state" extra is absent the adapter gets SIGN_STATE_ALL (0).
		final AdapterSignState adapterSignState=new AdapterSignState(this,getIntent().getIntExtra("state", SIGN_STATE_ALL),term,zhou,getIntent().getStringExtra("subJectId"),getIntent().getStringExtra("subject_time"));
		adapterSignState.setObjs((ArrayList<EntitySignState>)getIntent().getSerializableExtra("signStates"));
		listview.setAdapter(adapterSignState);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter's state, not this activity's Intent, decides whether rows are
				// clickable.
				if(adapterSignState.state==SIGN_STATE_LEAVE){
					Intent intent=new Intent(ActivitySignState.this, ActivityCreateLeave.class);
					// The position indexes the adapter's own list, so it must stay in step with
					// the rows shown.
					intent.putExtra("uid", adapterSignState.getObjs().get(position).coding);
					intent.putExtra("term", term);
					intent.putExtra("zhou", zhou);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_title_back:
			keyBack();
			break;
		}
	}
}
