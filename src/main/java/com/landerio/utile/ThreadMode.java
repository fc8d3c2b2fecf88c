package com.landerio.utile;

/**
 * 线程调度枚举
 * 
 * 
 */
enum ThreadMode {
	/**
	 * UI线程
	 */
	UI,
	/**
	 * Android 耗时任务线程
	 */
	Async

}
