/*
 * Host activity that shows one live-room fragment at a time in the container given by
 * getFragmentContainerId. showLiveRoomFragment wires in the tint manager and listener, removes the
 * previous fragment, adds the new one and records it with its tag. A failure reason carried in the
 * fragment's arguments is posted through mHandler to onLiveFail. The current tag is saved in
 * onSaveInstanceState and restored in onCreate.
 */
package com.duowan.liveroom;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.util.L;
import com.duowan.liveroom.api.ILiveRoomListener;
import com.dallevex.live.ui.base.BaseFragmentActivity;

import background.WindowBackground;

/**
 * Title: BaseLiveRoomActivity
 * Description: - LiveRoomBaseFragment 作为 acitivity - 基类
 */

public abstract class BaseLiveRoomActivity extends BaseFragmentActivity implements ILiveIxroVo, ILiveRoomListener {

    public static final String TAG = "liveRoom";

    /**
     * 保存当前 Fragment tag 的 key
     */
    public static final String KEY_CURRENT_FRAGMENT_TAG = "KEY_CURRENT_FRAGMENT_TAG";

    //获取fragment的容器id
    public abstract int getFragmentContainerId();

    /**
     * 当前正在show状态的 Fragment
     */
    protected LiveRoomBaseFragment mCurrFragment;

    /**
     * 当前 Fragment 的 tag
     */
    protected String mCurrentFragmentTag;

    /**
     * Handed to every fragment passed to showLiveRoomFragment, and cleared in onDestroy.
     */
    protected WindowBackground mTintManager;


    /**
     * The latest pending failure callback, kept so it can be removed when it is replaced or when
     * the activity is destroyed.
     */
    protected Runnable mFailRunnable = null;

    public abstract void onTransferHome(Bundle bundle);

    public abstract void onLiveFail(String reason);

    /**
     * 通过 mHandler 投递失败回调
     *
     * @param reason 原因
     */
    public void showFailTip(final String reason) {
        // A null or empty reason does nothing, so an earlier pending callback stays queued.
        if (!TextUtils.isEmpty(reason)) {
            // Drops the earlier pending callback so that only the newest reason reaches
            // onLiveFail. When mHandler is null, the runnable is stored but never posted.
            if (mFailRunnable != null && mHandler != null) {
                mHandler.removeCallbacks(mFailRunnable);
            }
            mFailRunnable = new Runnable() {
                @Override
                public void run() {
                    onLiveFail(reason);
                }
            };
            if (mHandler != null) {
                mHandler.post(mFailRunnable);
            }
        }
    }

    public void showLiveRoomFragment(LiveRoomBaseFragment fragment, String showFragmentTag, Bundle bundle) {
        L.info(TAG, "[开播过程]showLiveRoomFragment：" + showFragmentTag);
        // The bundle must not be null, because getString is called on it directly.
        final String reason = bundle.getString(LiveRoomBaseFragment.FAIL_REASON);
        showFailTip(reason);
        FragmentManager fragmentManager = this.getSupportFragmentManager();

        // An existing fragment with the same tag is removed first so the tag will point at the new
        // instance. Failures here are only logged, and the swap continues.
        Fragment destFragment = fragmentManager.findFragmentByTag(showFragmentTag);
        if (destFragment != null) {
            L.info(TAG, "remove fragment " + showFragmentTag);
            try {
                fragmentManager.beginTransaction().remove(destFragment).commit();
            } catch (Exception e) {
                L.error(TAG, e);
            }
        }

        // 该fragment是一个新fragment
        try {
            fragment.setTintManager(mTintManager);
            fragment.setLiveRoomListener(this);
            fragment.setArguments(bundle);

            //上一个fragment要先remove,再add
            if (mCurrFragment != null && mCurrFragment.isAdded()) {
                fragmentManager.beginTransaction().remove(mCurrFragment).commit();
            }
            fragmentManager.beginTransaction().add(getFragmentContainerId(), fragment, showFragmentTag).commit();

            mCurrFragment = fragment;
            mCurrentFragmentTag = showFragmentTag;
        } catch (Exception ex) {
            L.error(TAG, Log.getStackTraceString(ex));
            if (fragment.isAdded()) {
                mCurrFragment = fragment;
                mCurrentFragmentTag = showFragmentTag;
            }
        }
        L.info(TAG, "add live room fragment " + showFragmentTag + ",mCurrentFragmentTag:" + mCurrentFragmentTag);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the tag is restored. mCurrFragment stays null until the next showLiveRoomFragment
        // call.
        if (savedInstanceState != null) {
            mCurrentFragmentTag = savedInstanceState.getString(KEY_CURRENT_FRAGMENT_TAG);//获得上一个运行的Fragment
            L.info(TAG, "onCreate: mCurrentFragmentTag = " + mCurrentFragmentTag + " , savedInstanceState = " + savedInstanceState.toString());
        }
    }


    @Override
    public void onDestroy() {
        mTintManager = null;
        // Removing the pending callback keeps onLiveFail from running after the activity is gone.
        if (mFailRunnable != null) {
            if (mHandler != null) {
                mHandler.removeCallbacks(mFailRunnable);
            }
            mFailRunnable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated.
        outState.putString(KEY_CURRENT_FRAGMENT_TAG, mCurrentFragmentTag);
    }
}
