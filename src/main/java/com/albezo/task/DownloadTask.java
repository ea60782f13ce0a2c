/*
 * Stores the host, request info and download type for a download, but run and suspend have empty
 * bodies, so running it sends no request and never calls the response.
 */
package com.albezo.task;

import android.content.Context;

import com.albezo.interfacefile.IAsyncHttpResponse;
import com.albezo.interfacefile.ITypeEnum;
import com.albezo.model.RequestInfo;

public class DownloadTask implements ITask {
	private static final String LOG_TAG = "DownloadRequestTask";
	private String host = "";
	private Context context;
	private ITypeEnum.DownloadType type;
	private RequestInfo params;

	public DownloadTask(String host, RequestInfo params, ITypeEnum.DownloadType type) {
		this.host = host;
		this.params = params;
		this.type = type;
	}

	@Override
	public void run(IAsyncHttpResponse response) {
	}

	@Override
	public void suspend(IAsyncHttpResponse response) {
	}
}
