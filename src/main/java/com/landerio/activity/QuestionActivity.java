/*
 * Shows one multiple-choice question passed in through the launching intent and lets the user pick
 * exactly one of four options and submit it. It also shows the user's answer and the correct
 * answer once the question is graded. onCreate calls initView first so the views exist, then
 * initData, which reads the user id and the intent extras and fills the views. It then uses status
 * to disable submitting or reveal the answer panel. Submitting sends the checked letter and greys
 * out the button when the server replies with code 1, and pulling down re-requests the answer
 * record.
 */
package com.landerio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.landerio.R;
import com.landerio.custom.pulltorefresh.PullToRefreshBase;
import com.landerio.custom.pulltorefresh.PullToRefreshScrollView;
import com.landerio.entity.EntityUserInfo;
import com.landerio.entity.QuestionBean;
import com.landerio.net.JApi;
import com.landerio.utile.GsonUtil;
import com.landerio.utile.NetworkUtil;
import com.landerio.utile.PreferenceHelper;
import com.landerio.utile.ToastUtils;
import com.landerio.utile.Utils;
import com.landerio.view.MatrixImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener<ScrollView> {

    private Button btn_submit_answer;

    private CheckBox cb_a, cb_b, cb_c, cb_d;
    private ImageView iv_question;
    private TextView tv_question_name, tv_a, tv_b, tv_c, tv_d, tv_right_answer, tv_my_answer;
    /**
     * Panel holding my answer and the right answer; made visible for status 2, 3 or 4 at start, or
     * for 3 or 4 after a refresh.
     */
    private LinearLayout ll_answer;
    // 题目id
    private int questionId;
    //题目
    private String question;
    //选项
    private String options;
    //图片链接
    private String imgUrl;
    // 作答状态
    private String status;
    // 正确答案
    private String rightAnswer;
    // 我的答案
    private String myAnswer;
    /**
     * Bitmap kept from a successful image load so the zoom popup can show it; it stays null until
     * a load completes.
     */
    private Bitmap bm;
    private PullToRefreshScrollView ptrsv_question;
    //用户id
    private String uid;
    /**
     * Letter A to D chosen at submit time.
     */
    private String answer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose);
        // Order matters: initData writes into views that initView creates, and the status checked
        // below is set by initData.
        initView();
        initData();
        initTitle();
        // Status "0" leaves submitting open, and "1" only disables the button. "2", "3" and "4"
        // also show both answers and grey out the button, while any other value leaves everything
        // enabled. status must not be null here.
        if (!status.equals("0")) {
            if (status.equals("1")) {
                btn_submit_answer.setEnabled(false);
            } else if (status.equals("2") || status.equals("3") || status.equals("4")) {
                ll_answer.setVisibility(View.VISIBLE);
                tv_my_answer.setText("我的答案:" + myAnswer);
                tv_right_answer.setText("正确答案:" + rightAnswer);
                btn_submit_answer.setEnabled(false);
                btn_submit_answer.setBackgroundColor(Color.LTGRAY);
            }

        }

    }

    private void initView() {
        // The question content is inflated on its own and added as the scroll view's child, so its
        // views are found through view rather than the activity.
        View view = View.inflate(this, R.layout.view_question, null);
        ptrsv_question = (PullToRefreshScrollView) findViewById(R.id.ptrsv_question);
        ptrsv_question.setPullRefreshEnabled(true);
        // Only pull-down is enabled, which is why onPullUpToRefresh is empty.
        ptrsv_question.setPullLoadEnabled(false);
        ptrsv_question.setScrollLoadEnabled(false);
        ptrsv_question.setOnRefreshListener(this);
        ptrsv_question.getRefreshableView().addView(view);

        btn_submit_answer = (Button) view.findViewById(R.id.btn_submit_answer);
        btn_submit_answer.setOnClickListener(this);

        cb_a = (CheckBox) view.findViewById(R.id.cb_a);
        cb_b = (CheckBox) view.findViewById(R.id.cb_b);
        cb_c = (CheckBox) view.findViewById(R.id.cb_c);
        cb_d = (CheckBox) view.findViewById(R.id.cb_d);
        cb_a.setOnCheckedChangeListener(this);
        cb_b.setOnCheckedChangeListener(this);
        cb_c.setOnCheckedChangeListener(this);
        cb_d.setOnCheckedChangeListener(this);

        tv_a = (TextView) view.findViewById(R.id.tv_a);
        tv_b = (TextView) view.findViewById(R.id.tv_b);
        tv_c = (TextView) view.findViewById(R.id.tv_c);
        tv_d = (TextView) view.findViewById(R.id.tv_d);

        ll_answer = (LinearLayout) view.findViewById(R.id.ll_answer);
        tv_right_answer = (TextView) view.findViewById(R.id.tv_right_answer);
        tv_my_answer = (TextView) view.findViewById(R.id.tv_my_answer);

        iv_question = (ImageView) view.findViewById(R.id.iv_question);
        tv_question_name = (TextView) view.findViewById(R.id.tv_question_name);
        iv_question.setOnClickListener(this);

    }

    private void initTitle() {
        // The title bar lives in the activity layout, so it is looked up on the activity itself.
        View tvLeft = findViewById(R.id.ll_title_back);
        tvLeft.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("课堂互动");
    }

    private void initData() {
        // Role "1" uses the student id and "2" the teacher id; any other role leaves uid null.
        String role = PreferenceHelper.readString(this, "timetable_login", "status", "1");
        EntityUserInfo userInfo = Utils.getUserInfo(this);
        if ("1".equals(role)) {
            uid = userInfo.studId;
        } else if ("2".equals(role)) {
            uid = userInfo.techerId;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // questionId falls back to 0 when the extra is absent.
            questionId = intent.getIntExtra("questionId", 0);
            question = intent.getStringExtra("question");
            options = intent.getStringExtra("options");
            imgUrl = intent.getStringExtra("imgUrl");
            status = intent.getStringExtra("status");
            rightAnswer = intent.getStringExtra("rightAnswer");
            myAnswer = intent.getStringExtra("myAnswer");

        }
        tv_question_name.setText(question);
        // Options are joined by "##" and must split into at least four parts, filled into A to D
        // in order; for example "x##y##z##w" gives A=x and D=w. Fewer parts throw an
        // ArrayIndexOutOfBoundsException.
        String[] arr = options.split("##");
        tv_a.setText(arr[0]);
        tv_b.setText(arr[1]);
        tv_c.setText(arr[2]);
        tv_d.setText(arr[3]);
        // The image view is shown only when a URL is given. A failed load leaves bm as it was.
        if (!TextUtils.isEmpty(imgUrl)) {
            BitmapUtils bitmapUtils = new BitmapUtils(this);
            bitmapUtils.display(iv_question, imgUrl, new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                    // The bitmap is kept so that a tap on the image can reuse it without loading
                    // again.
                    bm = bitmap;
                    iv_question.setImageBitmap(bm);
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                }
            });
            iv_question.setVisibility(View.VISIBLE);
        } else {
            iv_question.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.iv_question:
                // 获取PopupWindow中的布局
                View contentView = View.inflate(QuestionActivity.this, R.layout.view_matrix_imageview, null);
                PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                MatrixImageView miv = (MatrixImageView) contentView.findViewById(R.id.iv_miv);

                miv.setImageBitmap(bm);
                popupWindow.setContentView(contentView);


                // 设置背景
                popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
                // 设置触摸外面时消失
                popupWindow.setOutsideTouchable(true);
                // 设置点击menu以外其他地方以及返回键退出
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(iv_question, Gravity.CENTER, 0, 0);

                break;
            case R.id.btn_submit_answer:
                // onCheckedChanged keeps at most one box checked, so the chain below picks the
                // only checked letter; with none checked a prompt is shown instead.
                if (cb_a.isChecked() || cb_b.isChecked() || cb_c.isChecked() || cb_d.isChecked()) {

                    if (cb_a.isChecked()) {
                        answer = "A";
                    } else if (cb_b.isChecked()) {
                        answer = "B";
                    } else if (cb_c.isChecked()) {
                        answer = "C";
                    } else if (cb_d.isChecked()) {
                        answer = "D";
                    }
                    submitAnswer(answer);
                } else {
                    ToastUtils.showShortMsg(this, "请选择一个选项");
                }
                break;
        }
    }

    /**
     * 提交答案
     */
    private void submitAnswer(String answer) {
        // Same endpoint as getAnswerData, but with method "save".
        String url = JApi.BASE_URL + "questionAnswer.do";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("method", "save");
        // uid is sent as studentId for teachers as well as students.
        params.put("studentId", uid);
        params.put("questionId", questionId + "");
        params.put("answer", answer);
        params.put("phone", "1");
        NetworkUtil.ajaxGet(this, url, params, true, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Only code "1" locks the button. Any other code leaves it enabled with no
                    // message, so the user can resubmit, and a missing "code" field throws a
                    // JSONException that is caught below.
                    if (jsonObject.getString("code").equals("1")) {
                        btn_submit_answer.setBackgroundColor(Color.LTGRAY);
                        btn_submit_answer.setEnabled(false);
                        ToastUtils.showShortMsg(QuestionActivity.this, "提交成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShortMsg(QuestionActivity.this, "访问失败，请重试");
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking a box unchecks the other three. Each of those calls fires this listener with
        // isChecked false, which changes nothing, so the cascade stops after one level.
        switch (buttonView.getId()) {
            case R.id.cb_a:
                if (cb_a.isChecked()) {
                    cb_b.setChecked(false);
                    cb_c.setChecked(false);
                    cb_d.setChecked(false);
                }
                break;
            case R.id.cb_b:
                if (cb_b.isChecked()) {
                    cb_a.setChecked(false);
                    cb_c.setChecked(false);
                    cb_d.setChecked(false);
                }
                break;
            case R.id.cb_c:
                if (cb_c.isChecked()) {
                    cb_b.setChecked(false);
                    cb_a.setChecked(false);
                    cb_d.setChecked(false);
                }
                break;
            case R.id.cb_d:
                if (cb_d.isChecked()) {
                    cb_b.setChecked(false);
                    cb_c.setChecked(false);
                    cb_a.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> listListView) {
        getAnswerData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> listListView) {

    }

    /**
     * Re-requests this user's answer record, sending questionId as historyId.
     */
    public void getAnswerData() {
        String url = JApi.BASE_URL + "questionAnswer.do";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("method", "getAnswerByHistroyId");
        params.put("studentId", uid);
        params.put("historyId", questionId + "");
        params.put("phone", "1");
        NetworkUtil.ajaxGet(QuestionActivity.this, url, params, true, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // The indicators are stopped after processData on success, and also on failure, so
                // the pull gesture never stays stuck.
                processData(responseInfo.result);
                ptrsv_question.onPullUpRefreshComplete();
                ptrsv_question.onPullDownRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ptrsv_question.onPullUpRefreshComplete();
                ptrsv_question.onPullDownRefreshComplete();
                ToastUtils.showShortMsg(QuestionActivity.this, "访问失败，请重试");
            }
        });

    }

    private void processData(String result) {
        QuestionBean questionBean = GsonUtil.jsonToBean(result, QuestionBean.class);
        // An unparsable or empty response returns with no change, and only the first entry is
        // used.
        if (questionBean == null || questionBean.getData() == null || questionBean.getData().isEmpty()) {
            return;
        }
        QuestionBean.DataEntity dataEntity = questionBean.getData().get(0);
        // Only status 3 or 4 reveals the answers here; the submit button is left as it was.
        if (dataEntity.getStatus().equals("3") || dataEntity.getStatus().equals("4")) {
            ll_answer.setVisibility(View.VISIBLE);
            tv_my_answer.setText("我的答案:" + dataEntity.getYourAnswer());
            tv_right_answer.setText("正确答案:" + dataEntity.getCorrectAnswer());
        }
    }
}
