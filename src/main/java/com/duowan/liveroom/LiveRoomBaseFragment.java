/*
 * Base for every live-room screen, hosted by a BaseLiveRoomActivity subclass of type T. onAttach
 * keeps the context as both mContext and the typed activity. The host injects the tint manager and
 * the ILiveRoomListener through the setters before adding the fragment. onDestroy clears these
 * references, so transferHome becomes a no-op afterwards. Subclasses must handle activity results,
 * new intents, back presses, touches and key presses.
 */
package com.duowan.liveroom;

import background.WindowBackground;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.duowan.liveroom.api.ILiveRoomListener;
import com.dallevex.live.ui.base.BaseSupportFragment;

/**
 * 直播间所有界面的基类
 */
public abstract class LiveRoomBaseFragment<T extends BaseLiveRoomActivity> extends BaseSupportFragment {

    /**
     * Arguments key from which the host's showLiveRoomFragment reads a failure reason to report
     * through onLiveFail.
     */
    public static final String FAIL_REASON = "fail_reason";

    protected Context mContext;

    protected T mActivity;

    protected WindowBackground mTintManager;

    protected ILiveRoomListener mILiveRoomListener;

    public abstract String getFragmentTag();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // T erases to BaseLiveRoomActivity, so attaching to any other context throws
        // ClassCastException here.
        mActivity = (T) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        // References are dropped before super.onDestroy, so code that runs after destroy sees
        // nulls.
        mRootView = null;
        mContext = null;
        mActivity = null;
        mILiveRoomListener = null;
        super.onDestroy();
    }

    /**
     * 设置 ILiveRoomListener
     */
    public void setLiveRoomListener(ILiveRoomListener listener) {
        mILiveRoomListener = listener;
    }

    public void setTintManager(WindowBackground tintManager) {
        mTintManager = tintManager;
    }

    /**
     * Forwards to the host activity, and does nothing when the fragment is not attached or has
     * been destroyed.
     */
    public void transferHome(Bundle bundle) {
        if (mActivity != null) {
            mActivity.onTransferHome(bundle);
        }
    }

    @Override
    public abstract void onActivityResult(int i, int i1, Intent intent);

    public abstract void onNewIntent(Intent intent);

    /**
     * @return true表示自己处理
     */
    public abstract boolean onBackPressed();

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

}
