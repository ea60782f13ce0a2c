/*
 * Pairs an action code with the string resource shown as that row's label. The dialog switches on
 * the code when a row is clicked, and both values are fixed once constructed.
 */
package com.duowan.live.live.living.voicechat.micaction;

import android.support.annotation.StringRes;

public class MicUserActionData {

    static final int USER_INFO = 1;
    static final int QUIT_MIC = 2;
    static final int MUTE_MIC = 3;
    static final int UNMUTE_MIC = 4;
    static final int LOCK_MIC = 5;
    static final int UNLOCK_MIC = 6;
    static final int SUBSCRIBE = 7;
    static final int CANCEL_SUBSCRIBE = 8;
    static final int BOTH_SUBSCRIBE = 9;
    static final int TAKE_OVER = 10;

    public final int action;
    public final int resId;

    public MicUserActionData(int action, @StringRes int resId) {
        this.action = action;
        this.resId = resId;
    }
}
