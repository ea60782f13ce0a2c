/*
 * Concrete message-board manager that ties a MessageContainer to the lifecycle and adds the
 * long-public-screen behavior. On creation it picks the container's big or small message style
 * from the last channel label. On destruction it destroys the container after the base class has
 * unregistered from events. Each call reaches the container through the inherited weak reference
 * and does nothing when the container is gone.
 */
package com.dallevex.messageboard.api;

import android.graphics.Rect;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.messageboard.api.base.BaseMsgBoardManager;
import com.dallevex.messageboard.container.MessageContainer;

import app.gift.message.LoginSettings;
import channel.ChannelTypeHelper;

public class MsgBoardManager extends BaseMsgBoardManager<MessageContainer> implements ICameraLiveMsgBoard {
    private static final String TAG = "MsgBoardManager";
    private boolean isPk = false;

    public MsgBoardManager(MessageContainer messageContainer, FragmentManager fragmentManager, Handler hander) {
        super(messageContainer, fragmentManager, hander);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mMessageContainer.get() != null) {
            // some channel labels always use the small message style
            ChannelInfoConfig.LastChannelLabel labelInfo = ChannelInfoConfig.getLastChannelLabelData();
            // Legacy-game labels and friend channels force the small style; any other label takes
            // the big style exactly when LoginSettings.isAutoLoginEnabled() is true.
            if (ChannelTypeHelper.isGameIdLegacy(labelInfo.getLabelType(), labelInfo.getLabelId())) {
                mMessageContainer.get().setBig(false);
            } else if (ChannelTypeHelper.isFriendChannel(labelInfo.getLabelId())) {
                mMessageContainer.get().setBig(false);
            } else {
                mMessageContainer.get().setBig(LoginSettings.isAutoLoginEnabled());
            }
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy() runs first, so the manager is unregistered from ArkUtils before its
        // container is destroyed.
        super.onDestroy();
        MessageContainer messageContainer = mMessageContainer.get();
        if (messageContainer != null) {
            messageContainer.destroy();
        }
    }

    @Override
    public void onLongPublicScreen(Rect rect, FragmentActivity fragment, boolean isPublicScreenAvailable, boolean isNeedFullScreen) {
        if (null == mMessageContainer.get()) {
            L.info(TAG, "onLongPublicScreen mMessageContainer is null,return");
            return;
        }
        // Full-screen mode only stretches the container to MATCH_PARENT height and leaves the
        // long-screen flag untouched; otherwise only the flag is forwarded.
        if (isNeedFullScreen) {
            ViewGroup.LayoutParams layoutParams = mMessageContainer.get().getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Reassigning the params makes the view pick up the new height, because editing the
            // object alone does not request a layout.
            mMessageContainer.get().setLayoutParams(layoutParams);
        } else {
            mMessageContainer.get().onSetLongPublicScreen(isPublicScreenAvailable);
            L.info(TAG, "onLongPublicScreen " + isPublicScreenAvailable);
        }
    }

    @Override
    public void updateHeaderView() {
        if (mMessageContainer.get() != null) {
            mMessageContainer.get().updateHeaderView();
        }
    }

}
