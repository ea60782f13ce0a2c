/*
 * Base class for framework services managed by ServiceMgr, which tracks their start flag,
 * dependency count and start attempts. onStart registers the instance with ArkUtils and onStop
 * unregisters it. Events go through a replaceable dispatcher that defaults to ArkUtils.send.
 * ServiceMgr raises the dependency count with retain, lowers it with release, and stops the
 * service once the count falls to zero or below.
 */
package com.duowan.ark.framework.service;

import android.os.Bundle;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.util.concurrent.atomic.AtomicBoolean;

//抽象的service接口
public class AbsXService { 
	
	private Class<?> mKey;
    /**
     * Counted by ServiceMgr before each onStart call so that a reentrant start of the same service
     * can be detected.
     */
    int mOnStartTimes = 0;
	private int mDependCount = 0;
	private AtomicBoolean mStart = new AtomicBoolean(false);
	private IXEventDispatcher mEventSender;
	private Bundle mArguments = new Bundle();

	protected void dispatchEvent(final Object event) {
		// Creates the default dispatcher lazily, unless setIEventSender has already supplied one.
		if (mEventSender == null) {
			mEventSender = new IXEventDispatcher() {
				@Override
				public void dispatch(Object event) {
					ArkUtils.send(event);
				}
			};
		}
		mEventSender.dispatch(event);
	}

	public Bundle getArguments() {
		return mArguments;
	}

	public Class<?> getKey() {
		return mKey;
	}

	public void setArguments(Bundle arguments) {
		mArguments = arguments;
	}

	public void setIEventSender(IXEventDispatcher dispatcher) {
		this.mEventSender = dispatcher;
	}

	public void setKey(Class<?> key) {
		mKey = key;
	}

	public boolean isStarted() {
		return mStart.get();
	}

	public void setStarted(boolean bStart) {
		// compareAndSet only changes the flag when it differs from the requested value, so setting
		// true twice leaves it true.
		mStart.compareAndSet(!bStart, bStart);
	}

	public void onStart(AbsXService... params) {
		ArkUtils.register(this);
	}

	public void onStop() {
		ArkUtils.unregister(this);
	}

	public void retain() {
		mDependCount++;
		KLog.debug(this, "retain %d", mDependCount);
	}

	public void release() {
		mDependCount--;
		KLog.debug(this, "release %d", mDependCount);
	}

	public int getDependCount() {
		return mDependCount;
	}
}
