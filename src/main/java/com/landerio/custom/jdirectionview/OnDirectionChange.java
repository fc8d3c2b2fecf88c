package com.landerio.custom.jdirectionview;

/**
 * The state values are the DirectionState constants, or -1 with the text "中心位置" when released.
 */
public interface OnDirectionChange {
    /**
     * 状态改变
     * @param state 状态
     * @param str 对应字符串
     */
    public void onStateChange(int state,String str);

    /**
     * 按力度改变
     * @param strength 力度
     */
    public void onStrengthChange(float strength);
}
