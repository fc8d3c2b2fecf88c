/*
 * Profile record whose public String fields DatabaseServer copies to and from the userinfo columns
 * of the same names.
 */
package com.landerio.entity;

/**属性和数据库表列一一对应*/
public class EntityUserInfo {
    /**
     * studId and techerId choose the update key in UpdataUserInfo: whichever one is empty decides
     * which of the two is used.
     */
    public String studId = "";
    public String student_name = "";//学生名字
    public String class_name = "";
    public String major="";
    public String phone = "";//手机号
    public String Professional_title = "";//教师标准
    public String techer_name = "";//老师姓名
    public String school_major = "";//院系专业字段
    public String techerId = "";
    public String xsm = "";
    public String fdyXh = "";//辅导员学号
    public String sfzh = "";//辅导员身份证号
    public String fdyZc = "";//辅导员职称
    public String fdyXm = "";//辅导员姓名
    /**
     * Every field must stay a String, and any new field needs a matching userinfo column, or the
     * reflective copy in DatabaseServer no longer matches the table.
     */
    public String fdySjh = "";//辅导员手机号

}
