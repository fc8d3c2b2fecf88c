package com.landerio.entity;

/**
 * Every field defaults to "" rather than null, so string comparisons need no null check.
 */
public class EntityClazz {

    public String classSsid = "";//课程code
    public String classTime = "";//课程节次
    public String classId = "";//kxh
    public String classDetail = "";//课程信息
    public String signStatus = "";//旷课字段
    public String classType = "";//0 旷课 1 迟到 2 迟到旷课 3其他旷课 4迟到其他旷课 5迟到旷课缺勤 6请假 7 已签   8 公选 ,9 签到



}
