/*
 * Starts, looks up and stops services while keeping started instances in a map keyed by service
 * class. A lookup or start first checks the map without locking. If the service is absent or not
 * started, it locks on the key class, takes the instance from the map or from the loader, and runs
 * realStartService. That method calls onStart once, marks the service started, raises its
 * dependency count and stores it in the map. stopService lowers the count, and when it reaches
 * zero or below, recycleService calls onStop, clears the started flag and removes the entry.
 */
package com.duowan.ark.framework.service;

import android.os.Bundle;
import android.os.SystemClock;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.util.concurrent.ConcurrentHashMap;

//服务的启动和销毁类 
public final class ServiceMgr {
	/**
	 * Threshold in milliseconds above which a slow onStart is logged.
	 */
	private static final int MAX_SERVICE_ON_START_TIME = 200; //ms
	private ConcurrentHashMap<Class<?>, AbsXService> mRunningServices = new ConcurrentHashMap<Class<?>, AbsXService>();
	private ServiceLoader mServiceLoader;

	public ServiceMgr(ServiceLoader loader) {
		mServiceLoader = loader;
	}

	/**
	 * Returns a running service, starting it on demand; it returns null when no service can be
	 * loaded or started.
	 */
	public AbsXService getService(Class<?> key) { 
		AbsXService retService = null;
		AbsXService runningService = rawGetService(key);
		if (null != runningService && runningService.isStarted()) {
			retService = runningService;
		} else {
			// Locking on the key class lets only one thread load and start a given service at a
			// time.
			synchronized (key) {
				AbsXService getService = rawGetAndLoadService(key);
				if (null == getService) {
					KLog.error(this, "service (%s) hadn't started", key);
				} else {
					boolean needStop = false;
					boolean isStarted = getService.isStarted();
					if (!isStarted) { 
						isStarted = startService(getService);
						needStop = true;
					}
					if (!isStarted) {
						KLog.warn(this, "service (%s) hadn't started", key);
					} else {
						retService = getService;
					}
					// Undoes the retain that the on-demand start added, so a service started by
					// getService stays registered with its count back at 0, not 1.
					if (needStop) {
						getService.release();
					}
				}
			}
		}

		return retService;
	}

	/**
	 * Returns true straight away when the service is already running and started; that path does
	 * not raise its dependency count.
	 */
	public boolean startService(Class<?> key, Bundle arguments) {
		boolean retValue = true;
		AbsXService service = rawGetService(key);
		if (null == service || !service.isStarted()) {
			synchronized (key) {
				service = rawGetAndLoadService(key);
				if (null == service) {
					KLog.warn(this, "start service (%s) fail:service is null", key);
					retValue = false;
				} else { 
					// Arguments are attached before onStart so the service can read them while
					// starting.
					service.setArguments(arguments);
					KLog.verbose(this, "startService.start " + key.getSimpleName() + key + " " + service);
					retValue = startService(service);
				}
			}
		}
		return retValue;
	}

	private boolean startService(AbsXService service) {
		boolean retValue = true;
		if (null == service) {
			KLog.warn(this, "start service (%s) fail:service is null");
			retValue = false;
		} else {
			// Another caller may have started it in the meantime, in which case this call only
			// adds a dependency.
			if (service.isStarted()) {
				service.retain();
			} else {
				retValue = realStartService(service);
			}
		}
		return retValue;
	}

	/**
	 * Returns false only when the key is not in the running map. For example, a count of 2 becomes
	 * 1 and the service keeps running, while a count of 1 becomes 0 and the service stops.
	 */
	public boolean stopService(Class<?> key) {
		boolean retValue = true;
		AbsXService service = rawGetService(key);
		if (null == service) {
			KLog.warn(this, "stop service (%s) fail:service is null", key);
			retValue = false;
		} else {
			synchronized (service) {
				realStopService(service);
			}
		}

		return retValue;
	}

	/**
	 * Prefers the registered instance so that a running service is never replaced by a fresh load.
	 */
	private AbsXService rawGetAndLoadService(Class<?> key) {
		AbsXService service = rawGetService(key);
		if (null == service) {
			service = mServiceLoader.loadService(key);
		}

		return service;
	}

	private AbsXService rawGetService(Class<?> key) {
		return mRunningServices.get(key);
	}

	private boolean realStartService(AbsXService service) {
		if (!service.isStarted()) {

			AbsXService[] dependServices = new AbsXService[0];
			try {
				long start = SystemClock.elapsedRealtime();
				// A second start of the same instance, such as one triggered from inside its own
				// onStart, returns before onStart is called again.
				service.mOnStartTimes ++;
				if(service.mOnStartTimes > 1){
					ArkUtils.crashIfDebug("recursive onStart called " + service.getKey().getName());
					return true;
				}
				if (dependServices.length > 0) {
					service.onStart(dependServices);
				} else {
					service.onStart();
				}
				long cost = (SystemClock.elapsedRealtime() - start);
				if (cost > MAX_SERVICE_ON_START_TIME) {
					KLog.warn(this, "service %s onStart() takes long time(  %d ms)", service, cost);
				}
			} catch (Exception e) {
				ArkUtils.crashIfDebug( e, "start service failed %s", service);
			}
			// The service is marked started even after onStart throws, because the exception is
			// only reported.
			service.setStarted(true);
			KLog.verbose(this, "setStarted " + service.getClass().getSimpleName() + service.getClass() + " "+ service);
		}
		// Every successful start adds one dependency, and the service is then stored under its key
		// for later fast lookups.
		service.retain();

		synchronized (mRunningServices) {
			mRunningServices.put(service.getKey(), service);
		}
		return true;
	}

	private void realStopService(AbsXService service) {
		service.release();
		recycleService(service);
	}

	private void recycleService(AbsXService service) {
		// Stops the service only once no dependencies remain; a negative count also stops it.
		if (service.getDependCount() <= 0) {
			service.onStop();
			service.setStarted(false);
			synchronized (mRunningServices) {
				mRunningServices.remove(service.getKey());
			}
		}
	}
}
