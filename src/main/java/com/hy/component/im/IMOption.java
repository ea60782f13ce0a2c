/*
 * Holds display options for the IM views: landscape and voice-chat flags, plus weak references to
 * a TextView, a View and a Button. Each value is set through a setter that returns this, so calls
 * can be chained.
 */
package com.hy.component.im;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class IMOption {
    /**
     * Each reference starts as a WeakReference to null rather than as a null field, so readers can
     * call get() without first checking the reference. get() yields null until a setter runs, or
     * once the view has been garbage collected. These fields are package-private.
     */
    WeakReference<TextView> mTvMyMessagesUnreadNumber = new WeakReference<>(null);;//TextView: 我的消息未读数
    WeakReference<View> mIvMorePoint = new WeakReference<>(null);//View： 更多红点
    WeakReference<Button> mBtnToolMessage = new WeakReference<>(null);;//Button： 工具栏消息按钮
    private boolean mIsLandScape = false;
    private boolean mIsVoiceChat = false;

    public boolean isLandScape() {
        return mIsLandScape;
    }

    public boolean isVoiceChat() {
        return mIsVoiceChat;
    }

    public IMOption setLandScape(boolean mIsLandScape) {
        this.mIsLandScape = mIsLandScape;
        return this;
    }

    public IMOption setVoiceChat(boolean mIsVoiceChat){
        this.mIsVoiceChat = mIsVoiceChat;
        return this;
    }

    public IMOption setmBtnToolMessage(Button btnToolMessage){
        mBtnToolMessage = new WeakReference<>(btnToolMessage);
        return this;
    }

    public IMOption setmIvMorePoint(View ivMorePoint){
        mIvMorePoint = new WeakReference<>(ivMorePoint);
        return this;
    }

    public IMOption setmTvMyMessagesUnreadNumber(TextView tvMyMessagesUnreadText){
        mTvMyMessagesUnreadNumber = new WeakReference<>(tvMyMessagesUnreadText);
        return this;
    }
}
