/*
 * Serializable public-field record of one class session: course, teacher, time, room, date, sign
 * type and status, plus three stage status strings.
 */
package com.landerio.entity;

import java.io.Serializable;

public class EntityClazzInfo implements Serializable{


    /**
     * Fixed at 1L, so serialized copies stay readable only while the field layout remains
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every field starts as an empty string rather than null.
     */
    public String classSsid = "";//课程code
    public String subjectTeacher="";//老师
    public String classTime = "";//课程节次
    public String classId = "";//kxh
    public String signType = "";//1单点2实名3微信
    public String signStatus = "";//旷课字段
    public String classType = "";//0 旷课 1 迟到 2 迟到旷课,3其他旷课（或补签），4迟到其他旷课（或补签）,5未刷卡,6请假,7已签,8公选课（免签），9签到
    public String sfpz = "";
    public String cdsj = "";
    public String classRoom = "";
    public String signDate = "";//上课日期
    public String subjectName = "";//课程名
    public String classWeek = "";
    public String weekOfterm = "";
    public String currentTerm = "";
    public String dateOfday = "";

    /**
     * Three separate status strings; nothing in this class links them to classType.
     */
    public String instantStatus = "";
    public String midStatus = "";
    public String finalStatus = "";

}
