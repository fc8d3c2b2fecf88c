package com.landerio.custom.jtimetable;

/**
 * Called once for the first course whose drawn bounds contain the tap, with the EntityCourse from
 * the list.
 */
public interface OnItemClick {

    /**
     * 课程点击事件
     * @param entityCourse 课程实体
     */
    void  onItemClick(EntityCourse entityCourse);
}
