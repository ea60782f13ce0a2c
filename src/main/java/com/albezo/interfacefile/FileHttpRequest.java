/*
 * Routes file requests to task objects. uploadFile and findFile each build a new task from their
 * arguments, store it as the current task and run it at once with the caller's callback. suspend
 * forwards to whichever task was stored last. clear does nothing until setContext has set the
 * static context in ConverUtil.
 */
package com.albezo.interfacefile;

import android.content.Context;
import android.util.Log;

import com.albezo.model.RequestInfo;
import com.albezo.task.FindTask;
import com.albezo.task.ITask;
import com.albezo.task.UploadTask;
import com.albezo.utils.ConverUtil;

import java.io.InputStream;

public class FileHttpRequest implements IFileHttpRequest, ITypeEnum {

	private static final String LOG_TAG = "FileHttpRequest";
	private ITask requestTask;
	private Context context;

	@Override
	public void setContext(Context context) {
		// The context is stored in a static field of ConverUtil, so it is shared by every
		// instance, and the latest call wins.
		ConverUtil.context = context;
		this.context = context;
	}

	@Override
	public void clear() {
		// The check uses the static context, but the delete uses this instance's context, so both
		// are normally set together by setContext.
		if (ConverUtil.context != null) {
			ConverUtil.delFileFromData(context, "blockstates.xml");
		}
	}

	@Override
	public void uploadFile(String fileName, InputStream stream,
			RequestInfo info, IAsyncHttpResponse response) {

		// Replacing requestTask here means a later suspend reaches this upload, not any earlier
		// task.
		requestTask = new UploadTask(fileName, stream, info);
		requestTask.run(response);

	}

	@Override
	public void downloadFile(String fileName, RequestInfo info,
			IAsyncHttpResponse response) {
	}

	@Override
	public void delFile(String fileName, RequestInfo info,
			IAsyncHttpResponse response) {

	}

	@Override
	public void findFile(String fileName, RequestInfo info, FindType type,
			IAsyncHttpResponse response) {
		requestTask = new FindTask(fileName, info, type);
		requestTask.run(response);

	}

	@Override
	public void suspend(IAsyncHttpResponse response) {
		// Calling suspend before any upload or find reports code 400 through the callback instead
		// of throwing.
		if (null == requestTask) {
			Log.d(LOG_TAG, "requestTask point null");
			response.onSuspend(400, "requestTask point null".getBytes());
			return;
		}
		requestTask.suspend(response);
	}

}
