package com.landerio.custom.jtimetable;

/**
 * Called only from JTimeTable's header cells. The index is 0 for the first column through 6 for
 * the last.
 */
public interface OnHeaderItemClick {
    /**
     * 顶部点击事件
     * @param index 第几天
     */
    void onHeaderItemClick(int index);
}
