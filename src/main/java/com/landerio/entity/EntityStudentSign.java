/*
 * Sign-in summary whose values, counts included, are all strings defaulting to empty; the class is
 * not Serializable.
 */
package com.landerio.entity;

public class EntityStudentSign {
	public String message = "";
	public String total = "";
	public String sign ="";
	public String leave = "";//请假
	public String later = "";//迟到
	public String unsign = "";//未签到
	public String state = "";//状态
}
