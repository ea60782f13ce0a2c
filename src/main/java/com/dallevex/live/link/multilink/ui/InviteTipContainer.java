/*
 * Shows or removes the multi-link "linking" entrance on an interact panel, based on seat
 * snapshots. bind supplies the context, the IInteract and the layout type id. updateState then
 * decides on each snapshot whether to show the entrance and tracks whether the user is being
 * invited. A tap on the entrance goes through onClick to notifyListener. That reports the inviting
 * flag, clears it, and removes the entrance when no link is pending. removeEntrance hides the
 * entrance and restores the interact layout type but keeps the reference.
 */
package com.dallevex.live.link.multilink.ui;

import android.content.Context;
import android.view.View;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.interact.IInteractFastEntrance;
import com.dallevex.live.interact.InteractAnalytics;
import anchorlink.SytaToSnapshot;
import app.link.LinkConfig;

public class InviteTipContainer implements View.OnClickListener {
    public final String tag = "InviteTipContainer";
    public IInteractFastEntrance entrance;
    public Listener listener;
    public IInteract interact;
    public Context context;
    /**
     * The layout type restored on the interact panel whenever the entrance is removed. It is also
     * the id used to fetch the entrance.
     */
    public int interactId;
    /**
     * Set true when the user's own seat iState is 1 and false when it is 2. It is also cleared
     * after each click report and by dismissTip.
     */
    public boolean inviting = false;
    public boolean shouldShow = false;
    /**
     * Recomputed on each updateState. notifyListener uses it to decide whether the entrance stays
     * after a click.
     */
    public boolean linkPending = false;

    public void bind(Context context, IInteract interact, int linkTypeId) {
        this.context = context;
        this.interact = interact;
        this.interactId = linkTypeId;
    }
    public void reset() {
        // do nothing
    }


    /**
     * Stays true after removeEntrance, because that only hides the entrance and does not clear the
     * reference.
     */
    public boolean hasEntrance() {
        return entrance != null;
    }

    /**
     * 移除邀请按钮
     */
    public void dismissTip() {
        if (!hasEntrance()) {
            return;
        }
        removeEntrance();
        inviting = false;
    }

    public void removeEntrance() {
        // Needs both the entrance and the interact panel. Before showEntrance has run this does
        // nothing.
        if (entrance != null && interact != null) {
            entrance.hideState();
            interact.setLayoutType(interactId);
        }
    }

    /**
     * The listener receives the inviting value from before the reset, and only then is it cleared.
     */
    public final void notifyListener() {
        if (listener != null) {
            listener.onEntranceClicked(inviting);
        }
        inviting = false;

        if (!linkPending) {
            removeEntrance();
        }
    }

    public void setInteractId(int linkTypeId) {
        this.interactId = linkTypeId;
    }

    public void updateState(SytaToSnapshot snapshot, SytaToSnapshot oldSnapshot) {
        // The entrance is wanted for an owner whose seats include a joined or inviting one, or for
        // a non-owner who is seated. A null snapshot gives false.
        boolean shouldShow = snapshot != null && (snapshot.isOwner() && (snapshot.hasJoinedSeat() || snapshot.hasInvitingSeat())
                || !snapshot.isOwner() && snapshot.isSelfSeated());

        linkPending = (snapshot != null && SytaToSnapshot.isJoined(snapshot.getSelfSeat())) ||
                (snapshot != null && snapshot.isOwner() && !snapshot.hasInvitingSeat());

        // With linkGalveBex on, the entrance is always hidden.
        if (shouldShow && linkPending && !LinkConfig.linkGalveBex.get()) {
            showEntrance();
        } else {
            removeEntrance();
        }

        if (snapshot != null) {
            MVideoMicSeatStat selfSeat = snapshot.getSelfSeat();
            if (selfSeat != null) {
                // Only states 1 and 2 change inviting. Any other state, or a missing self seat,
                // keeps the previous value.
                if (selfSeat.iState == 1) {
                    inviting = true;
                } else if (selfSeat.iState == 2) {
                    inviting = false;
                }
            }
        }
        this.shouldShow = shouldShow;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showEntrance() {
        if (interact != null) {
            L.info(tag, "show entrance..");
            // Each call asks the interact panel for the entrance again and re-attaches this click
            // listener, so repeated calls still leave one working entrance.
            entrance = interact.getFastEntrance(interactId, Integer.MAX_VALUE);
            entrance.setEntranceClickListener(this);
            entrance.setStateText(ArkValue.gContext.getString(R.string.hyzs_linking));
        }
    }


    @Override
    public void onClick(View v) {
        // The listener is notified first. The red dot is then cleared only if the entrance still
        // exists, and the click is always reported.
        notifyListener();
        if (entrance !=null) {
            entrance.clearRedDot();
        }
        InteractAnalytics.INSTANCE.reportClickActiveChannel(ArkValue.gContext.getString(R.string.hyzs_multi_link_interact));
    }

    public interface Listener {
        void onEntranceClicked(boolean isInviting);
    }
}
