/*
 * Runs a rate-limited update check and turns its numeric result into one listener callback.
 * checkUpdate stores the check time in preferences and starts an UpdateCheck that posts message
 * 100 to a per-check handler. That handler maps the result ordinal onto an UpdateInterface method
 * and reads the listener only when the message arrives.
 */
package com.duowan.live.module;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.live.common.LoginPreferences;
import com.duowan.live.update.UpdateCheck;

public class UpdateModule
{
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that first calls getInstance; that thread must have a looper, and every result is delivered
     * on it.
     */
    private MyHandler handler = new MyHandler();
    private static UpdateModule instance;
    private UpdateInterface listener;

    public void setListener(UpdateInterface listener)
    {
        this.listener = listener;
    }


    public static UpdateModule getInstance(){
        if (instance==null) {
            instance = new UpdateModule();
        }
        return instance;
    }

    public  void checkUpdate(boolean isManual) {
        long lastCheckTime = LoginPreferences.getLong("lastCheckVerTime", 0);
        long timeNow = System.currentTimeMillis();
        long difValue = timeNow - lastCheckTime;
        // Example: with no stored time the default 0 makes the difference huge, so the check runs;
        // an automatic call 59 minutes after the last one is skipped, while a manual call always
        // runs.
        if(isManual || difValue >= 60 * 60 * 1000){ // 比较时间，上次检查更新时间和这次更新时间之差大于一个小时
            // Saved before the check starts, so a failed check still holds off automatic checks
            // for an hour.
            LoginPreferences.putLong2("lastCheckVerTime", timeNow);
            // Each check gets its own handler on the shared looper, so its result is paired with
            // the UpdateCheck stored in it.
            MyHandler checkHandler = new MyHandler(handler.getLooper());
            UpdateCheck updateCheck = new UpdateCheck("http://update.example/mobile/dragon_update_info/phonelive_android/updateinfo", checkHandler, 100);
            // Set before start so the handler can pass this same object to onNewVersionFound.
            checkHandler.check = updateCheck;
            updateCheck.start();
        }
    }

    private class MyHandler extends Handler
    {
        private UpdateCheck check;

        MyHandler() {}

        MyHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 100:
                    int result = msg.getData().getInt("result");
                    if (result == UpdateCheck.UpdateResult.Error.ordinal()){
                        if (listener != null) {
                            listener.onUpdateError();
                        }
                    }
                    else if (result == UpdateCheck.UpdateResult.Recent.ordinal()){
                        if (listener != null) {
                            listener.onAlreadyRecent();
                        }
                    }
                    else if (result == UpdateCheck.UpdateResult.GotNewVersionNormal.ordinal()){
                        if(listener != null) {
                            listener.onNewVersionFound(check);
                        }
                    }
                    else {
                        if (listener != null) {
                            listener.onNoUpdate();
                        }
                    }
                    break;
            }
        }
    }

}
