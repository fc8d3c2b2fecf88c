/*
 * Serializable leave record for one user: week, term, type, review status and a list of
 * LeaveInfoDetail entries.
 */
package com.landerio.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EntityLeaveInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    public String userID = "";//用户ID
    /**
     * Starts as an empty list, so it is never null unless reassigned. Serialization works because
     * LeaveInfoDetail is Serializable too.
     */
    public ArrayList<LeaveInfoDetail> leaveinfoDetails = new ArrayList<LeaveInfoDetail>();//请假详情集合
    public String zhou="";//周次
    public String term="";//学期
    public String leave_type1="";//假别
    public String sign_zt="";//审核状态


}
