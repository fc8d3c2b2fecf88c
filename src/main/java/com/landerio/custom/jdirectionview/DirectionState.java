/*
 * Eight direction codes, numbered clockwise from straight up in 45-degree steps, which
 * JDirectionView reports as its state; directionStr holds the label for each code at the same
 * index.
 */
package com.landerio.custom.jdirectionview;

public class DirectionState {
    /** 正上 */
    public static final int Up = 0;
    /** 右上方 */
    public static final int RIGHT_UP = 1;
    /** 正右 */
    public static final int RIGHT = 2;
    /** 右下方 */
    public static final int RIGHT_DOWN = 3;
    /** 正下方 */
    public static final int DOWN = 4;
    /** 左下方 */
    public static final int LEFT_DOWN = 5;
    /** 正左 */
    public static final int LEFT = 6;
    /** 左上方 */
    public static final int LEFT_UP = 7;

    public static final String[] directionStr =  {"上","右上","右","右下", "下","左下", "左","左上"};
}
