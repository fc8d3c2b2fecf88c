/*
 * Serializable week model with week-level strings such as term and week numbers, holding WeekDay
 * entries that each carry their own DayClass list. All lists start empty and all strings start as
 * empty strings, so a new instance can be filled level by level without null checks.
 */
package com.landerio.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**用于一个星期的课表周视图*/
public class EntityWeek implements Serializable {
	private static final long serialVersionUID = 1L;
	public String currentDay = "";
	public String currentWeek = "";
	public String currentTerm = "";
	public String checkweek = "";
	public String subject_time = "";
	public String weekOfterm = "";
	public String appTime = "";
	/**
	 * Days are kept in insertion order; nothing here ties a list position to dayNum.
	 */
	public ArrayList<WeekDay> weekDays = new ArrayList<EntityWeek.WeekDay>();

	/**
	 * Static nested, so it can be built without an EntityWeek instance. Each nesting level must
	 * stay Serializable for the whole week to serialize.
	 */
	public static class WeekDay implements Serializable {
		private static final long serialVersionUID = 1L;
		public String dayNum = "";
		public String dateOfday = "";
		public ArrayList<DayClass> dayClasses = new ArrayList<EntityWeek.DayClass>();
	}

	/**
	 * Carries 16 of the 19 data fields of EntityClazzInfo; that class adds weekOfterm, currentTerm
	 * and dateOfday.
	 */
	public static class DayClass implements Serializable {

		private static final long serialVersionUID = 1L;

		public String classRoom = "";//class_room;
		public String classSsid = "";//课程code
		public String subjectTeacher="";//老师
		public String subjectName = "";//课程名
		public String classTime = "";//课程节次
		public String signDate = "";//上课日期
		public String cdsj = "";
        public String sfpz = "";//是否拍照
        public String signType = "";//1单点2实名3微信
		public String classId = "";//kxh
		public String classWeek = "";
		public String signStatus = "";//旷课字段
		public String classType = "";//0 旷课 1 迟到 2 迟到旷课,3其他旷课（或补签），4迟到其他旷课（或补签）
		// ,5未刷卡(或补签),6请假,7已签   8 公选 ,9 签到

        public String instantStatus = "";
        public String midStatus = "";
        public String finalStatus = "";
	}

}
