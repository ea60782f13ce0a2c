/*
 * Drives the on-screen vote widget in the live room: a floating detail panel and a collapsible
 * countdown icon. After attach registers it with ArkUtils, each VoteModelEvent updates the panel,
 * the icon and an offscreen snapshot view, and then a VoteIconEvent is published with a bitmap and
 * normalized screen bounds. displayedView records which of the two views is showing, so
 * hideCurrentView and resume can hide it and bring it back. The expanded flag decides whether a
 * refresh may reveal the panel. setIconContainer has to run before refreshes do anything, and
 * setScreenSize has to run before bounds are computed.
 */
package com.duowan.live.live.living.vote;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.live.living.vote.api.IVoteIconContainer;

import math.MathUtils2;
import app.report4.ReportUtils2;

public class VoteLivingInfoManager {
    public static final String LOG_TAG = "VOTE." + VoteLivingInfoManager.class.getSimpleName();
    public VoteInfoFloatView floatView;
    /**
     * Routes the panel's callbacks: taking it in collapses to the icon, selecting a vote asks the
     * callback to show the vote dialog, and close hides the panel and notifies the callback.
     */
    public VoteInfoFloatView.IVoteInfoViewListener viewListener = new VoteInfoFloatView.IVoteInfoViewListener() {
        @Override
        public void onTakeIn() {
            collapseToIcon();
        }

        @Override
        public void onVoteSelected() {
            if (voteCallback != null) {
                voteCallback.onShowVoteDialog();
            }
        }

        @Override
        public void onClose() {
            closeFloat();
        }
    };
    /**
     * Offscreen detail view that receives every refresh alongside the panel; publishSnapshot
     * captures its bitmap for the VoteIconEvent.
     */
    public VoteDetailInfoView snapshotHelper;
    public IVoteIconContainer iconContainer;
    public VoteModel2 currentVote;
    /**
     * Cleared by hideCurrentView and set again by resume; while false, a refresh still updates
     * view contents but never makes the panel visible.
     */
    public boolean expanded = true;
    public int screenWidth;
    public int screenHeight;
    /**
     * Holds floatView, iconContainer or null; hideCurrentView and resume use instanceof to decide
     * which one to hide or restore.
     */
    public Object displayedView;
    /**
     * Fractions of the screen, filled once by updateBounds and reused until publishSnapshot
     * empties them when no vote is running.
     */
    public RectF voteBounds = new RectF();
    public IVote voteCallback;

    public VoteLivingInfoManager(VoteInfoFloatView infoView, IVote voteCallback) {
        this.floatView = infoView;
        this.voteCallback = voteCallback;
        infoView.setListener(viewListener);
        snapshotHelper = new VoteDetailInfoView(infoView.getContext());
    }

    /**
     * Hides whichever view is shown but keeps displayedView, so resume can bring the same one
     * back.
     */
    public void hideCurrentView() {
        if (null != displayedView) {
            if (displayedView instanceof VoteInfoFloatView) {
                ((VoteInfoFloatView) displayedView).setVisibility(View.GONE);
            } else {
                ((IVoteIconContainer) displayedView).hide();
            }
        }
        expanded = false;
    }

    public final void onIconClicked(View v) {
        expandFloat();
    }

    public void attach() {
        ArkUtils.register(this);
    }

    public void release() {
        ArkUtils.unregister(this);
        floatView = null;
        iconContainer = null;
        currentVote = null;
        displayedView = null;
        snapshotHelper.releaseBitmap();
        snapshotHelper = null;
        voteCallback = null;

        // currentVote was just nulled, so this takes the no-vote branch and sends empty bounds
        // with a null bitmap, without touching the released snapshotHelper.
        publishSnapshot();
    }

    public final void collapseToIcon() {
        // Hides the panel, shows the icon with the current countdown, then records the icon as
        // displayed so resume restores it.
        floatView.setVisibility(View.GONE);
        showCountDown(currentVote);
        displayedView = iconContainer;
        if (currentVote != null) {
            // mode 2: gift vote, mode 1: barrage vote
            if (currentVote.mode == 2) {
                ReportUtils2.reportEventWithValue("Click/Live2/Voting/GiftVoting/FloatingPackUp",
                        "点击/直播间/投票/礼物投票/浮窗收起");
            } else if (currentVote.mode == 1) {
                ReportUtils2.reportEventWithValue("Click/Live2/Voting/BarrageVoting/FloatingPackUp",
                        "点击/直播间/投票/弹幕投票/浮窗收起");
            }
        }
    }

    public final void expandFloat() {
        floatView.setVisibility(View.VISIBLE);
        displayedView = floatView;
        if (currentVote != null) {
            floatView.voteResultChange(currentVote);
            if (currentVote.mode == 2) {
                ReportUtils2.reportEventWithValue("Click/Live2/Voting/GiftVoting/FloatingSpread",
                        "点击/直播间/投票/礼物投票/浮窗展开");
            } else if (currentVote.mode == 1) {
                ReportUtils2.reportEventWithValue("Click/Live2/Voting/BarrageVoting/FloatingSpread",
                        "点击/直播间/投票/弹幕投票/浮窗展开");
            }
        }
    }

    public final void closeFloat() {
        floatView.setVisibility(View.GONE);
        if (voteCallback != null) {
            voteCallback.onVoteClose();
        }
    }

    /**
     * Refreshes the icon's countdown without showing it; END marks it ended and NO closes it,
     * whereas showCountDown also calls show.
     */
    public final void updateCountDown(VoteModel2 vote) {
        iconContainer.setCountDownCnt(vote.duration);
        if (vote.status.equals(VoteStatus.END)) {
            iconContainer.end();
        }
        if (vote.status.equals(VoteStatus.NO)) {
            iconContainer.close();
        }
    }

    public final void publishSnapshot() {
        // Parsed as currentVote == null || (not START && not END), so a missing vote and any other
        // status both send empty bounds and a null bitmap.
        if (currentVote == null || !currentVote.status.equals(VoteStatus.START) &&
                !currentVote.status.equals(VoteStatus.END)) {
            voteBounds.setEmpty();
            ArkUtils.send(new VoteEvent.VoteIconEvent(11, null,
                    voteBounds, 2));
        } else {
            Bitmap snapshot = snapshotHelper.captureBitmap();
            // Bounds come only from the first non-null snapshot after they were emptied; later
            // snapshots reuse them even if their size changes.
            if (snapshot != null && voteBounds.isEmpty()) {
                updateBounds(snapshot);
            }
            ArkUtils.send(new VoteEvent.VoteIconEvent(11, snapshot,
                    voteBounds, 2));
        }
    }

    public void setScreenSize(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void setIconContainer(IVoteIconContainer iconView) {
        this.iconContainer = iconView;
        iconView.setOnClickListener(view -> onIconClicked(view));
    }

    @IASlot(executorID = 1)
    public void onVoteModelRefresh(VoteModelEvent event) {
        // Returns early until setIconContainer has run, and again after release has nulled the
        // views.
        if (floatView == null || iconContainer == null) {
            return;
        }

        VoteModel2 vote = event.state;
        // A NO status hides both views and forgets displayedView, yet the contents below are still
        // updated with the closed state.
        if (vote.status.equals(VoteStatus.NO)) {
            floatView.setVisibility(View.GONE);
            iconContainer.hide();
            displayedView = null;
        }

        floatView.voteResultChange(event.state);
        snapshotHelper.voteResultChange(event.state);
        updateCountDown(event.state);

        if (expanded) {
            switch (vote.status) {
                // With no break, START falls through into END: the panel is revealed only when
                // neither it nor the icon is showing, then both cases refresh whichever view is
                // visible.
                case START:
                    if (floatView.getVisibility() != View.VISIBLE && iconContainer.isHide()) {
                        floatView.setVisibility(View.VISIBLE);
                        displayedView = floatView;
                    }
                case END:
                    if (floatView != null && floatView.getVisibility() == View.VISIBLE) {
                        floatView.voteResultChange(event.state);
                    }
                    if (iconContainer != null && !iconContainer.isHide()) {
                        showCountDown(vote);
                    }
                    break;
            }
        }

        // Stored only after the views are updated, so that publishSnapshot reads the new status.
        currentVote = vote;
        publishSnapshot();
    }

    /**
     * Unlike updateCountDown, this also makes the icon visible; vote must be non-null since its
     * duration is read.
     */
    public final void showCountDown(VoteModel2 vote) {
        iconContainer.setCountDownCnt(vote.duration);
        iconContainer.show();
        if (vote.status.equals(VoteStatus.END)) {
            iconContainer.end();
        }
    }

    /**
     * Restores the view recorded in displayedView; a NO status leaves everything hidden, and the
     * panel path repaints it with currentVote.
     */
    public void resume() {
        expanded = true;
        if (displayedView != null) {
            if (currentVote.status.equals(VoteStatus.NO)) {
                return;
            }

            if (displayedView instanceof VoteInfoFloatView) {
                ((VoteInfoFloatView) displayedView).setVisibility(View.VISIBLE);
                ((VoteInfoFloatView) displayedView).voteResultChange(currentVote);
            } else {
                ((IVoteIconContainer) displayedView).show();
                showCountDown(currentVote);
            }
        }
    }

    /**
     * Places the snapshot as fractions of the screen, right edge at 0.95 and top at 0.3. For
     * example, portrait 1080x1920 with a 400x300 snapshot gives widthRatio 0.25 and height =
     * 1080*0.25*300/400/1920 ≈ 0.105, so the bounds are (0.70, 0.3, 0.95, ≈0.405).
     */
    public final void updateBounds(Bitmap snapshot) {
        Configuration configuration = floatView.getResources().getConfiguration();
        int shorterSide;
        int longerSide;
        float widthRatio;
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            shorterSide = Math.min(screenWidth, screenHeight);
            longerSide = Math.max(screenWidth, screenHeight);
            widthRatio = 0.25f;
        } else {
            shorterSide = Math.max(screenWidth, screenHeight);
            longerSide = Math.min(screenWidth, screenHeight);
            widthRatio = longerSide * 0.25f / MathUtils2.safeDivisor(shorterSide, 1);
        }
        int snapWidth = snapshot.getWidth();
        int snapHeight = snapshot.getHeight();
        // The pixel width shorterSide*widthRatio times the snapshot's height-to-width ratio gives
        // the pixel height, and dividing by longerSide turns it into a fraction of the screen
        // height.
        float height = shorterSide * widthRatio * snapHeight / MathUtils2.safeDivisor(snapWidth, 1) / MathUtils2.safeDivisor(longerSide, 1);
        voteBounds.set(0.95f - widthRatio, 0.3f, 0.95f, 0.3f + height);
    }
}
