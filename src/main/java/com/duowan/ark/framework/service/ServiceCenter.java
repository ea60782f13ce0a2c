/*
 * Process-wide entry point that exposes the service loader, the service manager and a background
 * handler thread through static methods. The singleton is created by the nested holder class the
 * first time instance is called. init must run before registerServices, getService, startService
 * or stopService, because those dereference the loader and manager that init creates.
 * runInServiceThread creates the thread and its Handler once, then posts each runnable to that
 * thread's looper.
 */
package com.duowan.ark.framework.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

public final class ServiceCenter {
    private static class holder {
        private static final ServiceCenter Instance = new ServiceCenter(); // 这里也可以看出静态内部类在有引用到的时候才会加载 
    }
	private ServiceCenter() {
	}
	
	public static ServiceCenter instance() {
		return holder.Instance;
	}
	
	private ServiceLoader mServiceLoader;
	private ServiceMgr mServiceMsg;
	private HandlerThread mServiceThread = null; 
    private Handler mHandler = null;
	/**
	 * Builds the manager around this loader so that registrations made later through
	 * registerServices are seen by the manager's lookups.
	 */
	public void init() { 
		mServiceLoader = new ServiceLoader();
		mServiceMsg = new ServiceMgr(mServiceLoader);
	}
	
	public static void registerServices(AbsServiceRegister register) {
	    ServiceCenter.instance().mServiceLoader.registerServices(register);
	}
	
	public static <T> T getService(Class<T> key) {
		// The cast is unchecked; the loader's mapping must name an implementation of key for the
		// caller's type to match.
		return (T)ServiceCenter.instance().mServiceMsg.getService(key);
	}
	
	public static boolean startService(Class<?> key) {
		return ServiceCenter.instance().mServiceMsg.startService(key , null);
	}
	
	public static boolean startService(Class<?> key , Bundle arguments) {
		return ServiceCenter.instance().mServiceMsg.startService(key, arguments);
	}
	
	public static boolean stopService(Class<?> key) {
		return ServiceCenter.instance().mServiceMsg.stopService(key);
	}

	/**
	 * 提供框架在这线程上运行任务的能力。
	 */
	public static void runInServiceThread(Runnable runnable) {
	    ServiceCenter.instance().lazyInitServiceThread();
	    ServiceCenter.instance().postRunnableInServiceThread(runnable);
	}
	
	/**
	 * Synchronized so that concurrent first callers create only one thread and one Handler.
	 */
	private synchronized void lazyInitServiceThread() {
        if (mServiceThread == null) {
            mServiceThread = new HandlerThread("VideoManager");
            mServiceThread.start();
            
            // getLooper is only called after start, which lets the Handler attach to the new
            // thread's looper.
            mHandler = new Handler(mServiceThread.getLooper());
        }
	}
	
	private void postRunnableInServiceThread(Runnable runnable) {
        mHandler.post(runnable);
	}
	
}
