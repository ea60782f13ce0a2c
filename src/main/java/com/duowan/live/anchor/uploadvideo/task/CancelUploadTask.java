/*
 * Sends a request to cancel an upload in the background. doInBackground takes the endpoint URL as
 * its first argument and posts a form with route "upload/cancel" and the fields of the RequestItem
 * given at construction. The task's own result is always null, so the outcome is left to the
 * handler passed to HttpClient.post.
 */
package com.duowan.live.anchor.uploadvideo.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;

public class CancelUploadTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = "CancelUploadTask";
    private RequestItem mRequestItem = null;
    private HttpClient.HttpHandler mHttpHandler = null;
    /**
     * Holds the values for the form. Each field starts as an empty string, so an unset field is
     * posted empty rather than null.
     */
    public static class RequestItem{
        public String fuid="";
        public String token="";
        public String yyuid="";
        public String ticket="";
        public String ticketType = "";
    }

    public CancelUploadTask(RequestItem requestItem, HttpClient.HttpHandler httpHandler){
        mRequestItem = requestItem;
        mHttpHandler = httpHandler;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = "";
        if(params.length>0){
            url = params[0];
        }
        String result = null;
        // An empty or missing URL only logs an error. Nothing is posted and the task completes
        // with null.
        if(TextUtils.isEmpty(url)){
            L.error(TAG, "url is empty");
        }else{
            HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
            requestParams.putBody("r", "upload/cancel");
            requestParams.putBody("fuid", mRequestItem.fuid);
            requestParams.putBody("token", mRequestItem.token);
            requestParams.putBody("yyuid", mRequestItem.yyuid);
            requestParams.putBody("ticket", mRequestItem.ticket);
            requestParams.putBody("ticketType", mRequestItem.ticketType);
            HttpClient.post(url, requestParams, mHttpHandler);
        }
        return result;
    }
}
