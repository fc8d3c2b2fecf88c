package com.landerio.chat.domain;

/**
 * 本地视频的描述类, 视频时长， 大小，路径等
 */
public class VideoEntity {
	/**
	 * Plain holder with public fields and no validation.
	 */
	public int ID;
	public String title;
	public int duration;
	public int size;
	public String filePath; // 路径

}
