package com.landerio.entity;

import java.io.Serializable;

/**
 * 签到实体对比实体
 */
public class EntitySignState implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Per the field's own comment, this says whether a card was swiped.
     */
    public String sfcd = "";//是否刷卡
    public String type = "";//签到类型
    public String sign_date = "";//签到时间
    public String name = "";//姓名
    public String pz_img = "";//凭证图片
    public String coding = "";//用户学号
    /**
     * An int code, while the class entities keep classType as a string.
     */
    public int state=0;//签到状态，0 旷课 1 迟到 2 迟到旷课,3其他旷课（或补签），4迟到其他旷课（或补签）,
    // 5未刷卡,6请假,7已签   8 公选 ,9 签到

}
