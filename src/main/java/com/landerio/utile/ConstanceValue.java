/*
 * Holds app-wide constants: two boolean flags fixed at true, and four string keys, each matching
 * its own name except the offline-data key.
 */
package com.landerio.utile;

public class ConstanceValue {
	public final static boolean isTest = true;
	public final static boolean isStudent = true;
	
	//离线课表内容
	public final static String OFFLINEDATA = "offLineData";
	
    //对照表时间
	public final static String CONTRAST_TABLE = "CONTRAST_TABLE";
	
	//当前时间
	public final static String TERM_TIME_TABLE = "TERM_TIME_TABLE";
	
	//当天问题数
	public final static String QUESTION_NUM = "QUESTION_NUM";
	
}
