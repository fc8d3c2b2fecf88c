package com.landerio.custom.rotateimageview;

/**
 * Implemented by views whose content turns to follow the screen orientation.
 */
public interface Rotateble {
	/**
	 * 设置当前屏幕的方向，用于调整屏幕内容的方向
	 * @param orientation 屏幕的方向
	 * @param animation 是否启用动画
	 */
	public void setOrientation(int orientation,boolean animation);
}
