/*
 * Posts a delete request for an uploaded video in the background. The form carries route
 * "livetool/deleteVideo" plus the RequestItem's video id, uid, credential and its type. The URL
 * comes from the first execute argument, and the result is always null, so the reply reaches only
 * the handler given to HttpClient.post.
 */
package com.duowan.live.anchor.uploadvideo.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;

public class DeleteUploadedTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = "DeleteUploadedTask";
    private RequestItem mRequestItem = null;
    private HttpClient.HttpHandler mHttpHandler = null;

    public static class RequestItem{
        public String vid="";
        public String yyuid="";
        public String ticket="";
        public String ticketType = "";
    }

    public DeleteUploadedTask(RequestItem requestItem, HttpClient.HttpHandler httpHandler){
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
        // With no URL nothing is sent; the error is logged and null is returned.
        if(TextUtils.isEmpty(url)){
            L.error(TAG, "url is empty");
        }else{
            HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
            requestParams.putBody("r", "livetool/deleteVideo");
            requestParams.putBody("vid", mRequestItem.vid);
            requestParams.putBody("yyuid", mRequestItem.yyuid);
            // The ticket field is posted under the form key "token".
            requestParams.putBody("token", mRequestItem.ticket);
            requestParams.putBody("ticketType", mRequestItem.ticketType);
            HttpClient.post(url, requestParams, mHttpHandler);
        }
        return result;
    }
}
