package com.duowan.live.liveroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.duowan.live.common.framework.BaseFragment;

/**
 * Base of the screens that LiveRoomActivity shows (channel setting, living): keeps its context and
 * activity while attached, and takes the activity result, back key, key and touch events that the
 * activity hands to its current screen. Each returns true when the screen handled the event; here
 * none is handled.
 */
public abstract class LiveRoomBaseFragment extends BaseFragment {

    protected Context mContext;

    protected Activity mActivity;

    /** Posts to the main thread, like BaseActivity's. */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onDetach() {
        mContext = null;
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
