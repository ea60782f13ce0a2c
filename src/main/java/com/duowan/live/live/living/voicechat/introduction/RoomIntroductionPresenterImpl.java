/*
 * Bridges the room introduction screen and the event bus. Requests go out as VoiceChatInterface
 * events, and replies come back as VoiceChatCallback events to the annotated slot methods, which
 * forward them to the view. The view is held weakly, and each slot checks that it is still there.
 * Slots only receive while registered, between onResume and onPause.
 */
package com.duowan.live.live.living.voicechat.introduction;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.live.voicechat.VoiceChatCallback;
import com.duowan.live.one.module.live.voicechat.VoiceChatInterface;

import java.lang.ref.WeakReference;

/**
 * Description: 房间介绍 - presenter
 *
 * @see {@link RoomIntroductionDialogFragment}
 */
public class RoomIntroductionPresenterImpl implements IRoomIntroductionPresenter {
    private WeakReference<IRoomIntroductionView> mView;

    private static final String BASE_CLASS_NAME = RoomIntroductionPresenterImpl.class.getName();

    public RoomIntroductionPresenterImpl(IRoomIntroductionView view) {
        mView = new WeakReference<>(view);
    }

    @Override
    public void onResume() {
        // Registered on resume and removed on pause, so replies that arrive while paused are not
        // delivered.
        SS.register(this, BASE_CLASS_NAME);
        ArkUtils.register(this);
    }

    @Override
    public void onPause() {
        SS.unregister(this, BASE_CLASS_NAME);
        ArkUtils.unregister(this);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getRoomIntroduction() {
        ArkUtils.send(new VoiceChatInterface.GetRoomIntroduction());
    }

    @Override
    public void saveRoomIntroduction(String content) {
        ArkUtils.send(new VoiceChatInterface.SetRoomIntroduction(content));
    }


    /**
     * Matched to the success event by parameter type; the overload of the same name below handles
     * the failure event.
     */
    @IASlot(executorID = 1)
    public void onGetRoomIntroduction(VoiceChatCallback.OnGetRoomIntroductionSuccess announcement) {
        if (mView != null && mView.get() != null)
        mView.get().onGetRoomIntroduction(announcement.rsp);
    }

    @IASlot(executorID = 1)
    public void onSetRoomIntroduction(VoiceChatCallback.OnSetRoomIntroductionSuccess setting) {
        if (setting != null && mView != null && mView.get() != null) {
            mView.get().onRoomIntroductionReleaseSuccess (setting.rsp);
        }
    }


    @IASlot(executorID = 1)
    public void onGetRoomIntroduction(VoiceChatCallback.OnGetRoomIntroductionFail announcement) {
        if (mView != null && mView.get() != null)mView.get().onGetRoomIntroductionFail();
    }

    @IASlot(executorID = 1)
    public void onSetRoomIntroduction(VoiceChatCallback.OnSetRoomIntroductionFail setting) {
        if ( mView != null && mView.get() != null) {
            // No message is passed, so the view falls back to its default failure text.
            mView.get().onRoomIntroductionReleaseFail(null);
        }
    }
}
