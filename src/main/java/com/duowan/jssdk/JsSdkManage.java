package com.duowan.jssdk;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 由于JS主动调用SDK分为两个步骤 1、发送S协议 2、接着调用webView.loadUrl提取JS消息,这里和普通的拦截协议不一样.因此这里和普通的协议
 * 处理分离开来
 */
public class JsSdkManage {
    public final static String TAG = "JsSdkManage";
    /**
     * Weak, so this manager does not keep the web view alive; it is set to null after release().
     */
    private WeakReference<IWebView> mWebView;
    //--小写--
    public static final String CUSTOM_PROTOCOL_SCHEME = "kiwi";
    public static final String QUEUE_HAS_MESSAGE = "dispatch_message/";
    public static final String DATA_TAG = "kiwi://private/setresult/";
    public static final String SCENE_FETCHQUEUE = "SCENE_FETCHQUEUE";

    public JsSdkManage(IWebView web) {
        mWebView = new WeakReference<>(web);
    }

    public void release() {
        Log.i(TAG, "release called");
        mWebView = null;
    }

    public void handlerRequest(String data) {
        if (TextUtils.isEmpty(data) || !data.startsWith(CUSTOM_PROTOCOL_SCHEME)) {
            return;
        }

        // mWebView is cleared by release()
        final IWebView webView = mWebView == null ? null : mWebView.get();
        if (webView == null) {
            return;
        }

        if (data.startsWith(CUSTOM_PROTOCOL_SCHEME + "://" + QUEUE_HAS_MESSAGE)) {
            JsSdkInvokeHelper.fetchQueue(webView);

        } else if (data.startsWith(DATA_TAG)) {
            String dataTmp = data.replace(DATA_TAG, "");
            int index = dataTmp.indexOf("&");
            if (index == -1) {
                Log.e(TAG, DATA_TAG + "prase error Request : " + dataTmp);
                return;
            }
            String tag = dataTmp.substring(0, index);
            final String data1 = dataTmp.substring(index + 1, dataTmp.length());
            if (SCENE_FETCHQUEUE.equals(tag)) {
                // Decoding and handler work run on a new thread. Replies still reach the page on
                // the main thread, because invoke posts them there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handlerQueue(webView, data1);
                    }
                }).start();
            }
            // Sent for every setresult URL that contains an "&", whatever its tag, without waiting
            // for the worker thread.
            JsSdkInvokeHelper.continueSetResult(webView);
        }
    }

    private void handlerQueue(IWebView webView, String msg) {
        try {
            Log.d(TAG, "data from js : " + msg);
            // The payload is Base64 of UTF-8 JSON: an array whose items are JSON strings, each
            // describing one Event.
            String decode = new String(Base64.decode(msg.getBytes("utf-8"), Base64.DEFAULT), "utf-8");
            Log.i(TAG, "data decode : " + decode);

            List<String> list = parseJson(decode, ArrayList.class);

            if (!TextUtils.isEmpty(list.toString())) {
                EventManager eventManager = EventManager.instance();
                for (Object item : list) {
                    EventModel.Event retMsg;

                    // Items that are not strings are skipped without a log entry.
                    if (item instanceof String){
                        try {
                            EventModel.Event tmp = parseJson((String)item,EventModel.Event.class);
                            retMsg = eventManager.handlerEvent(tmp,webView);
                            if ( retMsg != null) {
                                JsSdkInvokeHelper.handleMessageFromKiwi(webView, toJson(retMsg));
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "handle event fail: " + e.getMessage());
                        }

                    }
                }
            }
        } catch (Exception e) {
            // A null list from unparseable JSON ends the batch; a failing item is logged above and
            // the rest of the batch still runs.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns null instead of throwing when Gson cannot parse the input.
     */
    public <T> T parseJson(String json, Class<T> classOfT) {

        T retValue;
        try {
            Gson gson = new Gson();
            retValue = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            Log.e(TAG, "parse json fail: " + e.getMessage());
            retValue = null;
        }
        return retValue;
    }

    public String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
