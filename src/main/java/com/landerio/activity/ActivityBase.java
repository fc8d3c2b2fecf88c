package com.landerio.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.JVolley;
import com.landerio.custom.TitleView;
import com.landerio.utile.EventBus;

/**
 * Base for all screens: registers with EventBus on create and start, and unregisters and cancels
 * this screen's requests on stop and destroy.
 */
public class ActivityBase extends FragmentActivity implements View.OnClickListener {

	public ProgressDialog progressDialog;
	public TitleView titleView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		EventBus.getInstatnce().register(this);
		// Subclasses do all their setup in initView, which runs after EventBus registration.
		initView();
	}
	
	public void initView(){
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Reuses one dialog, so repeated calls only change the message.
	 */
	public void ShowProgressDialog(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back goes through keyBack so subclasses can override it; returning true consumes the
			// key.
			result = keyBack();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
	public boolean keyBack(){
		finish();
		return true;
	}
	
	private String TAG = "";
	
	/**
	 * Computed once from toString, e.g. "com.x.ActivityAbout@41a2" gives "ActivityAbout"; this tag
	 * groups the screen's network requests.
	 */
	public String getTAG() {
		if("".equals(TAG)){
			String string = toString();			
			TAG = string.substring(string.lastIndexOf(".")+1, string.indexOf("@"));
		}	
		return this.TAG;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstatnce().unregister(this);
		JVolley.getInstance(this).cancelFromRequestQueue(getTAG());
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		EventBus.getInstatnce().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregistering and cancelling also happen on stop; onStart registers a screen brought
		// back from the background again, while its pending requests stay dropped.
		EventBus.getInstatnce().unregister(this);
		JVolley.getInstance(this).cancelFromRequestQueue(getTAG());
	}
	
	
}
