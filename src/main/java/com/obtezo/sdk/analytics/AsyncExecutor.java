/*
 * Supplies one shared background executor and a main-thread Handler. Before Honeycomb it reuses
 * AsyncTask's private static executor, read by reflection, and builds its own pool only if that
 * lookup fails. Newer versions get their own pool. execute() quietly drops null tasks and tasks
 * the executor rejects.
 */
package com.obtezo.sdk.analytics;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncExecutor {
	public static Executor executor;
	public static final int cpuCount = Runtime.getRuntime().availableProcessors();
	/**
	 * With 4 cores this gives 5 core threads and a maximum of 9.
	 */
	public static final int corePoolSize = cpuCount + 1;
	public static final int maxPoolSize = cpuCount * 2 + 1;

	public final static Handler mainHandler = new Handler(Looper.getMainLooper());

	static {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			try {
				Field sExecutor = AsyncTask.class.getDeclaredField("sExecutor");
				sExecutor.setAccessible(true);
				executor = (Executor) sExecutor.get(null);
			} catch (Exception e) {
				// When the 256-slot queue is full and the pool is at its maximum, the oldest
				// queued task is discarded to admit the new one.
				executor = new ThreadPoolExecutor(corePoolSize,/*核心线程池大小*/
						maxPoolSize,/*线程池最大线程数*/
						10, /*线程空闲时间*/
						TimeUnit.SECONDS,
						new LinkedBlockingQueue<Runnable>(256),/*缓冲队列，多个任务的时候需要加入这个队列中，然后由核心线程池顺序执行*/
						new ThreadPoolExecutor.DiscardOldestPolicy());/*线程池饱和时的预设处理策略*/
			}

		}	else {
			// Here the incoming task is discarded instead, and no exception is thrown.
			executor = new ThreadPoolExecutor(corePoolSize,/*核心线程池大小*/
					maxPoolSize,/*线程池最大线程数*/
					10, /*线程空闲时间*/
					TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(256),/*缓冲队列，多个任务的时候需要加入这个队列中，然后由核心线程池顺序执行*/
					new ThreadPoolExecutor.DiscardPolicy());/*线程池饱和时的预设处理策略*/
		}
	}

	public static void execute(Runnable run) {
		if (run != null && executor != null) {
			try {
				executor.execute(run);
			} catch (RejectedExecutionException e) {
			}
		}
	}

}
