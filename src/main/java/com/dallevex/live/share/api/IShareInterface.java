package com.dallevex.live.share.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * The live room's share API (ShareManager and its voice-chat and game forms): opens the share
 * dialogs and counts the shares made during the live.
 */
public interface IShareInterface {

    void showLivingShare(FragmentManager fragmentManager, Context context);

    void showShare(FragmentManager fragmentManager, Activity activity);

    void showLivingShareTips();

    void onLivingShareClose();

    void setCallback(IShareCallback shareCallback);

    void addShare(int count);

    int getShareCount();

    /**
     * The screen that owns the share API; ShareManager holds it weakly.
     */
    interface Callback {
        void showMoreBtnTips(String msg, int duration);

        void startTimeoutAnimation();
    }
}
