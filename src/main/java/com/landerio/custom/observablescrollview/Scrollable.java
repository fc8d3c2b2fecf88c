/*
 * Common contract for vertically scrolling views: read and set the vertical scroll offset, and
 * register the callbacks that receive scroll events.
 */
package com.landerio.custom.observablescrollview;

/**
 * 可滑动视图的公共接口。
 */
public interface Scrollable {
    /**
     * 获取竖直方向滑动的距离
     */
    public int getCurrentScrollY();

    /**
     * 竖直方向滑动到scrollY位置
     */
    public void scrollVerticallyTo(int scrollY);

    /**
     * Registers the listener that receives ObservableScrollViewCallbacks events for this view.
     */
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);
}
