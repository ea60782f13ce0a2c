/*
 * Arms a 90 s start timeout on the main thread that calls TelbeRaNetHelper.checkTimeOut when it
 * fires. Calling checkTimeOut again restarts the countdown, and clearTimeOutMsg cancels it.
 */
package com.dallevex.live.virtual3d.telbera.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.virtual.delegate.VirtualLogDelegate;

public class VirtualTimeOutHelper {
    private VirtualTimeOutHelper(){

    }

    private static class TimeOutHelperHolder{
        static VirtualTimeOutHelper instance = new VirtualTimeOutHelper();
    }

    public static VirtualTimeOutHelper getInstance(){
        return TimeOutHelperHolder.instance;
    }

    private Handler handler;
    public void checkTimeOut(){
        VirtualLogDelegate.info("VirtualTimeOutHelper", "checkTimeOut...");
        // Created lazily on the first call and bound to the main looper, so the timeout check
        // always runs on the main thread.
        if(null==handler){
            // 在主线程处理消息
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 101) {
                        //主线程处理超时业务
                        TelbeRaNetHelper.getInstance().checkTimeOut();
                    }
                }
            };
        }
        //先移除，再发送
        handler.removeMessages(101);
        //发送一个延时90s的消息
        handler.sendEmptyMessageDelayed(101,1000*90);
    }

    //清除超时消息
    public void clearTimeOutMsg(){
        VirtualLogDelegate.info("VirtualTimeOutHelper", "clearMsg...");
        if(null!=handler){
            // Passing null also removes any other callbacks and messages queued on this handler.
            handler.removeMessages(101);
            handler.removeCallbacksAndMessages(null);
        }
    }
}
