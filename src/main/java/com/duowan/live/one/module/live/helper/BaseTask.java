/*
 * Runs a one-shot asynchronous step that listens for signals only while active. The constructor
 * registers the instance with SignalCenter and SS, and finish unregisters it and sets the done
 * flag. Subclass event handlers report through markFail or markFinish, and only the first outcome
 * reaching an unfinished task fires onFail or onSuccess; cancle finishes silently.
 */
package com.duowan.live.one.module.live.helper;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.live.LiveConstants;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseTask {
	
	private static final String BASE_CLASS_NAME = BaseTask.class.getName();
	
	private AtomicBoolean mFinish = new AtomicBoolean(false);
	private int mTaskCouner = 0;

	public BaseTask() {
		SignalCenter.register(this);
		SS.register(this, BASE_CLASS_NAME);
	}
	
	public abstract void excute();
	
	public void onSuccess() {};
	
	public void onFail(LiveConstants.Code code) {};
	
	public BaseTask post(Runnable r) {
		mTaskCouner++;
		BaseApp.gMainHandler.post(r);
		return this;
	}
	
	protected void finish() {
		mFinish.set(true);
		SS.unregister(this, BASE_CLASS_NAME);
		SignalCenter.unregister(this);
	}
	
	protected void markFail(LiveConstants.Code error) {
		if (!mFinish.get()) {
			finish();
			onFail(error);
		}
	}
	
	/**
	 * Each post raises the number of calls needed by one. With no posts the counter goes from 0 to
	 * -1, so the first call completes the task. With two posts it goes 2, 1, 0, completing on the
	 * second call.
	 */
	protected void markFinish() {
		if (!mFinish.get()) {
			mTaskCouner--;
			if (mTaskCouner <= 0) {
				finish();
				onSuccess();
			}
		}
	}
	
	public void cancle() {
		finish();
	}
	
	protected synchronized boolean isFinish() {
		return mFinish.get();
	}
	
}
