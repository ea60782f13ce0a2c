/*
 * Sends GET queries about an upload and relays each result unchanged to an IAsyncHttpResponse. run
 * chooses by FindType: FIND_FILE_STATUS queries the file's status URL with fixed headers, and
 * FIND_LASTBLOCK_ID looks up the saved upload id in StateRecord and queries the parts list for it
 * with no headers. Both methods are public, so UploadTask calls them directly with its own host.
 */
package com.albezo.task;

import android.content.Context;

import com.albezo.interfacefile.IAsyncHttpResponse;
import com.albezo.interfacefile.ITypeEnum;
import com.albezo.model.RequestInfo;
import com.albezo.model.RequestInfoWrapper;
import com.albezo.model.StateRecord;
import com.albezo.utils.ConverUtil;
import com.albezo.utils.HttpClientWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Date;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

public class FindTask implements ITypeEnum,ITask {
    private RequestInfo params = null;
    private String host = "";
    /**
     * The Date value is fixed when the task object is built, not when a query is sent.
     */
    private BasicHeader[] mheaders = {
            new BasicHeader("Authorization", "YSS"),
            new BasicHeader("Date", ConverUtil.date2GMTString(new Date())),
            new BasicHeader("AccessId", "Signature"),
    };
    private Context context;
    private FindType type;

    public FindTask(String host, RequestInfo params,FindType type) {
        this.host = host;
        this.type = type;
        this.params = params;
    }

    @Override
    public void run(IAsyncHttpResponse response) {
        // Any other type, or a null type, sends no request and never calls the response.
        if(type == FindType.FIND_FILE_STATUS){
            findState(response);
        }else if(type == FindType.FIND_LASTBLOCK_ID){
            findLastPartID(response);
        }
    }

    @Override
    public void suspend(IAsyncHttpResponse response) {

    }

    public void findState(final IAsyncHttpResponse response) {
        String findStateUrl = RequestInfoWrapper.findStatusUrl(host, params);
        //1, gets the state of file upload.
        HttpClientWrapper.get(null, findStateUrl, mheaders, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                response.onSuccess(statusCode,responseBody);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // On failure the error's text is passed instead of the server's body.
                response.onFailure(statusCode, error.toString().getBytes());
            }
        });
    }

    public void findLastPartID(final IAsyncHttpResponse response){
        StateRecord state = StateRecord.getInstance();
        // getUploadID reads StateRecord's in-memory map only, so it gives "" (or null) unless an
        // earlier call loaded or stored state for this file name; the URL is built with that value
        // either way.
        String uploadID = state.getUploadID(params.getFileName());
        String findLastPartUrl = RequestInfoWrapper.findLastPartUrl(host, uploadID, params);
        //1, find status to know which block to be upload next.
        HttpClientWrapper.get(null,findLastPartUrl, null, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                response.onSuccess(statusCode, responseBody);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                response.onFailure(statusCode, error.toString().getBytes());
            }
        });
    }

}
