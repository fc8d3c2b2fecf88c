/*
 * Runs background tasks on one shared, bounded thread pool.
 */
package com.landerio.utile;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 多线程服务类
 */
public class ThreadService {

	/**
	 * One core thread takes tasks until 20 are waiting; only then do up to three more threads
	 * start. A 25th concurrent task makes execute throw RejectedExecutionException. Extra threads
	 * end after 10 idle seconds.
	 */
	public static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
			1, 4, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(20),
			new ThreadPoolExecutor.AbortPolicy());

	/**
	 * 提交一个线程任务
	 * 
	 * @param run
	 */
	public static void submit(Runnable run) {
		threadPool.execute(run);
	}

	
	
}
