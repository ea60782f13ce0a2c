/*
 * Resolves a service key to an implementation through a name map and builds new instances by
 * reflection. The map comes from an AbsServiceRegister and is looked up by the key's fully
 * qualified class name. Each loadService call creates a fresh instance, and ServiceMgr is
 * responsible for keeping it.
 */
package com.duowan.ark.framework.service;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.util.HashMap;
import java.util.Map;

//service的管理类
public final class ServiceLoader {

	private Map<String, String> mServicesMap = new HashMap<String, String>();

	public synchronized void registerServices(AbsServiceRegister register) {
        Map<String, String> tempServicesMap =register.getServicesMap();
        // Replaces the whole map rather than merging it, so only the most recent register's
        // entries stay available.
        mServicesMap = tempServicesMap;
	}
	
	
	/**
	 * Returns null when the key has no mapping or reflection fails; failures go to crashIfDebug.
	 * For example, if the map holds a.IFoo mapped to a.FooImpl, the call yields a new FooImpl
	 * whose key is IFoo.
	 */
	public AbsXService loadService(Class<?> key) { 

		KLog.info(this, "loadService %s", key);
		AbsXService service = null;
		String servicePath = getServicePath(key);
		try {
			if (servicePath != null) {
				Class<?> serviceClazz = Class.forName(servicePath);

				// Needs an accessible no-argument constructor and an implementation that extends
				// AbsXService.
				service = (AbsXService) serviceClazz.newInstance();
				service.setKey(key);
			}

		} catch (ClassNotFoundException e) {
			ArkUtils.crashIfDebug( "load service fail(classNotFound:%s-%s) ", key, servicePath);
		} catch (InstantiationException e) {
			ArkUtils.crashIfDebug( "load service fail(InstantiationException:%s-%s) ", key, servicePath);
		} catch (IllegalAccessException e) {
			ArkUtils.crashIfDebug( "load service fail(IllegalAccessException:%s-%s) ", key, servicePath);
		}

		return service;
	}
	
	private String getServicePath(Class<?> key) {
		return mServicesMap.get(key.getName()); 
	}
}
