/*
 * Shows one push notification's title and body, taken from the intent extras "title" and "content"
 * and prefixed with labels. A missing extra is concatenated as the text "null".
 */
package com.landerio.activity;

import android.view.View;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.custom.TitleView;

/**
 * 推送通知详情
 */
public class ActivityPushDetail extends ActivityBase {

    @Override
    public void initView() {
        setContentView(R.layout.activity_push_detail);

        titleView = new TitleView(this,this);
        titleView.setText("推送通知");
        titleView.isBack(true);

        // Both extras are read once here; the screen shows them without any further network
        // request.
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");

        TextView tv_content = (TextView)findViewById(R.id.push_detail_tv);
        TextView tv_title = (TextView)findViewById(R.id.push_title_tv);
        // String concatenation labels each value, e.g. title "Exam" displays as "标题:Exam".
        tv_title.setText("标题:"+title);
        tv_content.setText("内容:"+content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagebutton_title_back:
                finish();
                break;
            default:
                break;
        }
    }

}
