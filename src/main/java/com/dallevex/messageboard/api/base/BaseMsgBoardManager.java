/*
 * Shared base for message-board managers. It forwards header-view and pause/resume calls to a
 * MessageContainer, shows a mute error dialog that dismisses itself, and posts the share and
 * start-of-live notices as InfoHolder events through ArkUtils. The container, fragment manager and
 * handler are held only by weak references, so every use first checks that the referent still
 * exists and skips the work if not. onCreate registers this object, which declares the @IASlot
 * method, with ArkUtils, and onDestroy unregisters it before the parent teardown.
 */
package com.dallevex.messageboard.api.base;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.dallevex.live.common.base.feature.FeatureSwitch;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.messageboard.api.FirstMessageCallback;
import com.dallevex.messageboard.container.MessageContainer;
import com.dallevex.messageboard.widget.MuteUserRoomDialog;

import notice.bean.CodeMessageBean;
import notice.bean.InfoHolder;

import java.lang.ref.WeakReference;

import app.bean.DecoderMessage;

public abstract class BaseMsgBoardManager<T extends MessageContainer> extends LifecycleHandlerManager implements IBaseMsgBoard {

    /**
     * Opaque color with red 253, green 225 and blue 98, that is 0xFFFDE162.
     */
    private static final int BEGIN_LIVE_NOTICE_MSG_COLOR = Color.argb(255, 253, 225, 98);
    /**
     * Created lazily on the first showMuteUserDialog call and reused afterwards.
     */
    private MuteUserRoomDialog mMuteUserDialog;

    /**
     * Weak, so this manager does not keep the view alive; get() may return null at any call.
     */
    protected WeakReference<T> mMessageContainer;
    private WeakReference<FragmentManager> mFragmentManager;
    private WeakReference<Handler> mHandler;

    public BaseMsgBoardManager(T messageContainer, FragmentManager fragmentManager, Handler hander) {
        this.mMessageContainer = new WeakReference<>(messageContainer);
        this.mFragmentManager = new WeakReference<>(fragmentManager);
        this.mHandler = new WeakReference<>(hander);
    }

    @Override
    public void addHeaderView(View nobleView, int index) {
        if (this.mMessageContainer != null && this.mMessageContainer.get() != null) {
            this.mMessageContainer.get().addHeaderView(nobleView, index);
        }
    }

    /**
     * A code of 0 shows nothing; any other code shows its message text in the mute dialog.
     */
    @IASlot(executorID = 1)
    public void muteRoomUserRsp(CodeMessageBean message) {
        if (message.code != 0) {
            showMuteUserDialog(message.message);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the parent teardown, the reverse of the order used in onCreate.
        ArkUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMessageContainer.get() != null) {
            mMessageContainer.get().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMessageContainer.get() != null) {
            mMessageContainer.get().onResume();
        }
    }

    @Override
    public void removeHeaderView(View nobleView) {
        if (this.mMessageContainer != null && this.mMessageContainer.get() != null) {
            this.mMessageContainer.get().removeHeaderView(nobleView);
        }
    }

    public BaseMsgBoardManager setFirstMsgCallback(FirstMessageCallback firstMsgCallback) {
        if (this.mMessageContainer != null && this.mMessageContainer.get() != null) {
            this.mMessageContainer.get().setFirstMsgCallback(firstMsgCallback);
        }
        // Returns this so calls can be chained; the callback is dropped if the container is
        // already gone.
        return this;
    }

    @Override
    public void showMuteUserDialog(String msg) {
        if (mMuteUserDialog == null) {
            mMuteUserDialog = new MuteUserRoomDialog();
        }
        // The dialog is shown only when both the fragment manager and the handler are still alive,
        // so every shown dialog also gets its dismissal scheduled.
        if (mFragmentManager.get() != null && mHandler.get() != null) {
            mMuteUserDialog.show(mFragmentManager.get(), MuteUserRoomDialog.TAG, msg);
            // After 2000 ms the dialog is closed with dismissAllowingStateLoss, which does not
            // throw if the host state has already been saved. A second show within that time
            // reuses the same dialog, so the earlier timer can close it early.
            mHandler.get().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMuteUserDialog != null) {
                        mMuteUserDialog.dismissAllowingStateLoss();
                    }
                }
            }, 2000L);
        }
    }

    @Override
    public void showShareMsg(boolean isAutomatic) {
        DecoderMessage spannedMessage = new DecoderMessage();
        // Automatic shares use opaque 0xFFFFA900 (red FF, green A9, blue 00); manual shares use
        // opaque white.
        spannedMessage.color = (isAutomatic) ? 0xFFFFA900 : 0xFFFFFFFF;
        // Fixed id -2, distinct from the -1 used by showStartSystemMsg.
        spannedMessage.id = -2L;
        spannedMessage.content = ArkValue.gContext.getString(R.string.hyzs_begin_live_share_msg);
        ArkUtils.send(new InfoHolder(spannedMessage));
    }

    @Override
    public void showStartSystemMsg() {
        DecoderMessage spannedMessage = new DecoderMessage();
        // Leaves color at the DecoderMessage default; the text depends on
        // FeatureSwitch.isVoiceChatSdkEnabled().
        spannedMessage.id = -1L;
        if (FeatureSwitch.isVoiceChatSdkEnabled()) {
            spannedMessage.content = ArkValue.gContext.getString(R.string.hyzs_live_start_sys_voice_msg);
        } else {
            spannedMessage.content = ArkValue.gContext.getString(R.string.hyzs_live_start_sys_msg);
        }
        ArkUtils.send(new InfoHolder(spannedMessage));
    }

}
