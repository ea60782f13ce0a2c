/*
 * Wraps HYMedia's channel session for anti-theft code handling: it registers update handlers
 * against stream names, rewrites FLV and HLS URLs, and updates a stream's code by hand. Every
 * public method first checks that the channel session exists; if it does not, the method logs and
 * returns false or an empty string. addAntiCodeUpdateReq turns a handler into a native handle
 * through createHandler, which records it in the static handlerMap so that removeAntiCodeUpdateReq
 * can later find the handle. The map is a plain HashMap and is used with no locking.
 */
package com.dallevex.sdk.newapi;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 防盗链帮助类
 */
public class HYAntiTheftHelper {

    /**
     * Maps each handler to the native handle from createAntiCodeHandler. Removal needs this entry
     * to free the handle. Adding the same handler twice keeps only the newest handle; the earlier
     * one is removed and deleted.
     */
    public static Map<IAntiCodeUpdateHandler, Long> handlerMap = new HashMap<>();

    public static final String TAG = "HYAntiTheftHelper";

    /**
     * 增加防盗链请求
     *
     * @param streamName
     * @param handler
     * @return 是否成功
     */

    public static boolean addAntiCodeUpdateReq(String streamName, IAntiCodeUpdateHandler handler) {
        if (null != HYMedia.getInstance().getChannelSession()) {
            // The handle is recorded in handlerMap before the request is added; a zero handle
            // means creation failed, and nothing is recorded or requested.
            long lHandle = createHandler(handler);
            if (lHandle == 0) {
                return false;
            }
            HYMedia.getInstance().getChannelSession().addAntiCodeUpdateReq(streamName, lHandle);
        }
        else {
            YCLog.info(TAG, "addAntiCodeUpdateReq fail, hysdk is not init");
            return false;
        }
        return true;
    }

    private static long createHandler(IAntiCodeUpdateHandler handler) {
        long lHandle = HYMedia.getInstance().getChannelSession().createAntiCodeHandler(handler);
        if (lHandle == 0) {
            YCLog.info(TAG, "createHandler fail");
        }
        else {
            // put returns the handle this handler held before, if any; that old request is removed
            // before its handle is deleted.
            Long oldHandle = handlerMap.put(handler, lHandle);
            if (oldHandle != null) {
                HYMedia.getInstance().getChannelSession().removeAntiCodeUpdateReq(oldHandle);
                HYMedia.getInstance().getChannelSession().deleteAntiCodeHandler(oldHandle);
            }
        }
        return lHandle;
    }


    /**
     * 把开启防盗链的流，改写为有效的FLv URL
     *
     * @param oldUrl
     * @param ssl
     * @return 返回生效的URL
     */
    public static String prepareFlvUrl(String oldUrl, boolean ssl) {
        if (null != HYMedia.getInstance().getChannelSession()) {
            return HYMedia.getInstance().getChannelSession().prepareFlvUrl(oldUrl, ssl);
        }
        else {
            YCLog.info(TAG, "prepareFlvUrl fail, hysdk is not init");
            // Callers get an empty string, not null, when the SDK is not initialised.
            return "";
        }
    }


    /**
     * 把开启防盗链的流，改写为有效的Hls URL
     *
     * @param oldUrl
     * @return 返回生效的URL
     */
    public static String prepareHlsUrl(String oldUrl) {
        if (null != HYMedia.getInstance().getChannelSession()) {
            return HYMedia.getInstance().getChannelSession().prepareHlsUrl(oldUrl);
        }
        else {
            YCLog.info(TAG, "prepareHlsUrl fail, hysdk is not init");
            return "";

        }
    }

    /**
     * 移除防盗链请求
     *
     * @param handler
     */
    public static boolean removeAntiCodeUpdateReq(IAntiCodeUpdateHandler handler) {
        // This also returns false when the handler has no entry, for example because it was never
        // added or was already removed; both cases log the same message.
        if (null != HYMedia.getInstance().getChannelSession() && handlerMap.containsKey(handler)) {
            Long lHandle = handlerMap.remove(handler);
            // The request is removed before the handle is deleted, the same order that
            // createHandler uses.
            HYMedia.getInstance().getChannelSession().removeAntiCodeUpdateReq(lHandle);
            HYMedia.getInstance().getChannelSession().deleteAntiCodeHandler(lHandle);
        }
        else {
            YCLog.info(TAG, "removeAntiCodeUpdateReq fail, hysdk is not init");
            return false;
        }
        return true;
    }

    /**
     * 手动更新防盗链
     *
     * @param streamName
     * @param AntiCode
     * @return 有效的流
     */
    public static String updateAntiTheftCode(String streamName, String AntiCode) {
        if (null != HYMedia.getInstance().getChannelSession()) {
            return HYMedia.getInstance().getChannelSession().updateAntiTheftCode(streamName, AntiCode);
        }
        else {
            YCLog.info(TAG, "updateAntiTheftCode fail, hysdk is not init");
            return "";
        }
    }
}
