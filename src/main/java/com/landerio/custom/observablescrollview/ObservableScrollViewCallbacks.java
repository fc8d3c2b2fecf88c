package com.landerio.custom.observablescrollview;

/**
 * Receives scroll updates from a Scrollable; set on it through setScrollViewCallbacks.
 */
public interface ObservableScrollViewCallbacks {
    /** 
     * @param scrollY y方向滑动的距离
     * @param firstScroll false表示停止或者动画滑动,true表示拖拽滑动
     * @param dragging 是否拖拽中,一般和firstScroll结合使用取值
     */
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);
    public void onDownMotionEvent();
    public void onUpOrCancelMotionEvent(ScrollState scrollState);
}
