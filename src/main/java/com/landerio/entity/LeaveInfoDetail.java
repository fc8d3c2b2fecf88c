/*
 * Serializable record of one leave request: course, place, teacher, dates, type, details, review
 * flag and rejection reason, plus student and term data.
 */
package com.landerio.entity;

import java.io.Serializable;

/**
 * 请假实体对比实体
 */
public class LeaveInfoDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    public String schoolName = "";//上课地点
    public String subname = "";//课程名
    public String class_time = "";//上课时间
    public String backreason = "";//驳回原因
    public String teach = "";//老师
    /**
     * Like every field here, it is a String that defaults to empty, so a new instance has no null
     * fields until one is set to null.
     */
    public String id = "";
    public String ask_date = "";
    public String flag = "";
    public String leave_type = "";//请假类型
    public String details = "";//详情
    public String disciplines = "";//二级院系
    public String term = "";//学期
    public String student_name = "";//学生名
    public String coding = "";//学号
    public String week="";
}
