/*
 * Shows the evaluation screen for one course's teacher. On start it reads the course and the
 * evaluation type from the launching intent, asks evaluate.do for the evaluation config, and fills
 * the rating rows, the praise icon and the comment box from the reply. The user can then toggle
 * anonymity, praise the teacher once, and submit either star ratings (mid and final types) or a
 * text comment (instant type). After a submission the user can open a summary screen. The config
 * reply sets jsh, versionName, the item list and the praise flag, which the later submit, praise
 * and summary calls all read. A status of "already" locks the ratings and makes the submit button
 * do nothing.
 */
package com.landerio.activity;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.landerio.R;
import com.landerio.entity.AssessmentList;
import com.landerio.net.JApi;
import com.landerio.utile.GsonUtil;
import com.landerio.utile.LogUtils;
import com.landerio.utile.NetworkUtil;
import com.landerio.utile.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssessmentDetailsActivity extends ActivityBase {
    private TextView tv_techer_name;// 教师名称
    private TextView tv_course_name;// 课程名称
    private TextView tv_course_time;// 课程时间
    private TextView tv_rating_ass;// 评分提示
    private TextView tv_course_location;// 课程地点
    private LinearLayout ll_ratingbar;// 评价linearlayout容器
    private ImageView iv_switch;// 是否匿名开关
    private EditText et_assessment;// 评价内容
    private ImageView iv_praise;// 赞
    private Button btn_result;// 查看汇总
    private String selectWeek;
    private String selectTerm;
    private String subjectName;
    private String subjectPlace;
    private String teacherInfo;
    private String selectSubject;
    private String subjectTimeStr;
    private String subJectId;
    /**
     * Set from the intent; the value "already" means this evaluation was submitted before, which
     * pre-fills the screen and blocks resubmission.
     */
    private String status;
    private String userId;
    /**
     * Toggled by iv_switch and sent as "1" when true and "2" when false.
     */
    boolean isAnonymous = false;
    /**
     * Set before a praise request is sent so that repeat taps are ignored while it is in flight;
     * it stays true only after a successful reply.
     */
    boolean isPraise = false;
    /**
     * Rating items from the config reply; item i is shown in child row i of ll_ratingbar, so the
     * layout must hold at least as many rows as there are items.
     */
    private List<AssessmentList.ItemsEntity> assessmentListItems;
    /**
     * Taken from the config reply; submit and praise both refuse to send while it is empty.
     */
    private String jsh;
    private String typeStr;
    private int type;// 评价类型(0是课前评价 1是期中评价 2是期末评价)
    private String title;
    private String versionName;
    private boolean comitSuccess = false;// 判断如果已经提交成功，就不再提交

    /**
     * Chinese numerals indexed by item count minus one for the rating hint, so they cover one to
     * six items; three items gives index 2, "三".
     */
    private String[] numStr = new String[]{"一", "二", "三", "四", "五", "六"};
    private boolean sharePer_zan;// 判断保存的 是否给该老师是否点个过赞

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_edu_assessment_detail);
        // getData must run before bindViews, because bindViews writes teacherInfo, subjectName,
        // subjectTimeStr and subjectPlace into the text views.
        getData();
        bindViews();
        initTitle();
    }

    private void bindViews() {
        tv_techer_name = (TextView) findViewById(R.id.tv_techer_name);
        tv_course_name = (TextView) findViewById(R.id.tv_course_name);
        tv_course_time = (TextView) findViewById(R.id.tv_course_time);
        tv_rating_ass = (TextView) findViewById(R.id.tv_rating_ass);
        tv_course_location = (TextView) findViewById(R.id.tv_course_location);
        ll_ratingbar = (LinearLayout) findViewById(R.id.ll_ratingbar);
        iv_switch = (ImageView) findViewById(R.id.iv_switch);
        et_assessment = (EditText) findViewById(R.id.et_assessment);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);
        btn_result = (Button) findViewById(R.id.btn_result);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_result).setOnClickListener(this);

        // Each label is a string resource followed by the raw extra; a missing extra appears as
        // the text "null".
        tv_techer_name.setText((getString(R.string.teacher_info) + teacherInfo));
        tv_course_name.setText(getString(R.string.course_name) + subjectName);
        tv_course_time.setText(getString(R.string.lesson_time) + subjectTimeStr);
        tv_course_location.setText(getString(R.string.lesson_location) + subjectPlace);

        iv_switch.setOnClickListener(this);
        iv_praise.setOnClickListener(this);
    }

    private void initTitle() {
        findViewById(R.id.ll_title_back).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
    }

    /**
     * 获取intent传递的数据
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // 教师信息 课程名称 课程开课时间 课程地点
            selectWeek = intent.getStringExtra("selectWeek");
            selectTerm = intent.getStringExtra("selectTerm");
            teacherInfo = intent.getStringExtra("subjectTeacher");
            subjectName = intent.getStringExtra("subjectName");
            subjectPlace = intent.getStringExtra("classRoom");
            selectSubject = intent.getStringExtra("selectSubject");
            // Builds the lesson time from selectSubject's second and third characters; the second
            // must be a digit, and one is added to it for the weekday. For selectWeek "5", second
            // char '2' and third '4', this gives "第5周,星期3,第4节".
            subjectTimeStr = "第" + selectWeek + "周,星期" + (Integer.parseInt(String.valueOf(selectSubject.charAt(1))) + 1) + ",第" + selectSubject.charAt(2) + "节";
            subJectId = intent.getStringExtra("subJectId");// 课程id
            status = intent.getStringExtra("status");
            userId = intent.getStringExtra("userId");// 用户id
            type = intent.getIntExtra("type", 0);// 评价类型
            title = intent.getStringExtra("title");// 评价标题

            // Maps the numeric type to the server's type name; a type outside 0–2 leaves typeStr
            // null, and that null is then sent in every request.
            switch (type) {
                case 0:
                    typeStr = "instant";
                    break;
                case 1:
                    typeStr = "mid";
                    break;
                case 2:
                    typeStr = "final";
                    break;
            }
        }
        // 发送请求
        final String url = JApi.BASE_URL + "evaluate.do";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("method", "getEvaluateConfig");
        params.put("selectSubject", intent.getStringExtra("selectSubject"));
        params.put("selectWeek", intent.getStringExtra("selectWeek"));
        params.put("selectTerm", intent.getStringExtra("selectTerm"));
        params.put("subJectId", intent.getStringExtra("subJectId"));
        params.put("userId", userId);
        params.put("type", typeStr);
        params.put("phone", "1");
        // The reply is handled by processAssessmentData, which touches views, so bindViews must
        // already have run by the time the response is delivered.
        NetworkUtil.ajaxGet(this, url, params, true, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.v("response", responseInfo.result);
                processAssessmentData(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.v("response fail", msg);
                Toast.makeText(AssessmentDetailsActivity.this, "访问失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 解析评价教师数据
     */
    private void processAssessmentData(String result) {
        AssessmentList assessmentList = GsonUtil.jsonToBean(result, AssessmentList.class);
        jsh = assessmentList.getJsh();
        versionName = assessmentList.getVersionName();
        assessmentListItems = assessmentList.getItems();
        // Any "great" value other than "0", including null, counts as already praised and disables
        // later praise taps.
        sharePer_zan = (!"0".equals(assessmentList.getGreat()));
        LogUtils.e("" + sharePer_zan);
        if (sharePer_zan) {
            iv_praise.setImageResource(R.drawable.icon_zan_already);
        }
        // Shows the rating area by default; the instant type hides it again below.
        ll_ratingbar.setVisibility(View.VISIBLE);
        tv_rating_ass.setVisibility(View.VISIBLE);

        switch (type) {
            case 0:
                ll_ratingbar.setVisibility(View.GONE);
                tv_rating_ass.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the button's space in the layout while hiding
                // it, because the instant type has no summary.
                btn_result.setVisibility(View.INVISIBLE);
                if (status.equals("already")) {
                    et_assessment.setText(assessmentList.getExtra());
                }
                break;
            case 1:
            case 2:
                // 再次进入逻辑：根据返回数据填充布局并且禁止 修改
                for (int i = 0; i < assessmentListItems.size(); i++) {
                    // Row i holds a label at child 0 and a RatingBar at child 1; submitEvaluate
                    // reads the stars back from the same positions.
                    LinearLayout ll = (LinearLayout) ll_ratingbar.getChildAt(i);
                    ll.setVisibility(View.VISIBLE);
                    ((TextView) ll.getChildAt(0)).setText(assessmentListItems.get(i).getItemName());
                    RatingBar ratingBar = (RatingBar) ll.getChildAt(1);
                    if (status.equals("already")) {
                        // For an earlier submission, each item's score must be an integer string;
                        // it is shown and then locked with setIsIndicator(true).
                        ratingBar.setRating(Integer.parseInt(assessmentListItems.get(i).getItemScore()));
                        ratingBar.setIsIndicator(true);
                        et_assessment.setText(assessmentList.getExtra());
                    } else {
                        ratingBar.setIsIndicator(false);
                    }
                }
                if (assessmentListItems.size() > 0) {
                    // Only runs with at least one item, because size 0 would index numStr at -1.
                    tv_rating_ass.setText("请按照以下" + numStr[assessmentListItems.size() - 1] + "个纬度以星级评分");
                }
                break;
        }

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_switch: // 是否匿名
                if (isAnonymous) {
                    isAnonymous = false;
                    iv_switch.setImageResource(R.drawable.close_icon);
                } else {
                    isAnonymous = true;
                    iv_switch.setImageResource(R.drawable.open_icon);
                }
                break;
            case R.id.iv_praise: // 点赞
                // A praise request is sent only when the server has not recorded one and none is
                // pending; otherwise the tap returns without calling super.onClick.
                if (!sharePer_zan && !isPraise) {// 还没给老师点过赞，可以给老师点个赞
                    // one request at a time; the icon changes once the server has it
                    isPraise = true;
                    saveGreat();
                } else {
                    return;
                }
                break;
            case R.id.btn_submit:// 提交评价
                // 提交评教
                if (!"already".equals(status)) {
                    if (!comitSuccess) {
                        submitEvaluate();
                    } else {
                        Toast.makeText(this, "请勿重复提交", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    return;
                }

                break;
            case R.id.btn_result: // 查看汇总
                if (type == 0) {// 课前评价没有汇总
                    return;
                } else {
                    // The summary opens only after a submission, either an earlier one or one in
                    // this session; it passes the course id split at '@' into kch and kxh.
                    if ("already".equals(status) || comitSuccess) {

                        Intent intent = new Intent(this, AssessmentResultActivity2.class);
                        // subJectId must contain '@'; for "A1@03", kch is "A1" and kxh is "03".
                        // Without '@', indexOf returns -1 and substring(0, -1) throws.
                        intent.putExtra("kch", subJectId.substring(0, subJectId.indexOf("@")));
                        intent.putExtra("kxh", subJectId.substring(subJectId.indexOf("@") + 1, subJectId.length()));
                        intent.putExtra("xnxq", selectTerm);
                        intent.putExtra("jsh", jsh);
                        intent.putExtra("userId", userId);
                        intent.putExtra("type", typeStr);
                        intent.putExtra("teacherInfo", teacherInfo);
                        intent.putExtra("subjectName", subjectName);
                        intent.putExtra("subjectTimeStr", subjectTimeStr);
                        intent.putExtra("subjectPlace", subjectPlace);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "您还没有提交评价", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                break;
            case R.id.ll_title_back:// 返回
                finish();
                break;
        }
        // Reached only by paths that did not return early, so every branch with a return skips the
        // base class handling.
        super.onClick(v);
    }

    /**
     * 提交评教
     */
    private void submitEvaluate() {
        // jsh names the teacher; without it there is nothing to evaluate, and no request is sent.
        if (TextUtils.isEmpty(jsh)) {
            ToastUtils.showMsg(this, "该课程未指定教师，无法评价");
        } else {
            final String url = JApi.BASE_URL + "evaluate.do";
            int rating = 0;// 网络请求参数 星级
            ArrayMap<String, String> params = new ArrayMap<>();
            // For mid and final types, builds the items as "c<index>:<stars>" joined by commas;
            // ratings 4, 5, 3 give "c0:4,c1:5,c2:3". Stars are cast to int, so any fraction is
            // dropped.
            if (type == 1 || type == 2) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < assessmentListItems.size(); i++) {
                    sb.append("c" + i + ":");
                    LinearLayout ll = (LinearLayout) ll_ratingbar.getChildAt(i);
                    rating = (int) ((RatingBar) ll.getChildAt(1)).getRating();
                    sb.append(rating + ",");
                    // An item left at zero stars stops the whole submission and names that item,
                    // so no partial scores are sent.
                    if (rating == 0) {
                        String itemName = assessmentListItems.get(i).getItemName();
                        ToastUtils.showShortMsg(this, itemName + "未给予评分");
                        return;
                    }
                }
                // Removes the trailing comma; this is skipped when there are no items, and then
                // "items" is an empty string.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.lastIndexOf(","));
                }
                params.put("items", sb.toString());
            } else if (type == 0) {
                // An instant evaluation is only a text comment, so an empty or all-space comment
                // blocks submission.
                if (TextUtils.isEmpty(et_assessment.getText().toString().trim())) {
                    ToastUtils.showShortMsg(this, "您还没有对老师做出评价");
                    return;
                }

            }
            params.put("method", "submitEvaluate");
            params.put("type", typeStr);
            params.put("versionName", versionName);
            // The comment is sent trimmed for every type, so a mid or final submission may carry
            // an empty extra.
            params.put("extra", et_assessment.getText().toString().trim());
            params.put("anonymous", isAnonymous ? "1" : "2");// 是否匿名
            params.put("kch", subJectId.substring(0, subJectId.indexOf("@")));
            params.put("kxh", subJectId.substring(subJectId.indexOf("@") + 1, subJectId.length()));
            params.put("xnxq", selectTerm);
            params.put("jsh", jsh);
            params.put("week", selectWeek);
            params.put("subjectTime", selectSubject);
            params.put("phone", "1");
            params.put("userId", userId);
            // The reply goes to processSubmitData, which alone sets comitSuccess.
            NetworkUtil.ajaxGet(this, url, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.v("response", responseInfo.result);
                    processSubmitData(responseInfo.result);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.v("response fail", msg);
                    Toast.makeText(AssessmentDetailsActivity.this, "访问失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 获取提交的数据
     */
    @SuppressWarnings("unused")
    private String getItems() {
        // Builds the same "c<index>:<stars>" string as submitEvaluate, but it does not check for
        // unrated items and returns a string of zeros for them.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < assessmentListItems.size(); i++) {
            sb.append("c" + i + ":");
            LinearLayout ll = (LinearLayout) ll_ratingbar.getChildAt(i);
            sb.append((int) ((RatingBar) ll.getChildAt(1)).getRating() + ",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        return sb.toString();
    }

    /**
     * 解析提交的评价
     */
    protected void processSubmitData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultFlag = jsonObject.getString("resultFlag");
            // Only "success" sets comitSuccess, which blocks further submits and unlocks the
            // summary. "fail" and "2" show their own messages, and any other flag shows nothing.
            if ("success".equals(resultFlag)) {
                comitSuccess = true;
                Toast.makeText(AssessmentDetailsActivity.this, "提交评教成功", Toast.LENGTH_SHORT)
                        .show();

            } else if ("fail".equals(resultFlag)) {
                Toast.makeText(AssessmentDetailsActivity.this, "系统繁忙,请稍后重试", Toast.LENGTH_SHORT).show();
            } else if ("2".equals(resultFlag)) {
                Toast.makeText(AssessmentDetailsActivity.this, "请勿重复提交", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(AssessmentDetailsActivity.this, "系统繁忙,请稍后重试", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 点赞功能
     */
    private void saveGreat() {
        // Clears isPraise so that the user can tap again once the course has a teacher.
        if (TextUtils.isEmpty(jsh)) {
            isPraise = false;
            ToastUtils.showMsg(this, "该课程未指定教师，无法评价");
        } else {
            final String url = JApi.BASE_URL + "evaluate.do";
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("method", "saveGreat");
            // Unlike submit, praise sends the full subJectId without splitting it at '@'.
            params.put("subJectId", subJectId);
            params.put("week", selectWeek);
            params.put("xnxq", selectTerm);
            params.put("subjectTime", selectSubject);
            params.put("type", typeStr);
            params.put("phone", "1");
            params.put("userId", userId);
            NetworkUtil.ajaxGet(this, url, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.v("response", responseInfo.result);
                    processPriseData(responseInfo.result);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.v("response fail", msg);
                    // A network failure clears the pending flag so that the user can retry.
                    isPraise = false;
                    Toast.makeText(AssessmentDetailsActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 解析点赞返回的数据
     */
    protected void processPriseData(String result) {
        // only a success keeps the praise; any other answer lets the user try again
        isPraise = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The praise reply uses the key "result", not the "resultFlag" key that the submit
            // reply uses.
            String resultFlag = jsonObject.getString("result");
            if ("success".equals(resultFlag)) {
                // Left true after a success, so later taps are ignored for the rest of this
                // screen's life.
                isPraise = true;
                iv_praise.setImageResource(R.drawable.icon_zan_already);
                Toast.makeText(AssessmentDetailsActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
            } else if ("fail".equals(resultFlag)) {
                Toast.makeText(AssessmentDetailsActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AssessmentDetailsActivity.this, "系统繁忙,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // isPraise was already cleared at the top, so an unreadable reply still allows a
            // retry.
            Toast.makeText(AssessmentDetailsActivity.this, "系统繁忙,请稍后重试", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
