/*
 * Nine string fields, each defaulting to an empty string, so none is null unless it is assigned
 * null.
 */
package com.landerio.entity;

/**用于提交请假单时数据的实体类*/
public class EntitySub {
	public String kcm = "";
	public String dd = "";
	public String sign_date = "";
	public String sign_term = "";
	public String subject_id = "";
    public String sign_week = "";
    public String jsh = "";
    public String skjc = "";
    public String subject_time = "";
}
