package com.duowan.live.common.webview.jssdk;

import android.util.Base64;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.FP;
import com.duowan.jssdk.EventModel;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.common.webview.jssdk.listener.ListenerBase;
import com.duowan.live.one.framework.Helper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JsSdkManage {

    public static final String SCENE_FETCHQUEUE = "SCENE_FETCHQUEUE";
    /**
     * js invoke queue  ： kiwi://dispatch_message/
     * js setresult     : kiwi://private/setresult
     */

    public static final String CUSTOM_PROTOCOL_SCHEME = "kiwi";

    public static final String QUEUE_HAS_MESSAGE = "dispatch_message/";
    public static final String DATA_TAG = "kiwi://private/setresult/";
    public static final String TAG = "JsSdkManage";
    /**
     * This same reference object is the ListenerManager key, which compares by identity, so it
     * must stay unchanged between register and unRegister.
     */
    private WeakReference<IWebView> mWebView;

    public JsSdkManage(IWebView webView) {
        mWebView = new WeakReference<IWebView>(webView);
        ListenerManager.instance().register(mWebView);
    }

    public void release() {
        L.info(TAG, "release called");
        ListenerManager.instance().unRegister(mWebView);
        // Afterwards handlerRequest returns early.
        mWebView = null;
    }

    public void handlerRequest(final String request) {

        if (StringUtils.isNullOrEmpty(request) || !request.startsWith(CUSTOM_PROTOCOL_SCHEME)) {
            return;
        }

        final WeakReference<IWebView> webViewRef = mWebView;
        // Read once into a local, so a release in between cannot null it after the check.
        final IWebView webView = webViewRef == null ? null : webViewRef.get();
        if (webView == null)
            return;

        if (request.startsWith(CUSTOM_PROTOCOL_SCHEME + "://" + QUEUE_HAS_MESSAGE)) {
            JsSdkInvokeHelper.fetchQueue(webView);
        } else if (request.startsWith(DATA_TAG)) {
            final String data = request.replace(DATA_TAG, "");

            int index = data.indexOf("&");
            if (index == -1) {
                L.error(this, "kiwi://private/setresult/prase error Request : ", data);
                return;
            }
            String scene = data.substring(0, index);
            final String data2 = data.substring(index + 1, data.length());

            if (SCENE_FETCHQUEUE.equals(scene)) {
                Helper.run(new Runnable() {
                    @Override
                    public void run() {
                        handlerQueue(webView, data2);
                    }
                });
            }
            // Sent for any scene that parsed, without waiting for handlerQueue.
            JsSdkInvokeHelper.continueSetResult(webView);

        }
    }

    private void handlerQueue(final IWebView webView, String data) {
        final String msgs;

        try {
            L.debug(this, "data from js : " + data);

            // The payload is Base64 of a JSON array whose string entries each hold one Event as
            // JSON; other entries are skipped.
            byte[] enData = Base64.decode(data.getBytes("utf-8"), Base64.DEFAULT);
            msgs = new String(enData, "utf-8");

            L.debug(this, "data decode : " + msgs);

            List<String> msgList = ArkUtils.parseJson(msgs, ArrayList.class);

            if (!FP.empty(msgList)) {

                EventManager eventManager = EventManager.instance();

                for (Object msg : msgList) {
                    if (!(msg instanceof String)) {
                        continue;
                    }
                    String jsonMsg = (String) msg;

                    // Caught per message, so one bad message does not stop the rest.
                    try {
                        EventModel.Event event = ArkUtils.parseJson(jsonMsg, EventModel.Event.class);
                        EventModel.Event result = eventManager.handlerEvent(event, webView.getContext());
                        if (result != null) {
                            if ("register".equals(result.__msg_type)) {
                                if (result.params instanceof ListenerBase) {
                                    // Stored under mWebView; after release that is null and
                                    // addListener drops the listener.
                                    ListenerManager.instance().addListener(mWebView, (ListenerBase) result.params);
                                }
                            } else {
                                JsSdkInvokeHelper.handleMessageFromKiwi(webView, ArkUtils.toJson(result));
                            }
                        }
                    } catch (Throwable e) {
                        L.error(this, e);
                    }
                }
            }
        } catch (Throwable e) {
            L.error(this, e);
        }
    }
}
