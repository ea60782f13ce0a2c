/*
 * Base for event listeners: subclasses start and stop their own subscriptions and report events
 * through onChange, which forwards to the OnChange callback tagged with the event id.
 */
package com.duowan.live.common.webview.jssdk.listener;

import android.content.Context;

import com.duowan.auk.NoProguard;

public abstract class ListenerBase implements NoProguard {
    private OnChange mListener = null;
    private String mEventId = null;
    private Object mParam = null;
    private Context mContext;


    public Object getParam(){return mParam;}
    public Context getContext(){return mContext;}

    protected void onChange(Object content){
        // Null content and a missing listener are dropped silently; an empty string still passes.
        if(mListener !=null &&content !=null){
            mListener.onChange(content, mEventId);
        }
    }

    public abstract void onStart();
    public abstract void onStop();

    public interface OnChange{
        void onChange(Object content, String eventId);
    }
}
