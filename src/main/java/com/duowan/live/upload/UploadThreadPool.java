/*
 * Starts each upload task on its own thread and reports the upload's progress to a handler as
 * Messages. startTask wraps the task in an UploadTaskRunnable, starts it and keys it in mTaskMap
 * so that stopTask can find it later. The runnable's run() builds the request metadata from the
 * task, opens the task's file and hands both to FileHttpRequest.uploadFile with a response
 * handler. Each callback of that handler posts a message whose obj is the task. stop() and run()
 * run on different threads and share the stop flag and the httpRequest field.
 */
package com.duowan.live.upload;

import android.os.Message;
import android.util.Log;

import com.duowan.live.base.JApplication;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.albezo.interfacefile.FileAsyncHttpResponseHandler;
import com.albezo.interfacefile.FileHttpRequest;
import com.albezo.interfacefile.IAsyncHttpResponse;
import com.albezo.model.RequestInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class UploadThreadPool
{
	private static final String TAG = "Upload Thread Pool";
	/**
	 * Target of every status message. Each callback obtains its Message from this handler, so the
	 * messages are delivered on that handler's thread.
	 */
	private UploadCenter.UploadHandler mHandler;
	/**
	 * Tasks are looked up by their equals/hashCode. Entries are removed only by stopTask, not when
	 * an upload finishes or fails.
	 */
	private HashMap<UploadCenter.UploadTask, UploadTaskRunnable> mTaskMap;

	public UploadThreadPool(UploadCenter.UploadHandler handler)
	{
		mHandler = handler;
		mTaskMap = new HashMap<UploadCenter.UploadTask, UploadTaskRunnable>();
	}

	/**
	 * The thread is started before the task is recorded. Starting a task equal to one already in
	 * the map replaces the earlier entry, so stopTask then reaches only the newer runnable.
	 */
	public void startTask(UploadCenter.UploadTask task)
	{
		UploadTaskRunnable runnable = new UploadTaskRunnable(task);
		new Thread(runnable).start();
		mTaskMap.put(task, runnable);
	}

	/**
	 * Does nothing for a task that was never started or was already stopped.
	 */
	public void stopTask(UploadCenter.UploadTask task)
	{
		UploadTaskRunnable runnable = mTaskMap.get(task);
		if (runnable != null)
		{
			runnable.stop();
			mTaskMap.remove(task);
		}
	}

	class UploadTaskRunnable implements Runnable
	{
		/**
		 * Atomic so that a flag set by stop() on the caller's thread is seen by run() on the
		 * upload thread.
		 */
		private AtomicBoolean mForceStop = new AtomicBoolean(false);
		/**
		 * Weakly held, so mTask.get() returns null once no other strong reference to the task
		 * remains; messages then carry a null obj.
		 */
		private final WeakReference<UploadCenter.UploadTask> mTask;
		private IAsyncHttpResponse response;
		/**
		 * Assigned on the upload thread in run() and read by stop() on another thread.
		 */
		FileHttpRequest httpRequest;

		public UploadTaskRunnable(UploadCenter.UploadTask task)
		{
			mTask = new WeakReference<UploadCenter.UploadTask>(task);

			// message.what: 0 start, 1 failure, 2 success, 3 progress, 4 suspend
			response = new FileAsyncHttpResponseHandler()
			{

				@Override
				public void onStart()
				{
					super.onStart();
					Message message = mHandler.obtainMessage();
					message.what = 0;
					message.obj = mTask.get();
					message.sendToTarget();
				}

				@Override
				public void onSuccess(int statusCode, byte[] responseBody)
				{
					super.onSuccess(statusCode, responseBody);
					Message message = mHandler.obtainMessage();
					message.what = 2;
					message.obj = mTask.get();
					message.sendToTarget();
				}

				@Override
				public void onFailure(int statusCode, byte[] responseBody)
				{
					super.onFailure(statusCode, responseBody);
					JLog.log(Developer.Elileo, "upload fail statusCode: " + statusCode);
					Message message = mHandler.obtainMessage();
					message.what = 1;
					message.obj = mTask.get();
					// For failures, arg1 carries the HTTP status code reported by the request.
					message.arg1 = statusCode;
					message.sendToTarget();
				}

				@Override
				public void onProgress(int currentLocation, int totleLength)
				{
					super.onProgress(currentLocation, totleLength);
					Message message = mHandler.obtainMessage();
					message.what = 3;
					message.obj = mTask.get();
					// Only the current position is forwarded; the total length is not placed in
					// the message.
					message.arg1 = currentLocation;
					message.sendToTarget();
				}

				@Override
				public void onSuspend(int currentLocation, byte[] responseBody)
				{
					super.onSuspend(currentLocation, responseBody);
					Message message = mHandler.obtainMessage();
					message.what = 4;
					message.obj = mTask.get();
					// A suspend reports where the transfer stopped in arg1.
					message.arg1 = currentLocation;
					message.sendToTarget();
				}
			};
		}

		/**
		 * httpRequest is assigned only inside run(); if run() has not assigned it yet, only the
		 * stop flag is set, and run() sends the suspend message instead of starting the upload.
		 */
		public void stop()
		{
			mForceStop.set(true);
			// Reads the field once so that the null check and the suspend call use the same
			// reference.
			FileHttpRequest request = httpRequest;
			if (request != null)
			{
				request.suspend(response);
			}
		}

		@Override
		public void run()
		{
			// The request object is created before the stop check, so a stop() arriving after this
			// line can suspend it directly.
			httpRequest = new FileHttpRequest();
			httpRequest.setContext(JApplication.getInstance());
			RequestInfo requestInfo = new RequestInfo();
			// Bucket, host and content type are fixed for every upload; only the file name and the
			// two authorization keys come from the task.
			requestInfo.setBucketName("pvideo");
			requestInfo.setHost("upload.video.example");
			requestInfo.setFileName(mTask.get().getName());
			requestInfo.setContentType("video/mp4");
			requestInfo.setM3u8URL("http://upload.video.example");
			requestInfo.setPostAuthorization(mTask.get().getAuthKey_post());
			requestInfo.setPutAuthorization(mTask.get().getAuthKey_put());
			// The download URL is the fixed prefix followed by the task name, so a task named
			// a.mp4 ends up at the prefix plus "a.mp4".
			requestInfo.setFileDlUrl("http://download.video.example/"
					+ mTask.get().getName());

			// Stopped before the upload began: report the suspend that stop() could not trigger.
			if (mForceStop.get())
			{
				// Uses the two-argument obtainMessage form, so arg1 stays 0 in this suspend
				// message.
				mHandler.obtainMessage(4, mTask.get()).sendToTarget();
				return;
			}
			// If the file cannot be opened, a failure message is sent to the handler.
			FileInputStream inputStream = null;
			try
			{
				inputStream = new FileInputStream(mTask.get().getFile());
			}
			catch (FileNotFoundException e)
			{
				Log.e(TAG, "File not found", e);
				Message message = mHandler.obtainMessage();
				// Unlike the HTTP failure callback, arg1 is left at 0 here, because there is no
				// status code when the file cannot be opened.
				message.what = 1;
				message.obj = mTask.get();
				message.sendToTarget();
				return;
			}
			// The opened stream is handed to uploadFile; run() does not close it itself.
			httpRequest.uploadFile(mTask.get().getUrl(), inputStream,
					requestInfo, response);

		}
	}
}
