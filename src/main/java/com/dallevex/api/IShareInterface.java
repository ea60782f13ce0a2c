/*
 * Share operations a live screen calls, plus a Callback through which the implementer shows button
 * tips and starts a timeout animation.
 */
package com.dallevex.api;

import android.app.FragmentManager;
import android.content.Context;

public interface IShareInterface {
    void showShareDialog(FragmentManager fm, Context context);
    void showShareTips();
    int getShareCount();
    void fetchShareUrl();

    interface Callback {
        void showMoreBtnTips(String msg, int duration);
        void startTimeoutAnimation();
    }
}
