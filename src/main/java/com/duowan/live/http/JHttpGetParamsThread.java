/*
 * Performs a parameterised GET through JHttpUtil.getWithParams on a worker thread and sends the
 * body to the Handler under "result", with what set to the request code.
 */
package com.duowan.live.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

public class JHttpGetParamsThread extends Thread {

    private Handler handler;
    private Integer requestCode;
    private String url;

    private Map<String, String> params;

    public JHttpGetParamsThread(Handler handler, Integer requestCode, String url, Map<String, String> params) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        super.run();
        String response = JHttpUtil.getWithParams(url, params);

        Message message = new Message();
        Bundle data = new Bundle();
        data.putString("result", response);
        message.setData(data);
        // Assigning what unboxes requestCode, so a null request code throws NullPointerException
        // here, after the request has already run.
        message.what = requestCode;
        handler.sendMessage(message);
    }
}
