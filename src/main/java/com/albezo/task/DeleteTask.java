/*
 * Sends one DELETE request for the resource that the RequestInfo describes and forwards the result
 * to an IAsyncHttpResponse. run builds the URL from host and params via RequestInfoWrapper, then
 * hands over the server's body on success or the error's text on failure. suspend does nothing.
 */
package com.albezo.task;

import android.content.Context;

import com.albezo.interfacefile.IAsyncHttpResponse;
import com.albezo.interfacefile.ITypeEnum;
import com.albezo.model.RequestInfo;
import com.albezo.model.RequestInfoWrapper;
import com.albezo.utils.ConverUtil;
import com.albezo.utils.HttpClientWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Date;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

public class DeleteTask implements ITypeEnum,ITask {
	private RequestInfo params = null;
	private String host = "";
	/**
	 * Fixed header values; the Date header is taken when the task object is built, not when run is
	 * called, so a task run later still sends its construction time.
	 */
	private BasicHeader[] mheaders = {
			new BasicHeader("Authorization", "YSS"),
			new BasicHeader("Date", ConverUtil.date2GMTString(new Date())),
			new BasicHeader("AccessId", "Signature"),
	};
	private Context context;

	public DeleteTask(String host, RequestInfo params) {
		this.host = host;
		this.params = params;
	}

	@Override
	public void run(IAsyncHttpResponse response) {
		doDelete(host, params, response);
	}

	@Override
	public void suspend(IAsyncHttpResponse response) {

	}

	private void doDelete(String url, RequestInfo params,
			final IAsyncHttpResponse response) {
		String deleteUrl = RequestInfoWrapper.deleteUrl(url, params);
		HttpClientWrapper.delete(null,deleteUrl, mheaders, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				response.onSuccess(statusCode, responseBody);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// The error's text is sent in place of the server's body, with the HTTP status
				// passed through.
				response.onFailure(statusCode, error.toString().getBytes());
			}
		});
	}

}
