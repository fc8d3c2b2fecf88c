/*
 * Public-field holder for one course's details, grouped into four nested objects: button flags,
 * great flags, related ids and subject information.
 */
package com.landerio.entity;

/**
 * 【课程详情】
 */
public class CourseInfo {

    /**
     * The nested classes are inner rather than static, so creating one directly needs an enclosing
     * CourseInfo instance, for example info.new ButtonMap().
     */
    public ButtonMap buttonMap;
    public GreatFlag greatFlag;
    public String kxh;
    public String subjectTime;
    public String subjectTimeStr;
    public String week;
    public SubjectInfoMap subjectInfoMap;
    /**
     * Every field starts as null, so readers must check a nested object before dereferencing it.
     */
    public Ids ids;

    public class ButtonMap {
        public String finalButton;
        public String midButton;
    }

    public class GreatFlag {
        public String finalGreat;
        public String instantGreat;
        public String midGreat;
    }

    public  class Ids {
        public String finalId;
        public String instantId;
        public String midId;
    }

    public class SubjectInfoMap {
        public String jsh;
        public String kch;
        public String subjectDifficultPoint;
        public String subjectKeyPoint;
        public String subjectName;
        public String subjectPlace;
        public String teacherContact;
        public String teacherInfo;
        public String weekRange;
        public String xh;
        public String xnxq;
    }
}
