/*
 * Runnable that skips its work once the object passed to the constructor has been garbage
 * collected.
 */
package com.duowan.live.one.util;

import java.lang.ref.WeakReference;

public abstract class SafeRunnable<T> implements Runnable {

	protected WeakReference<T> mWrapper;

	protected SafeRunnable(T wrapper) {
		this.mWrapper = new WeakReference<T>(wrapper);
	}

	@Override
	public void run() {
		// The weak reference does not keep the wrapper alive.
		if (mWrapper.get() != null) {
			runImpl();
		}
	}

	abstract public void runImpl();
}
