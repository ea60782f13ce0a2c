/*
 * Builds the list of o instances for a given flag. The list always starts with one instance of
 * com.facebook.react.e.a_2, followed by one instance of each class the registered PackagesGetter
 * returns for that flag. Classes are instantiated reflectively through their no-argument
 * constructors. Without a getter, the list holds only the first entry.
 */
package com.duowan.hybrid.react.utils;

import com.duowan.hybrid.react.ReactLog;
import com.facebook.react.o;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ReactPackageHelper {

	public interface PackagesGetter {
		@SuppressWarnings("unused")
		Set<Class<? extends o>> getPackageClasses(int flag);
	}

	private static PackagesGetter packagesGetter = null;

	/**
	 * Synchronized, so concurrent callers build their lists one at a time. Each call creates new
	 * instances; nothing is cached. Entries after the first follow the iteration order of the
	 * returned set.
	 */
	public static synchronized List<o> getPackages(int flag) {
		List<o> list = new ArrayList<>();

		list.add(createPackage(com.facebook.react.e.a_2.class));

		if (packagesGetter != null) {
			Set<Class<? extends o>> set = packagesGetter
					.getPackageClasses(flag);
			Iterator<Class<? extends o>> iterator = set.iterator();
			while (iterator.hasNext()) {
				list.add(createPackage(iterator.next()));
			}
		}

		return list;
	}

	public static void setPackagesGetter(PackagesGetter packages) {
		packagesGetter = packages;
	}

	/**
	 * If newInstance throws, for example because the class has no public no-argument constructor,
	 * the error is logged and null is returned for that class.
	 */
	private static o createPackage(
			Class<? extends o> pkg) {
		o object = null;

		try {
			object = pkg.newInstance();
		} catch (Exception e) {
			ReactLog.error("ReactPackageHelper",
					"createPackage failed %s", e);
		}

		return object;
	}
}
