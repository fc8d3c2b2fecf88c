/*
 * Holds one course's text, 1-based period range and weekday, and colors, plus pixel bounds that
 * BodyView fills in when drawing and reads for tap tests.
 */
package com.landerio.custom.jtimetable;

import com.landerio.entity.EntityWeek;

public class EntityCourse {
    public String content = "";
    public int courseFrom = 0;
    public int courseTo = 0;
    public int weekFrom = 0;
    public int textColor = 0xff656565;
    public int background = 0xffffff00;
    public EntityWeek.DayClass dayClass;

    private int[] colors = new int[]{0xfffbebff,0xffddf1fe,0xffffdae7,0xffffdada,0xffffefda,0xffe7ffda,0xffdaddff};

    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;

    public int getBackground(){
        // the first call picks the color, later calls keep it
        if (background != 0xffffff00) {
            return background;
        }
        // The loop keeps only draws below 6, so the chosen index is 0 to 5; 0xffffff00 marks a
        // color not yet chosen.
        int i;
        do {
            i = (int) (Math.random()*10);
            if(i<6)break;
        }while(true);
        background = colors[i];
        return background;
    }
}
