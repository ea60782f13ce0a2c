/*
 * Connects the room-introduction view to the ArkUtils event bus. fetchAnnouncement and
 * releaseAnnouncement become outgoing events, and typed response events come back through IASlot
 * methods that forward to the view. onResume registers and onPause unregisters, so the slots are
 * only registered between those calls. The view is held weakly, and each slot checks it before
 * use.
 */
package com.duowan.live.voicechat.introduction;

import meeting.ActionParams;
import meeting.CodedResult;
import meeting.GetAnnouncementResponse;
import meeting.SetAnnouncementResponse;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;

import java.lang.ref.WeakReference;

import meeting.event.RoomIntroductionEvent;
import meeting.event.SetRoomIntroductionEvent;

public class RoomIntroductionPresenterImpl extends BasePresenter implements IRoomIntroductionPresenter{

    /**
     * A weak reference, so the presenter does not keep a dismissed dialog reachable.
     */
    public WeakReference<IRoomIntroductionView> viewRef;

    public RoomIntroductionPresenterImpl(IRoomIntroductionView roomIntroductionView) {
        this.viewRef = new WeakReference<>(roomIntroductionView);
    }

    @Override
    public void fetchAnnouncement() {
        ArkUtils.send(new RoomIntroductionEvent());
    }

    @Override
    public void releaseAnnouncement(String announcement) {
        ArkUtils.send(new SetRoomIntroductionEvent(announcement));
    }

    @Override
    public void onPause() {
        super.onPause();
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @IASlot(executorID = 1)
    public void onGetRoomIntroduction(GetAnnouncementResponse rsp) {
        if (this.viewRef != null && this.viewRef.get() != null) {
            // The view treats a null inner response, or a null announcement, as empty text.
            this.viewRef.get().onGetRoomIntroduction(rsp.rsp);
        }
    }

    @IASlot(executorID = 1)
    public void onGetRoomIntroduction(CodedResult event) {
        if (this.viewRef != null && this.viewRef.get() != null) {
            this.viewRef.get().onGetRoomIntroductionFail();
        }
    }

    @IASlot(executorID = 1)
    public void onSetRoomIntroduction(ActionParams event) {
        if (this.viewRef != null && this.viewRef.get() != null) {
            // event.data carries the error tips; empty tips make the view fall back to a default
            // message.
            this.viewRef.get().onRoomIntroductionReleaseFail(event.data);
        }
    }

    @IASlot(executorID = 1)
    public void onSetRoomIntroduction(SetAnnouncementResponse event) {
        // A null event is ignored rather than reported as success.
        if (event == null) {
            return;
        }
        if (this.viewRef != null && this.viewRef.get() != null) {
            this.viewRef.get().onRoomIntroductionReleaseSuccess(event.rsp);
        }
    }
}
