/*
 * Verifies a phone number by SMS code, using the "category" and "username" extras. The get-code
 * button needs a non-empty phone, starts a 60-second CountDown that shows the remaining seconds on
 * the button, and asks the server to send a code. While that countdown is set, further taps are
 * ignored. A failed send cancels it early. The confirm button checks that phone and code are
 * filled in, shows a progress dialog and submits both. On success it finishes the screen; on
 * failure it closes the dialog and shows the server's message.
 */
package com.landerio.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.landerio.R;
import com.landerio.custom.TitleView;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;

public class ActivityVerifyPhone extends ActivityBase {
	private Button button_getcode;
	private EditText editText_code;
	private EditText editText_phone;
	/**
	 * When non-null, a countdown is running, and this also blocks new code requests; it is cleared
	 * by onFinish or by a failed send.
	 */
	private CountDown countDown;
	
	private String category="";
	private String username="";
	@Override
	public void initView() {
		setContentView(R.layout.activity_verify_phone);
		category=getIntent().getStringExtra("category");
		username=getIntent().getStringExtra("username");
		
		titleView=new TitleView(this, this);
		titleView.setText("验证手机");
		titleView.isBack(true);
		button_getcode=(Button)findViewById(R.id.button_verify_getcode);
		editText_code=(EditText)findViewById(R.id.edittext_verify_code);
		editText_phone=(EditText)findViewById(R.id.edittext_verify_phone);
		button_getcode.setOnClickListener(this);
		Button button_sure=(Button)findViewById(R.id.button_verify_sure);
		button_sure.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		final String phone=editText_phone.getText().toString();
		switch (v.getId()) {
		case R.id.button_verify_getcode:
			if(countDown==null){
				if("".equals(phone)){
					Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				button_getcode.setText("获取验证码(60)");
				countDown=new CountDown(60*1000, 1000);
				countDown.start();
				// Remembers which timer belongs to this request, so a late failure can tell
				// whether it still owns the field.
				final CountDown started=countDown;
				JApi.getInstance(this).SendMobileNumber(getTAG(), username, phone, new OnResponse<String>() {
					@Override
					public void responseOk(String temp) {

					}
					@Override
					public void responseFail(String msg) {
						// Frees the button so the user can request a code again at once, unless this
						// request's countdown already ended and a newer one runs.
						if(countDown==started){
							countDown.cancel();
							countDown=null;
							button_getcode.setText("获取验证码");
						}
						Toast.makeText(ActivityVerifyPhone.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
			break;
		case R.id.button_verify_sure:
			String code=editText_code.getText().toString();
			if("".equals(phone)){
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			else if("".equals(code)){
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			ShowProgressDialog("正在验证手机号");
			// The category is sent only with verification; the code request uses username and
			// phone alone.
			JApi.getInstance(this).VerifyMobileNumber(getTAG(), username, phone, category, code, new OnResponse<String>() {
				
				@Override
				public void responseOk(String temp) {
					Toast.makeText(ActivityVerifyPhone.this, "手机验证通过，请重新登陆", Toast.LENGTH_SHORT).show();
					ActivityVerifyPhone.this.finish();
				}
				
				@Override
				public void responseFail(String msg) {
					// Only the failure path closes the dialog; on success the activity finishes
					// instead.
					progressDialog.dismiss();
					Toast.makeText(ActivityVerifyPhone.this, msg, Toast.LENGTH_SHORT).show();
				}
			});
			break;
		case R.id.imagebutton_title_back:
			finish();
			break;
		}
	}
	
	// 倒计时
	class CountDown extends CountDownTimer {
		public CountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程
			// Integer division drops the remainder; for example, 42500 ms left shows "(42)".
			button_getcode.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
		}

		@Override
		public void onFinish() {
			// 计时完毕的方法
			button_getcode.setText("获取验证码");
			// Clearing the field lets the next tap start a new request.
			countDown = null;
		}
	}
}
