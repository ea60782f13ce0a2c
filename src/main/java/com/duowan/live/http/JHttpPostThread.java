/*
 * Posts postData to url through JHttpUtil.post on a worker thread and delivers the body to the
 * Handler under "result", tagged with the request code in what.
 */
package com.duowan.live.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class JHttpPostThread extends Thread {

    private Handler handler;
    private Integer requestCode;
    private String postData;
    private String url;
    private Object payload;
    public JHttpPostThread(Handler handler, Integer requestCode,
                           String postData, String url) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.postData = postData;
        this.url = url;
    }

    @Override
    public void run() {
        super.run();
        // The call blocks this worker thread, not the thread that called start.
        String response = JHttpUtil.post(url, postData);
        // With a null handler the request still runs, but its result is dropped.
        if (handler != null) {
            Message message = new Message();
            Bundle data = new Bundle();
            data.putString("result", response);
            message.setData(data);
            message.what = requestCode;
            if (payload != null) {
                message.obj = payload;
            }
            handler.sendMessage(message);
        }
    }
}
