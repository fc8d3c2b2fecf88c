/*
 * Downloads the term timetable and the contrast table, caches both with ACache, and records each
 * completion in preferences so that ActivityLogin can skip this screen on later logins. A button
 * click starts the animation and sends both requests at once. Each callback posts a message to the
 * handler, which sets a completion flag and calls toMain. toMain continues only when both flags
 * are set, so the order in which the requests finish does not matter. If either request fails, the
 * animation stops and the user is asked to retry.
 */
package com.landerio.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.landerio.R;
import com.landerio.custom.TitleView;
import com.landerio.entity.EntityContrast;
import com.landerio.entity.EntityTerm;
import com.landerio.entity.EntityUserInfo;
import com.landerio.net.ACache;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;
import com.landerio.utile.LogUtils;
import com.landerio.utile.PreferenceHelper;
import com.landerio.utile.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityOffline extends ActivityBase {

    /**
     * Taken from the intent extra "flag". When it is true, the screen just closes after loading
     * instead of opening ActivityMain.
     */
    private boolean flag=false;
    /**
     * Set by messages 0 and 1 and never cleared on failure, so on a retry a table that already
     * succeeded still counts.
     */
    private volatile boolean isTermTimeTableComplete=false;
    private volatile boolean isContrastTableComplete=false;
    private ImageView imageView;
    private AnimationDrawable animationDrawable;
    @Override
    public void initView() {
        setContentView(R.layout.activity_offline);
        flag=getIntent().getBooleanExtra("flag",false);
        titleView=new TitleView(this,this);
        titleView.setText("导入课程");
        titleView.isBack(true);
        findViewById(R.id.button_offline).setOnClickListener(this);
        imageView=(ImageView)findViewById(R.id.imageview_offline);
        // The image's background in the layout must be an AnimationDrawable for this cast to work.
        animationDrawable=(AnimationDrawable)imageView.getBackground();
    }
 
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                // Messages 0 and 1 save the offLineData flags that ActivityLogin checks before
                // choosing whether to open this screen.
                case 0:
                    isTermTimeTableComplete=true;
                    PreferenceHelper.write(ActivityOffline.this,"offLineData","TERM_TIME_TABLE",true);
                    toMain();
                    break;
                case 1:
                    isContrastTableComplete=true;
                    PreferenceHelper.write(ActivityOffline.this,"offLineData","CONTRAST_TABLE",true);
                    toMain();
                    break;
                // Message 2 comes from the failure of either request; if both fail, the toast is
                // shown twice.
                case 2:
                    animationDrawable.stop();
                    Toast.makeText(ActivityOffline.this,"数据离线失败,请重试",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 成功跳转到主页
     */
    protected void toMain() {

        if(isTermTimeTableComplete&&isContrastTableComplete){
            Toast.makeText(ActivityOffline.this,"数据请求成功",Toast.LENGTH_SHORT).show();
            if (animationDrawable.isRunning()){
                animationDrawable.stop();
            }
            if (!flag){
                startActivity(new Intent(ActivityOffline.this,ActivityMain.class));
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_offline:
                animationDrawable.start();
                loadData();
                break;
            case R.id.imagebutton_title_back:
                keyBack();
                break;
        }
    }

    private void loadData() {
        String uid = "";
        // Category saved by ActivityLogin at chat login, defaulting to "1" if it was never
        // written. Students send studId and teachers send techerId; any other category, such as
        // "4", sends an empty uid.
        String category= PreferenceHelper.readString(this,"timetable_login","status","1");
        EntityUserInfo entityUserInfo= Utils.getUserInfo(this);
        if("1".equals(category)){
            uid=entityUserInfo.studId;
        }else if("2".equals(category)){
            uid=entityUserInfo.techerId;
        }
        JApi.getInstance(this).TermTimeTable(getTAG(), uid, category, new OnResponse<ArrayList<EntityTerm>>() {
            @Override
            public void responseOk(ArrayList<EntityTerm> temp) {
                ACache.get(ActivityOffline.this).put("CACHE_KEY_TERM_TIME_TABLE",temp);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void responseFail(String msg) {
                LogUtils.e("TermTimeTable fail");
                handler.sendEmptyMessage(2);
            }
        });

        // The contrast table needs no user ID and is requested at the same time as the timetable.
        JApi.getInstance(this).ContrastTable(getTAG(), new OnResponse<HashMap<String, EntityContrast>>() {
            @Override
            public void responseOk(HashMap<String, EntityContrast> temp) {
                ACache.get(ActivityOffline.this).put("CACHE_KEY_CONTRAST_TABLE",temp);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void responseFail(String msg) {
                LogUtils.e("ContrastTable fail");
                handler.sendEmptyMessage(2);
            }
        });
    }
}
