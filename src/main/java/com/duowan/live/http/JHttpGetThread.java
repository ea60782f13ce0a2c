/*
 * Runs a plain GET through JHttpUtil.get on a worker thread and posts the response to the Handler
 * under "result", with what set to the request code. The four-argument constructor chains to the
 * three-argument one and then adds a payload.
 */
package com.duowan.live.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class JHttpGetThread extends Thread {

    private Handler handler;
    private Integer requestCode;
    private String url;
    private Object payload;

    public JHttpGetThread(Handler handler, Integer requestCode, String url, Object payload) {
        this(handler, requestCode, url);
        this.payload = payload;
    }

    public JHttpGetThread(Handler handler, Integer requestCode, String url) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.url = url;
    }

    @Override
    public void run() {
        super.run();
        String response = JHttpUtil.get(url);

        Message message = new Message();
        Bundle data = new Bundle();
        data.putString("result", response);
        message.setData(data);
        message.what = requestCode;
        // obj is set only for a non-null payload, so it stays null for the three-argument
        // constructor.
        if (payload != null) {
            message.obj = payload;
        }
        handler.sendMessage(message);
    }
}
