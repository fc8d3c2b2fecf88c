/*
 * Builds and queues this client's HTTP calls to the server at BASE_URL and to the registration
 * service at REGISTER_URL, and turns each JSON answer into entity objects handed to an OnResponse
 * callback. Almost every public method follows the same path: it composes an endpoint, adds form
 * parameters with a server method name and phone=1, and attaches a listener that parses the body
 * into responseOk or responseFail. It then queues the request under the caller's tag through
 * JVolley, and FailureListener maps transport errors to one fixed failure text. Several parsers
 * copy JSON keys onto public entity fields by reflection, so every key in those replies must match
 * a public String field. Picture uploads instead run as JAsyncPost tasks on a shared thread pool
 * and stay listed in jAsyncPosts until done, which lets cancelAllByTag stop both kinds of work by
 * tag. One instance is shared through getInstance.
 */
package com.landerio.net;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.JVolley;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JStringRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.landerio.entity.EntityClazzInfo;
import com.landerio.entity.EntityContrast;
import com.landerio.entity.EntityLeaveInfo;
import com.landerio.entity.EntitySignState;
import com.landerio.entity.EntityState;
import com.landerio.entity.EntitySub;
import com.landerio.entity.EntityTerm;
import com.landerio.entity.EntityUserInfo;
import com.landerio.entity.EntityWeek;
import com.landerio.entity.LeaveInfoDetail;
import com.landerio.entity.QustInfoBean;
import com.landerio.entity.ResultInfo;
import com.landerio.utile.LogUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state every call shares: the Context used to reach JVolley and ACache, the list of
 * running uploads and the thread pool. Every public method returns void, so results reach callers
 * only through OnResponse callbacks.
 */
public class JApi {
    /** The school's server; the Java system property landerio.base_url points it elsewhere. */
    public static final String BASE_URL = System.getProperty("landerio.base_url", "http://203.0.113.10/sign/");
    /** The classroom registration service; the system property landerio.register_url points it elsewhere. */
    public static final String REGISTER_URL = System.getProperty("landerio.register_url",
            "http://203.0.113.20/sign/register.cgi?x=YOUR_X_KEY&c=YOUR_C_KEY");
    /**
     * Names the same evaluate.do endpoint that getCourseData builds from BASE_URL. Being a static
     * final composed at class load, it reflects the landerio.base_url property only if that
     * property is set before JApi is first loaded.
     */
    public static final String TEST_BASE_URL = BASE_URL + "evaluate.do";
    /**
     * A log tag constant. The methods below pass their own literal tags to Log and do not use this
     * one.
     */
    public static final String TAG = "response";
    /**
     * A fixed page address that can be passed as the url argument of getNewVersion, which returns
     * the page body unparsed.
     */
    public static final String UPDATE_URL = "http://update.example/app.html";
    public static final String TEACHER_UPDATE_URL = "http://update.example/teacher.html";
    /**
     * The Context from the constructor. Every JVolley lookup and the ACache store in ClazzInfo go
     * through it.
     */
    private Context context;
    /**
     * A static pool that runs the PublishPic uploads. Each construction replaces it with a new
     * cached pool, which starts threads on demand and reuses idle ones.
     */
    private static ExecutorService executorService;
    /**
     * Uploads still running. PublishPic adds each one, its onPostExecute removes it, and
     * cancelAllByTag cancels and drops those whose tag matches.
     */
    private ArrayList<JAsyncPost> jAsyncPosts;
    /**
     * The instance that getInstance hands out, created on its first call.
     */
    private static JApi jApi;

    /**
     * Creates the upload list and the pool and turns on Volley's debug logging. It does not store
     * itself in jApi, so an instance built directly here is separate from the one getInstance
     * returns.
     */
    public JApi(Context context) {
        this.context = context;
        jAsyncPosts = new ArrayList<>();
        executorService = Executors.newCachedThreadPool();
        VolleyLog.DEBUG = true;
    }

    /**
     * Lazy singleton. The first call's context is stored, and later calls return the same object
     * whatever context they pass.
     */
    public static JApi getInstance(Context context) {
        if (jApi == null) {
            jApi = new JApi(context);
        }
        return jApi;
    }


    /**
     * Cancels both kinds of work for one tag: first the uploads in jAsyncPosts, then the Volley
     * requests through JVolley. The tag must not be null, because equals is called on it.
     */
    public void cancelAllByTag(String tag) {
        for (int i = 0; i < jAsyncPosts.size(); i++) {
            if (tag.equals(jAsyncPosts.get(i).getTag())) {
                jAsyncPosts.get(i).cancel(true);
                // Removing an entry shifts the later ones one slot left, so the index steps back
                // to recheck slot i. With tags [a, a, b] and tag a: at i=0 the first a goes and i
                // returns to 0, the second a goes the same way, and b stays.
                jAsyncPosts.remove(i);
                i--;
            }
        }
        // The Volley side matches the same tag that each method below passes to addToRequestQueue.
        JVolley.getInstance(context).cancelFromRequestQueue(tag);
    }

    /**
     * Posts a week's timetable query to studentSubjects.do and builds one EntityWeek from it. Six
     * header strings come first. Then each data entry becomes a WeekDay, and each classDetail
     * entry of that day becomes a DayClass, all kept in server order.
     */
    public void WeekTimeTable(String tag, String userId, String term, String zhou, String appTime, String category, final OnResponse<EntityWeek> onResponse) {
        String url = BASE_URL + "studentSubjects.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("responseWeekTimeTable", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    EntityWeek entityWeek = new EntityWeek();
                    // Each getString throws JSONException when its key is missing, which ends in
                    // the failure callback. Android's org.json getString turns numbers into text,
                    // so a numeric currentWeek of 5 arrives as "5".
                    entityWeek.currentDay = jsonObject.getString("currentDay");
                    entityWeek.currentWeek = jsonObject.getString("currentWeek");
                    entityWeek.currentTerm = jsonObject.getString("currentTerm");
                    entityWeek.checkweek = jsonObject.getString("checkweek");
                    entityWeek.subject_time = jsonObject.getString("subject_time");
                    entityWeek.appTime = jsonObject.getString("appTime");

                    // An empty data array is valid and yields an EntityWeek with headers but no
                    // days.
                    JSONArray jsonArray_data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray_data.length(); i++) {
                        JSONObject jsonObject_day = jsonArray_data.getJSONObject(i);
                        EntityWeek.WeekDay weekDay = new EntityWeek.WeekDay();
                        weekDay.dayNum = jsonObject_day.getString("dayNum");
                        weekDay.dateOfday = jsonObject_day.getString("dateOfday");

                        JSONArray jsonArray_class = jsonObject_day.getJSONArray("classDetail");
                        for (int j = 0; j < jsonArray_class.length(); j++) {
                            JSONObject jsonObject_class = jsonArray_class.getJSONObject(j);
                            EntityWeek.DayClass dayClass = new EntityWeek.DayClass();
                            // Every key of a class entry is copied by reflection onto the DayClass
                            // field of the same name. getField finds public fields only, so an
                            // unknown key raises NoSuchFieldException. A field that is not a
                            // String raises IllegalArgumentException in set. Either one fails the
                            // whole reply.
                            Iterator<String> it = jsonObject_class.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                Field field = dayClass.getClass().getField(key);
                                field.setAccessible(true);
                                field.set(dayClass, jsonObject_class.getString(key));
                            }
                            weekDay.dayClasses.add(dayClass);
                        }
                        entityWeek.weekDays.add(weekDay);
                    }
                    // Reached only after every day and class has parsed, so a partly built week is
                    // never delivered.
                    onResponse.responseOk(entityWeek);

                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse));
        // putParams returns the request, so the chain fills every field. The method value names
        // the server action, and phone=1 is sent by every BASE_URL request in this class.
        jStringRequest.putParams("phone", "1")
                .putParams("term", term)
                .putParams("zhou", zhou)
                .putParams("userId", userId)
                .putParams("appTime", appTime)
                .putParams("category", category)
                .putParams("method", "getSubjectById");
        // This line is assembled by hand for reading and is not the request that gets sent. The
        // values appear in it unencoded.
        Log.v("URL", jStringRequest.getUrl() + "?" + "phone=1&" +
                "term=" + term + "&" +
                "zhou=" + zhou + "&" +
                "userId=" + userId + "&" +
                "appTime=" + appTime + "&" +
                "category=" + category + "&" +
                "method=getSubjectById");
        // Queued under tag, so a later cancelAllByTag(tag) can still cancel it.
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Loads the sign detail list from teacherSign.do. Each data.signDetail entry becomes an
     * EntitySignState with six string fields, and an empty array gives an empty list.
     */
    public void SignState(String tag, String subject_time, String userId, String subJectId, String term, String zhou, final OnResponse<ArrayList<EntitySignState>> onResponse) {
        String url = BASE_URL + "teacherSign.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("response", response);
                try {
                    ArrayList<EntitySignState> entitySignStates = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    // data must be an object that holds a signDetail array. If either is missing,
                    // getJSONObject or getJSONArray throws JSONException and the caller gets the
                    // fixed failure text.
                    JSONArray jsonArray_signDetail = jsonObject.getJSONObject("data").getJSONArray("signDetail");
                    for (int i = 0; i < jsonArray_signDetail.length(); i++) {
                        JSONObject jsonObject_item = jsonArray_signDetail.getJSONObject(i);
                        EntitySignState entitySignState = new EntitySignState();
                        entitySignState.coding = jsonObject_item.getString("coding");
                        entitySignState.name = jsonObject_item.getString("name");
                        entitySignState.pz_img = jsonObject_item.getString("pz_img");
                        entitySignState.sfcd = jsonObject_item.getString("sfcd");
                        entitySignState.sign_date = jsonObject_item.getString("sign_date");
                        entitySignState.type = jsonObject_item.getString("type");
                        entitySignStates.add(entitySignState);
                    }
                    onResponse.responseOk(entitySignStates);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse));
        jStringRequest.putParams("phone", "1")
                .putParams("term", term)
                .putParams("zhou", zhou)
                .putParams("userId", userId)
                .putParams("subJectId", subJectId)
                .putParams("subject_time", subject_time)
                .putParams("method", "showTeacherSignDetail");
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Sends the photoAction request for one class to agentStudentSign.do. The outcome comes from
     * data.code: "0" is success with an empty string, and any other code fails with data.message.
     */
    public void SetTakePhoto(String tag, String userId, String term, String zhou, String subJectId, String subject_time, final OnResponse<String> onResponse) {
        String url = BASE_URL + "agentStudentSign.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                    // Comparing as text matches both the string "0" and a JSON number 0, because
                    // getString on Android turns the number 0 into "0".
                    if ("0".equals(jsonObject_data.getString("code"))) {
                        onResponse.responseOk("");
                    } else {
                        onResponse.responseFail("" + jsonObject_data.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }, new FailureListener(onResponse));
        // The same class is identified by term, zhou, subJectId and subject_time, the same four
        // values that SignState sends.
        jStringRequest.putParams("phone", "1")
                .putParams("term", term)
                .putParams("zhou", zhou)
                .putParams("userId", userId)
                .putParams("subJectId", subJectId)
                .putParams("method", "photoAction")
                .putParams("subject_time", subject_time);
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Queries evaluate.do for getEvaluateMainPage with the selection values, sent as a GET.
     * Transport errors reach the caller through FailureListener.
     */
    public void getCourseData(String tag, String selectSubject, String selectWeek, String selectTerm, String subJectId, final OnResponse<String> onResponse) {
        String url = BASE_URL + "evaluate.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("response", response);
            }
        }, new FailureListener(onResponse));
        jStringRequest.putParams("method", "getEvaluateMainPage")
                .putParams("selectSubject", selectSubject)
                .putParams("selectWeek", selectWeek)
                .putParams("selectTerm", selectTerm)
                .putParams("subJectId", subJectId)
                .putParams("phone", "1");
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Loads every term for a user from appAction.do. The reply nests four levels: data terms, each
     * with week entries, each with weekofDetail days, each with classDetail classes. These become
     * EntityTerm, EntityWeek, WeekDay and DayClass. For example, one term of 2 weeks with 7 days
     * each gives one EntityTerm holding 2 EntityWeek objects of 7 WeekDay each.
     */
    public void TermTimeTable(String tag, String userId, String category, final OnResponse<ArrayList<EntityTerm>> onResponse) {
        final String url = BASE_URL + "appAction.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("responseTermTimeTable", response);
                try {
                    ArrayList<EntityTerm> entityTerms = new ArrayList<>();

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray_data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray_data.length(); i++) {
                        JSONObject jsonObject_term = jsonArray_data.getJSONObject(i);
                        EntityTerm entityTerm = new EntityTerm();
                        // Only the term text is read from each term entry. The remaining fields of
                        // EntityTerm are not touched here.
                        entityTerm.term = jsonObject_term.getString("term");
                        JSONArray jsonArray_week = jsonObject_term.getJSONArray("week");
                        for (int j = 0; j < jsonArray_week.length(); j++) {
                            JSONObject jsonObject_week = jsonArray_week.getJSONObject(j);
                            // These EntityWeek objects get only weekOfterm and their days. The six
                            // header fields that WeekTimeTable fills are not set on this path.
                            EntityWeek entityWeek = new EntityWeek();
                            entityWeek.weekOfterm = jsonObject_week.getString("weekOfterm");
                            JSONArray jsonArray_day = jsonObject_week.getJSONArray("weekofDetail");
                            for (int k = 0; k < jsonArray_day.length(); k++) {
                                EntityWeek.WeekDay weekDay = new EntityWeek.WeekDay();
                                JSONObject jsonObject_day = jsonArray_day.getJSONObject(k);
                                weekDay.dayNum = jsonObject_day.getString("dayNum");
                                weekDay.dateOfday = jsonObject_day.getString("dateOfday");
                                JSONArray jsonArray_class = jsonObject_day.getJSONArray("classDetail");
                                for (int l = 0; l < jsonArray_class.length(); l++) {
                                    JSONObject jsonObject_class = jsonArray_class.getJSONObject(l);
                                    EntityWeek.DayClass dayClass = new EntityWeek.DayClass();
                                    Iterator<String> it = jsonObject_class.keys();
                                    // The same reflection copy as in WeekTimeTable. Each key must
                                    // name a public String field of DayClass, or the whole reply
                                    // fails.
                                    while (it.hasNext()) {
                                        String key = it.next();
                                        Field field = dayClass.getClass().getField(key);
                                        field.setAccessible(true);
                                        field.set(dayClass, jsonObject_class.getString(key));
                                    }
                                    weekDay.dayClasses.add(dayClass);
                                }
                                entityWeek.weekDays.add(weekDay);
                            }
                            entityTerm.entityWeeks.add(entityWeek);
                        }
                        entityTerms.add(entityTerm);
                    }
                    // The caller receives all terms at once, and only after every level has
                    // parsed.
                    onResponse.responseOk(entityTerms);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse));

        // The reply depends only on userId and category. No term or week is sent, which is why the
        // whole term tree comes back.
        jStringRequest.putParams("phone", "1")
                .putParams("userId", userId)
                .putParams("category", category)
                .putParams("method", "getSubjectsOftermById");

        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Fetches the subject_time table from appAction.do. data is an object whose keys become the
     * map keys, and each value supplies startTime and endTime. For example,
     * {"data":{"1":{"startTime":"08:00","endTime":"08:45"}}} gives a map with one entry under "1".
     * A HashMap keeps no order, so callers should look entries up by key.
     */
    public void ContrastTable(String tag, final OnResponse<HashMap<String, EntityContrast>> onResponse) {
        String url = BASE_URL + "appAction.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("responseContrastTable", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    HashMap<String, EntityContrast> map = new HashMap<>();
                    JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                    Iterator<String> it = jsonObject_data.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        EntityContrast entityContrast = new EntityContrast();
                        // Each value under data must itself be an object with both times. A plain
                        // value or a missing time fails the whole table.
                        JSONObject jsonObject_item = jsonObject_data.getJSONObject(key);
                        entityContrast.startTime = jsonObject_item.getString("startTime");
                        entityContrast.endTime = jsonObject_item.getString("endTime");
                        map.put(key, entityContrast);
                    }
                    onResponse.responseOk(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }

            }
        }, new FailureListener(onResponse));
        jStringRequest.putParams("phone", "1")
                .putParams("method", "subject_timeListAction");
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Logs in at login.do. ret 0 and ret 3 both count as success, and the ret value is passed on
     * so the caller can tell them apart. For example, {"ret":3,"msg":"..."} gives responseOk(3).
     * Any other ret fails with msg.
     */
    public void Login(String tag, String username, String password, String category, final OnResponse<Integer> onResponse) {
        String url = BASE_URL + "login.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int ret = jsonObject.getInt("ret");
                    // msg is read before ret is tested. A reply without msg therefore fails
                    // through the JSONException branch even when ret is 0.
                    String msg = jsonObject.getString("msg");
                    if (ret == 0 ||3 == ret ) {
                        onResponse.responseOk(ret);
                    } else {
                        onResponse.responseFail("" + msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse));
        jStringRequest.putParams("phone", "1")
                .putParams("method", "login")
                .putParams("username", username)
                .putParams("password", password)
                .putParams("category", category);
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
        // Logged after queueing. For this POST it prints only the endpoint, because the parameters
        // are not part of the URL string.
        Log.v("response url", jStringRequest.getUrl());
    }


    /**
     * Sends a jwd value for the user to appAction.do (getAppJWD) and takes no callback. The reply
     * body is not read, and FailureListener with a null callback discards errors.
     */
    public void UploadLAL(String tag, String userId, String jwd, String category) {
        String url = BASE_URL + "appAction.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("");
            }
        }, new FailureListener(null));
        jStringRequest.putParams("jwd", jwd)
                .putParams("phone", "1")
                .putParams("userId", userId)
                .putParams("category", category)
                .putParams("method", "getAppJWD");
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    //admin
    public void UserInfo(String tag, String userid, String category, final OnResponse<EntityUserInfo> onResponse) {
        // Fetches user details from adminManage.do. Every key of data is copied by reflection onto
        // the EntityUserInfo field of the same name, so one key without a matching public String
        // field fails the reply with NoSuchFieldException.
        String url = BASE_URL + "adminManage.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("aaaaaaaaaa", "--->response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                    Iterator<String> iterable = jsonObject_data.keys();
                    EntityUserInfo entityUserInfo = new EntityUserInfo();
                    while (iterable.hasNext()) {
                        String key = iterable.next();
                        Field field = entityUserInfo.getClass().getField(key);
                        field.setAccessible(true);
                        field.set(entityUserInfo, jsonObject_data.getString(key));
                    }
                    // Fields that data does not mention keep whatever EntityUserInfo sets them to
                    // on construction.
                    onResponse.responseOk(entityUserInfo);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (NoSuchFieldException e1) {
                    e1.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse));
        // The id is sent under userid in lower case here, while most other calls use userId.
        jStringRequest.putParams("phone", "1")
                .putParams("userid", userid)
                .putParams("category", category)
                .putParams("method", "adminManage_phone");
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Asks login.do (setCode) to send a code to mobile for username. All parameters travel in the
     * GET query string, and refusedOrOk decides the outcome.
     */
    public void SendMobileNumber(String tag, String username, String mobile, final OnResponse<String> onResponse) {
        //sending message call the method get().
        String  url=BASE_URL + "login.do?method=setCode&phone=1&mobileNum="+Uri.encode(mobile)+"&username="+Uri.encode(username);

        // The URL already holds every parameter, each passed through Uri.encode so that spaces or
        // ampersands cannot split a field. For example, "a b&c" becomes "a%20b%26c".
        JStringRequest jStringRequest= new JStringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                refusedOrOk(response, onResponse);
            }
        }, new FailureListener(onResponse));

        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /** A 2xx answer is a success unless it is JSON with a ret other than 0, a refusal with its msg. */
    private static void refusedOrOk(String response, OnResponse<String> onResponse) {
        // Examples: {"ret":2,"msg":"busy"} fails with "busy". {"ret":0}, and a JSON body with no
        // ret, both succeed. A plain-text body makes this constructor throw, the catch ignores it,
        // and success follows.
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns the default 0 when ret is absent, so only a present non-zero ret
            // counts as a refusal.
            if (jsonObject.optInt("ret", 0) != 0) {
                // optString gives an empty string for a missing msg, so the failure text can be
                // empty.
                onResponse.responseFail("" + jsonObject.optString("msg"));
                return;
            }
        } catch (JSONException e) {
            // a body that is no JSON says nothing against the success
        }
        // Reached on every path that did not return above, including a body that is not JSON.
        onResponse.responseOk("");
    }

    /**
     * Fetches any page by GET and hands the raw body to the caller unparsed. The url comes from
     * the caller, not from BASE_URL.
     */
    public void getNewVersion(String tag, String url, final OnResponse<String> onResponse) {
        JStringRequest jStringRequest = new JStringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onResponse.responseOk(response);
            }
        }, new FailureListener(onResponse));
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Looks up data.name for stuId at appAction.do. Any parse problem, including a missing name,
     * is reported as success with an empty string, so callers detect "no name" by the empty value.
     * Transport errors still fail through FailureListener.
     */
    public void getNameByID(String tag, String stuId, final OnResponse<String> onResponse) {
        // stuId is encoded so it stays inside its own query field, as in SendMobileNumber.
        String url = BASE_URL + "appAction.do?method=getNameByID&studentId=" + Uri.encode(stuId) + "&phone=1";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("JApi", "--->getName_response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                    onResponse.responseOk(jsonObject_data.getString("name"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    onResponse.responseOk("");
                }
            }
        }, new FailureListener(onResponse));
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Confirms a new mobile number with the code yzcode through appAction.do (retPhoneNum). ret 0
     * succeeds with an empty string, another ret fails with msg, and a missing ret or msg falls to
     * the fixed failure text.
     */
    public void VerifyNewMobileNumber(String tag, String username, String yzcode, String category, String mobile, final OnResponse<String> onResponse) {
        String url = BASE_URL + "appAction.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.v(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("ret") == 0) {
                        onResponse.responseOk("");
                    } else {
                        onResponse.responseFail("" + jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse));
        // The order of putParams does not matter to the reply. Each name is a form field the
        // server reads by name.
        jStringRequest.putParams("phone", "1")
                .putParams("mobile", mobile)
                .putParams("yzcode", yzcode)
                .putParams("category", category)
                .putParams("username", username)
                .putParams("method", "retPhoneNum");
        // Built by hand for LogUtils and separate from the request that is sent.
        LogUtils.v(jStringRequest.getUrl() + "?" +
                "method=retPhoneNum&" +
                "phone=1&" +
                "mobile=" + mobile + "&" +
                "yzcode=" + yzcode + "&" +
                "category=" + category + "&" +
                "username=" + username);
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Checks the code yzcode for mobile at login.do (checkcode). As in VerifyNewMobileNumber, ret
     * 0 is success and any other ret makes msg the failure text.
     */
    public void VerifyMobileNumber(String tag, String username, String mobile, String category, String yzcode, final OnResponse<String> onResponse) {
        String url = BASE_URL + "login.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        onResponse.responseOk("");
                    } else {
                        onResponse.responseFail("" + jsonObject.getString("msg"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse));
        // The request carries password as an empty string alongside the code.
        jStringRequest.putParams("phone", "1")
                .putParams("password", "")
                .putParams("mobile", mobile)
                .putParams("yzcode", yzcode)
                .putParams("username", username)
                .putParams("category", category)
                .putParams("method", "checkcode");
        LogUtils.v(jStringRequest.getUrl() + "?" +
                "method=checkcode&" +
                "phone=1&" +
                "mobile=" + mobile + "&" +
                "yzcode=" + yzcode + "&" +
                "category=" + category + "&" +
                "username=" + username + "&" +
                "password="
        );
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }


    /**
     * Checks the identity number sfzh for username at login.do (checkId). Only ret 0 produces an
     * EntityUserInfo. Any other ret fails with msg.
     */
    public void VerifyIDCard(String tag, String username, String sfzh, String category, final OnResponse<EntityUserInfo> onResponse) {
        String url = BASE_URL + "login.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        EntityUserInfo entityUserInfo = new EntityUserInfo();
                        JSONObject jsonObject_data = jsonObject.getJSONObject("data");

                        // Copies four data fields under new names: username to studId, name to
                        // student_name, sfzh to sfzh, and mobile to phone. No other EntityUserInfo
                        // field is set here.
                        entityUserInfo.studId = jsonObject_data.getString("username");
                        entityUserInfo.student_name = jsonObject_data.getString("name");
                        entityUserInfo.sfzh = jsonObject_data.getString("sfzh");
                        entityUserInfo.phone = jsonObject_data.getString("mobile");
                        onResponse.responseOk(entityUserInfo);
                    } else {
                        onResponse.responseFail("" + jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse));
        jStringRequest.putParams("phone", "1")
                .putParams("sfzh", sfzh)
                .putParams("username", username)
                .putParams("category", category)
                .putParams("method", "checkId");
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Resets a password at login.do (resetPass) and leaves the decision to refusedOrOk. The
     * argument passwd is sent as oldpass and passwd2 as passwd.
     */
    public void ResetPassword(String tag, String userid, String passwd, String passwd2, String categroy, final OnResponse<String> onResponse) {
        String url = BASE_URL + "login.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                refusedOrOk(response, onResponse);
            }
        }, new FailureListener(onResponse));
        jStringRequest.putParams("phone", "1")
                .putParams("oldpass", passwd)
                .putParams("username", userid)
                .putParams("passwd", passwd2)
                .putParams("category", categroy)
                .putParams("method", "resetPass");
        // Both password values show as *** in this log line, and only username and categroy appear
        // in clear.
        LogUtils.v(jStringRequest.getUrl() + "?" +
                "method=resetPass&" +
                "phone=1&" +
                "oldpass=***&" +
                "username=" + userid + "&" +
                "password=***&" +
                "categroy=" + categroy);
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Changes a password through adminManage.do. Here the result code sits inside data rather than
     * at the top level: 0 succeeds with "0", while 1 and 2 each fail with their own fixed text.
     */
    public void UpdataPassword(String tag, String userid, String oldpass, String password, String category, final OnResponse<String> onResponse) {
        String url = BASE_URL + "adminManage.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Reads data.ret. A missing data object or ret raises JSONException and leads
                    // to the fixed failure text.
                    int ret = jsonObject.getJSONObject("data").getInt("ret");
                    switch (ret) {
                        case 0:
                            onResponse.responseOk("0");
                            break;
                        case 1:
                            onResponse.responseFail("原始密码错误");
                            break;
                        case 2:
                            onResponse.responseFail("错误输入");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse));
        jStringRequest.putParams("phone", "1")
                .putParams("username", userid)
                .putParams("oldpass", oldpass)
                .putParams("category", category)
                .putParams("password", password)
                .putParams("method", "changeadmin_phone");
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }


    //admin course
    public void LeaveInfo(String tag, String userId, String term, String zhou, String sign_zt, String leave_type, String sel_subjcet, String sel_student, final OnResponse<EntityLeaveInfo> onResponse) {
        // Queries leave records at TeacherLeaveInfo.do using the given filters. Five header fields
        // of data and the fifteen fields of each leaveInfoList entry fill one EntityLeaveInfo.
        String url = BASE_URL + "TeacherLeaveInfo.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    EntityLeaveInfo entityLeaveInfo = new EntityLeaveInfo();

                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    entityLeaveInfo.userID = dataObject.getString("userID");
                    entityLeaveInfo.zhou = dataObject.getString("zhou");
                    entityLeaveInfo.term = dataObject.getString("term");
                    entityLeaveInfo.leave_type1 = dataObject.getString("leave_type1");
                    entityLeaveInfo.sign_zt = dataObject.getString("sign_zt");

                    // Every entry must carry all fifteen keys. A single missing key makes
                    // getString throw, and the whole reply fails, not just that entry.
                    JSONArray arryLeaveInfo = dataObject.getJSONArray("leaveInfoList");
                    for (int i = 0; i < arryLeaveInfo.length(); i++) {
                        JSONObject leaveInfoObject = arryLeaveInfo.getJSONObject(i);

                        LeaveInfoDetail leaveInfoDetail = new LeaveInfoDetail();
                        leaveInfoDetail.schoolName = leaveInfoObject.getString("schoolName");
                        leaveInfoDetail.subname = leaveInfoObject.getString("subname");
                        leaveInfoDetail.class_time = leaveInfoObject.getString("class_time");
                        leaveInfoDetail.backreason = leaveInfoObject.getString("backreason");
                        leaveInfoDetail.teach = leaveInfoObject.getString("teach");

                        leaveInfoDetail.id = leaveInfoObject.getString("id");
                        leaveInfoDetail.ask_date = leaveInfoObject.getString("ask_date");
                        leaveInfoDetail.flag = leaveInfoObject.getString("flag");
                        leaveInfoDetail.leave_type = leaveInfoObject.getString("leave_type");
                        leaveInfoDetail.details = leaveInfoObject.getString("details");
                        leaveInfoDetail.disciplines = leaveInfoObject.getString("disciplines");
                        leaveInfoDetail.term = leaveInfoObject.getString("term");
                        leaveInfoDetail.student_name = leaveInfoObject.getString("student_name");
                        leaveInfoDetail.coding = leaveInfoObject.getString("coding");
                        leaveInfoDetail.week = leaveInfoObject.getString("week");

                        entityLeaveInfo.leaveinfoDetails.add(leaveInfoDetail);
                    }
                    // Entries keep the order of leaveInfoList. An empty list gives an
                    // EntityLeaveInfo with headers only.
                    onResponse.responseOk(entityLeaveInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse)).putParams("method", "getLeaveInfo")
                .putParams("userId", userId)
                .putParams("term", term)
                .putParams("zhou", zhou)
                .putParams("sign_zt", sign_zt)
                .putParams("leave_type", leave_type)
                .putParams("sel_subjcet", sel_subjcet)
                .putParams("sel_student", sel_student)
                .putParams("phone", "1");
        // Here putParams is chained onto the constructor, which works because it returns the
        // request itself.
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Loads the sign schedule through adminManage.do (getsudentSign) and flattens data, then
     * weekofDetail, then classDetail into one list with one EntityClazzInfo per class entry. For
     * example, 2 data entries with 5 weekofDetail days of 4 classes each give 40 items.
     */
    public void ClazzInfo(String tag, String userId, String category, final OnResponse<ArrayList<EntityClazzInfo>> onResponse) {
        String url = BASE_URL + "adminManage.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ArrayList<EntityClazzInfo> entityClazzInfos = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray_data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray_data.length(); i++) {
                        // Despite its name, jsonArray_week holds the weekofDetail day entries.
                        // jsonArray_clazz then holds the classes of one day.
                        JSONArray jsonArray_week = jsonArray_data.getJSONObject(i).getJSONArray("weekofDetail");
                        for (int j = 0; j < jsonArray_week.length(); j++) {
                            JSONArray jsonArray_clazz = jsonArray_week.getJSONObject(j).getJSONArray("classDetail");
                            for (int k = 0; k < jsonArray_clazz.length(); k++) {
                                JSONObject jsonObject_clazz = jsonArray_clazz.getJSONObject(k);
                                // Reflection copy as in the other parsers. Every class key must
                                // match a public String field of EntityClazzInfo.
                                Iterator<String> it = jsonObject_clazz.keys();
                                EntityClazzInfo entityClazzInfo = new EntityClazzInfo();
                                while (it.hasNext()) {
                                    String key = it.next();
                                    Field field = entityClazzInfo.getClass().getField(key);
                                    field.setAccessible(true);
                                    field.set(entityClazzInfo, jsonObject_clazz.getString(key));
                                }
                                // These three fields are set after the reflection copy. A class
                                // entry key with the same name is therefore overwritten by the
                                // day, top-level and week values.
                                entityClazzInfo.dateOfday = jsonArray_week.getJSONObject(j).getString("dateOfday");
                                // currentTerm is read from the top level once per item. If it is
                                // missing, the reply fails even when every class parsed.
                                entityClazzInfo.currentTerm = jsonObject.getString("currentTerm");
                                entityClazzInfo.weekOfterm = jsonArray_data.getJSONObject(i).getString("weekOfterm");
                                entityClazzInfos.add(entityClazzInfo);
                            }
                        }
                    }
                    // cached for one day (seconds)
                    ACache.get(context).put("clazzinfo", entityClazzInfos, 86400);
                    // The callback follows the cache store of the finished list, so it runs only
                    // after the list has been handed to ACache under "clazzinfo" for 86400
                    // seconds.
                    onResponse.responseOk(entityClazzInfos);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse)).putParams("method", "getsudentSign")
                .putParams("userId", userId)
                .putParams("category", category)
                .putParams("phone", "1");
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Signs studentId in for one class through appAction.do (Agentsign). data.code 0 succeeds with
     * an empty string, and any other code fails with data.message.
     */
    public void sign(String tag, String term, String zhou, String studentId, String subJectId, String subject_time, String category, final OnResponse<String> onResponse) {
        String url = BASE_URL + "appAction.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // getInt also accepts a numeric string such as "0" on Android. A code that is
                    // not a number at all raises JSONException.
                    if (dataObject.getInt("code") == 0) {
                        onResponse.responseOk("");
                    } else {
                        onResponse.responseFail("" + dataObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse))
                .putParams("method", "Agentsign")
                .putParams("studentId", studentId)
                .putParams("term", term)
                .putParams("zhou", zhou)
                .putParams("subJectId", subJectId)
                .putParams("subject_time", subject_time)
                .putParams("phone", "1")
                .putParams("category", category);
        // Queued under tag like the other Volley calls, so cancelAllByTag reaches it.
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Sends exactly the same Agentsign request as sign but reads two more codes. Codes 9 and 10
     * each fail with their own fixed text, and other non-zero codes fail with data.message.
     */
    public void signAndMac(String tag, String term, String zhou, String studentId, String subJectId, String subject_time, String category, final OnResponse<String> onResponse) {
        String url = BASE_URL + "appAction.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // code is read again for each test from the same object. 0 is checked first,
                    // then 9, then 10.
                    if (dataObject.getInt("code") == 0) {
                        onResponse.responseOk("");
                    } else if (9 == dataObject.getInt("code")) {
                        onResponse.responseFail("手机MAC不正确");
                    } else if (10 == dataObject.getInt("code")) {
                        onResponse.responseFail("教室MAC不正确");
                    } else {
                        onResponse.responseFail("" + dataObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse))
                .putParams("method", "Agentsign")
                .putParams("studentId", studentId)
                .putParams("term", term)
                .putParams("zhou", zhou)
                .putParams("subJectId", subJectId)
                .putParams("subject_time", subject_time)
                .putParams("phone", "1")
                .putParams("category", category);
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }


    /**
     * Posts {"arg": arg} as a JSON body to REGISTER_URL. The answer body is ignored, and the
     * callback gets only the HTTP status as text, so status 200 gives responseOk("200").
     */
    public void setMAC1(String tag, String arg, final OnResponse<String> onResponse) {

        String url = REGISTER_URL;
        HashMap<String, String> params = new HashMap<>();
        params.put("arg", arg);
        // The one-entry map becomes the request body through the JSONObject map constructor.
        JSONObject jsonObject = new JSONObject(params);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("JApi", "setMAC1_response" + response.toString());
                try {
                    // response_code always exists here, because parseNetworkResponse below builds
                    // an object that holds only that key.
                    String code = response.getString("response_code");
                    onResponse.responseOk(code);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    onResponse.responseFail("解析失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors Volley reports arrive here and give the plain text "fail", not the shared
                // failure text of FailureListener.
                onResponse.responseFail("fail");
            }
        }) {
            // only the HTTP status code is reported back, wrapped as {"response_code": "..."}
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // Overridden so the body never has to be JSON. Only statusCode from the
                // NetworkResponse is used.
                Response parsed = null;
                String code = String.valueOf(response.statusCode);
                Log.e("JApi", "setMAC1_statusCode:" + code);

                // The code is the decimal digits of statusCode, so quoting it keeps this valid
                // JSON. For 201 the text is {"response_code":"201"}.
                String jsonStr = "{\"response_code\":\"" + code + "\"}";

                try {
                    // A null cache entry means the parsed result is not stored in Volley's cache.
                    parsed = Response.success(new JSONObject(jsonStr), null);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                return parsed;
            }
        };
        JVolley.getInstance(context).addToRequestQueue(request, tag);
    }

    /**
     * Lists a student's leave records from LeaveInfo.do (getLeaveInfo_phone). Only userID is read
     * from the header, and each leaveInfoList entry fills the same fifteen fields as in LeaveInfo.
     */
    public void getLeaveInfo(String tag, String term, String zhou, String leave_type, String userid, final OnResponse<EntityLeaveInfo> onResponse) {
        String url = BASE_URL + "LeaveInfo.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    EntityLeaveInfo entityLeaveInfo = new EntityLeaveInfo();
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    entityLeaveInfo.userID = dataObject.getString("userID");
                    JSONArray jsonArray = dataObject.getJSONArray("leaveInfoList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject leaveInfoObject = jsonArray.getJSONObject(i);
                        LeaveInfoDetail leaveInfoDetail = new LeaveInfoDetail();
                        leaveInfoDetail.schoolName = leaveInfoObject.getString("schoolName");
                        leaveInfoDetail.subname = leaveInfoObject.getString("subname");
                        leaveInfoDetail.class_time = leaveInfoObject.getString("class_time");
                        leaveInfoDetail.backreason = leaveInfoObject.getString("backreason");
                        leaveInfoDetail.teach = leaveInfoObject.getString("teach");

                        leaveInfoDetail.id = leaveInfoObject.getString("id");
                        leaveInfoDetail.ask_date = leaveInfoObject.getString("ask_date");
                        leaveInfoDetail.flag = leaveInfoObject.getString("flag");
                        leaveInfoDetail.leave_type = leaveInfoObject.getString("leave_type");
                        leaveInfoDetail.details = leaveInfoObject.getString("details");
                        leaveInfoDetail.disciplines = leaveInfoObject.getString("disciplines");
                        leaveInfoDetail.term = leaveInfoObject.getString("term");
                        leaveInfoDetail.student_name = leaveInfoObject.getString("student_name");
                        leaveInfoDetail.coding = leaveInfoObject.getString("coding");
                        leaveInfoDetail.week = leaveInfoObject.getString("week");
                        entityLeaveInfo.leaveinfoDetails.add(leaveInfoDetail);
                    }
                    // Delivered only after every entry has parsed. One bad entry fails the whole
                    // list.
                    onResponse.responseOk(entityLeaveInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse));
        jStringRequest.putParams("term", term)
                .putParams("zhou", zhou).putParams("leave_type", leave_type)
                .putParams("userId", userid).putParams("term", term)
                .putParams("method", "getLeaveInfo_phone")
                .putParams("phone", "1");
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Requests leave for one class at LeaveInfo.do. In this reply data.code 1 means success with a
     * fixed text, code 0 fails with data.message, and any other code fails with a fixed
     * unknown-error text.
     */
    public void CreateLeave(String tag, String Studid, String subJectId, String leave_type, String leaveReason, String class_time, String select_week, final OnResponse<String> onResponse) {
        String url = BASE_URL + "LeaveInfo.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                    // Unlike most calls in this class, code 0 here is the refusal and 1 the
                    // success.
                    int ret = jsonObject_data.getInt("code");
                    switch (ret) {
                        case 0:
                            onResponse.responseFail(jsonObject_data.getString("message"));
                            break;
                        case 1:
                            onResponse.responseOk("请假成功");
                            break;
                        default:
                            onResponse.responseFail("未知错误");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse));
        jStringRequest.putParams("phone", "1")
                .putParams("Studid", Studid)
                .putParams("subJectId", subJectId)
                .putParams("leave_type", leave_type)
                .putParams("class_time", class_time)
                .putParams("leaveReason", leaveReason)
                .putParams("select_week", select_week)
                .putParams("method", "leaveByClass_Phone");
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Deletes a leave record. data.code and data.message are returned as an EntityState without
     * judging them, so the caller decides by state. responseFail comes only from an unreadable
     * reply or a transport error.
     */
    public void deleteLeaveInfo(String tag, String leave_id, String leave_flag, String studId, final OnResponse<EntityState> onResponse) {
        String url = BASE_URL + "LeaveInfo.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    EntityState entityState = new EntityState();
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    entityState.state = dataObject.getInt("code");
                    entityState.message = dataObject.getString("message");
                    onResponse.responseOk(entityState);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse)).putParams("method", "deleteLeave_phone")
                .putParams("leave_id", leave_id)
                .putParams("leave_flag", leave_flag)
                .putParams("studId", studId)
                .putParams("phone", "1");
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Posts latitude and longitude for studId to studentMap.do (mapdraw). The reply is not read,
     * and the method takes no callback.
     */
    public void UpdataCoord(String tag, String studId, String latitude, String longitude) {
        String url = BASE_URL + "studentMap.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, null);
        jStringRequest.putParams("phone", "1")
                .putParams("studId", studId)
                .putParams("method", "mapdraw")
                .putParams("latitude", latitude)
                .putParams("longitude", longitude);
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * 拍照申请
     */
    public void PZSign(String tag, String userId, final OnResponse<ArrayList<EntitySub>> onResponse) {
        // Fetches photo requests for userId from getPzSign.do. Each data entry becomes an
        // EntitySub by reflection, so every key must name a public String field of EntitySub.
        String url = BASE_URL + "getPzSign.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ArrayList<EntitySub> entitySubs = new ArrayList<>();

                    // data must be an array here. An object or a missing data fails through
                    // JSONException.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_item = jsonArray.getJSONObject(i);
                        EntitySub entitySub = new EntitySub();
                        Iterator<String> iterator = jsonObject_item.keys();

                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            Field field = entitySub.getClass().getField(key);
                            field.setAccessible(true);
                            field.set(entitySub, jsonObject_item.getString(key));
                        }

                        entitySubs.add(entitySub);
                    }
                    onResponse.responseOk(entitySubs);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse));

        jStringRequest.putParams("phone", "1").putParams("userId", userId).putParams("method", "getPzSign");
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Uploads imgFile as a multipart post to dopost.do outside Volley, as a JAsyncPost on the
     * shared pool, so cancelAllByTag reaches it through jAsyncPosts. The parameters are final
     * because the anonymous callbacks read them.
     */
    public void PublishPic(String tag, final String term, final String zhou, final String userId, final String subject_time, final File imgFile, final OnResponse<String> onResponse) {
        String url = BASE_URL + "dopost.do";
        JAsyncPost jAsyncPost = new JAsyncPost(onResponse, new OnRequest() {
            @Override
            public void requestOk(String json) {
                try {
                    JSONObject jsonObject_data = new JSONObject(json).getJSONObject("data");
                    // Success is data.state "0", read as text. Any other state fails with
                    // data.msg.
                    if ("0".equals(jsonObject_data.getString("state"))) {
                        onResponse.responseOk("");
                    } else {
                        onResponse.responseFail("" + jsonObject_data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }

            @Override
            public MultiPackaging getMultipart() throws UnsupportedEncodingException {
                // The image goes as the part pic, followed by five string parts. getMultipart
                // builds them when the post asks, so imgFile is read at that point, not when
                // PublishPic is called.
                return new MultiPackaging()
                        .MultipartImage("pic", imgFile)
                        .MultipartString("userId", userId)
                        .MultipartString("subject_time", subject_time)
                        .MultipartString("phone", "1")
                        .MultipartString("term", term)
                        .MultipartString("zhou", zhou);
            }
        }) {
            @Override
            protected void onPostExecute(EntityRequest result) {
                // a finished post is let go, so it and its callbacks are not kept
                jAsyncPosts.remove(this);
                // The superclass step still runs after removal, so the post's own result handling
                // is kept.
                super.onPostExecute(result);
            }
        };
        // The tag is set before the post enters the list, so cancelAllByTag can match it from the
        // start.
        jAsyncPost.setTag(tag);
        jAsyncPosts.add(jAsyncPost);
        // The url becomes the argument the task is executed with, and executorService supplies the
        // thread.
        jAsyncPost.executeOnExecutor(executorService, url);
    }

    /**
     * 教师查看历史题目（分页）
     */
    public void getQuestionHistory(String tag, String username, String subjectId, String page, final OnResponse<ArrayList<QustInfoBean>> onResponse) {
        // Fetches one page of a teacher's question history from questionAnswer.do. page is sent as
        // currentpage and username as userId.
        String url = BASE_URL + "questionAnswer.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without data counts as a refusal carrying msg. If msg is also
                    // missing, getString throws and the fixed failure text follows.
                    if (!jsonObject.has("data")) {
                        onResponse.responseFail("" + jsonObject.getString("msg"));
                        return;
                    }
                    ArrayList<QustInfoBean> qustInfoBeans = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_item = jsonArray.getJSONObject(i);
                        QustInfoBean qustInfoBean = new QustInfoBean();
                        // id is read as an int, so a non-numeric id fails the page. The other five
                        // fields are read as text.
                        qustInfoBean.id = jsonObject_item.getInt("id");
                        qustInfoBean.correctAnswer = jsonObject_item.getString("correctAnswer");
                        qustInfoBean.options = jsonObject_item.getString("options");
                        qustInfoBean.content = jsonObject_item.getString("content");
                        qustInfoBean.times = jsonObject_item.getString("times");
                        qustInfoBean.url = jsonObject_item.getString("url");
                        qustInfoBeans.add(qustInfoBean);
                    }
                    onResponse.responseOk(qustInfoBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse));
        jStringRequest.putParams("phone", "1")
                .putParams("method", "getQuestionHistory")
                .putParams("userId", username)
                .putParams("subjectId", subjectId)
                .putParams("currentpage", page);
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * 教师查看某道题目的答题统计
     */
    public void checkQuestionResult(String tag, String historyId, final OnResponse<ArrayList<ResultInfo>> onResponse) {
        // Fetches the answer statistics for historyId from questionAnswer.do. Each data entry
        // fills a ResultInfo through its setters: result, the four SelcetA to SelcetD values and
        // allPerson, all as strings.
        String url = BASE_URL + "questionAnswer.do";
        JStringRequest jStringRequest = new JStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Same refusal rule as getQuestionHistory: no data means failing with msg.
                    if (!jsonObject.has("data")) {
                        onResponse.responseFail("" + jsonObject.getString("msg"));
                        return;
                    }
                    ArrayList<ResultInfo> resultInfos = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_item = jsonArray.getJSONObject(i);
                        ResultInfo resultInfo = new ResultInfo();
                        resultInfo.setResult(jsonObject_item.getString("result"));
                        resultInfo.setSelcetA(jsonObject_item.getString("SelcetA"));
                        resultInfo.setSelcetB(jsonObject_item.getString("SelcetB"));
                        resultInfo.setSelcetC(jsonObject_item.getString("SelcetC"));
                        resultInfo.setSelcetD(jsonObject_item.getString("SelcetD"));
                        resultInfo.setAllPerson(jsonObject_item.getString("allPerson"));
                        resultInfos.add(resultInfo);
                    }
                    onResponse.responseOk(resultInfos);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponse.responseFail("访问失败，请重试");
                }
            }
        }, new FailureListener(onResponse));
        jStringRequest.putParams("phone", "1")
                .putParams("method", "checkQuestionResult")
                .putParams("historyId", historyId);
        JVolley.getInstance(context).addToRequestQueue(jStringRequest, tag);
    }

    /**
     * Error listener shared by the Volley calls. It is an inner class, so each instance keeps a
     * reference to its JApi. Every VolleyError, whatever the cause, becomes the same fixed failure
     * text, and the error itself is not passed on.
     */
    class FailureListener implements com.android.volley.Response.ErrorListener {
        private OnResponse<?> onResponse;

        public FailureListener(OnResponse<?> onResponse) {
            this.onResponse = onResponse;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A null callback, which UploadLAL passes, makes the error disappear without a call.
            if (onResponse != null) {
                onResponse.responseFail("访问失败，请重试");
            }
        }
    }
}
