/*
 * Bridges the introduction dialog to the ArkUtils event bus. Fetch and publish only post request
 * events, and the answers arrive later on the @IASlot methods, which forward them to the view. The
 * presenter registers on the bus in onResume and unregisters in onPause, so answers reach the view
 * only while it is resumed. The view is held weakly and every slot drops the event once the view
 * is gone.
 */
package com.duowan.liveroom.live.living.voicechat.introduction;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BaseManager;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatCallback;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatEvents;

import java.lang.ref.WeakReference;

public class RoomIntroductionPresenterImpl extends BaseManager
        implements IRoomIntroductionPresenter {
    private static final String TAG = RoomIntroductionPresenterImpl.class.getName();
    /**
     * Weak so a destroyed dialog is not kept alive; each slot forwards only while get() is
     * non-null.
     */
    private WeakReference<IRoomIntroductionView> viewRef;

    public RoomIntroductionPresenterImpl(IRoomIntroductionView view) {
        viewRef = new WeakReference<IRoomIntroductionView>(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Slots receive bus events only between onResume and onPause.
        ArkUtils.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ArkUtils.unregister(this);
    }

    @Override
    public void fetchRoomIntroduction() {
        // Returns nothing; the answer arrives as a GetMakeFriendsAnnouncementEvent on the slot
        // below.
        ArkUtils.send(new VoiceChatEvents.FriendStateInfo());
    }

    @Override
    public void releaseRoomIntroduction(String newIntroduction) {
        ArkUtils.send(new VoiceChatEvents.ReleaseIntroductionRequest(newIntroduction));
    }

    @IASlot(executorID = 1)
    public void onGetRoomIntroduction(final VoiceChatCallback.GetMakeFriendsAnnouncementEvent event) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onGetRoomIntroduction(event.rsp);
        }
    }

    @IASlot(executorID = 1)
    public void onSetRoomIntroduction(final VoiceChatCallback.SetMakeFriendsAnnouncementEvent event) {
        if (event != null && viewRef != null && viewRef.get() != null) {
            viewRef.get().onRoomIntroductionReleaseSuccess(event.rsp);
        }
    }

    /**
     * A MicStateEvent is reported to the view as a fetch failure.
     */
    @IASlot(executorID = 1)
    public void onGetRoomIntroduction(final VoiceChatCallback.MicStateEvent event) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onGetRoomIntroductionFail();
        }
    }

    /**
     * A ChatSessionModeEvent is reported to the view as a publish failure.
     */
    @IASlot(executorID = 1)
    public void onSetRoomIntroduction(final VoiceChatCallback.ChatSessionModeEvent event) {
        if (viewRef != null && viewRef.get() != null) {
            // Null makes the view fall back to its default failure message.
            viewRef.get().onRoomIntroductionReleaseFail(null);
        }
    }
}
