/*
 * Shows PresenterEntry rows with an avatar, nickname, room id and one status button, whose look
 * and click behavior depend on the current link snapshot. setLinkData replaces the snapshot and
 * the uid list, then redraws every row. For each row, bindViewHolder fills the text and image and
 * calls bindInviteButton. That method asks getInviteState for a code: 0 means invitable, 1 means
 * invited, 2 means linking. A presenter with code 0 whose uid is in invitedUids is shown as
 * rejected instead of invitable. Every row uses the same single view type and layout.
 */
package com.dallevex.live.link.multilink.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.widget.CircleImageView;
import com.dallevex.live.link.helper.PkInviteReporter;

import java.util.ArrayList;

import anchorlink.SytaToSnapshot;
import app.live.model3.RequestInfo;
import image.ImageLoader;
import app.link.LinkConfig;
import app.presenter3.PresenterEntry;
import app.report4.ReportUtils2;
import util.SafeLists;

/**
 * 最近连过麦列表适配器
 */
public class RecentLinkAdapter extends BaseListAdapter<PresenterEntry> {

    /**
     * Uids whose button shows the rejected text when their state code is 0; the contents are
     * replaced only through setLinkData.
     */
    public ArrayList<Long> invitedUids = new ArrayList<>();

    /**
     * Current seat snapshot; while it is null, or its seats list is null, every row gets state 0
     * and shows an enabled invite button.
     */
    public SytaToSnapshot linkData;

    public RecentLinkAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.hyzs_multi_link_recent_item;
    }

    /**
     * Only one layout exists, so this stays at 1 and getItemViewType returns 0 for every position
     * to match.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public ViewHolder createViewHolder(View view, int position) {
        RecentViewHolder viewHolder = new RecentViewHolder();
        viewHolder.avatarView = view.findViewById(R.id.iv_avatar_anchor);
        viewHolder.nicknameView = view.findViewById(R.id.tv_nickname);
        viewHolder.roomIdView = view.findViewById(R.id.tv_room_id);
        viewHolder.linkStatusView = view.findViewById(R.id.tv_link_status);

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, final PresenterEntry item, int position, int viewType) {
        // The cast holds because createViewHolder is the only place holders are made, and it
        // always builds a RecentViewHolder.
        RecentViewHolder viewHolder = (RecentViewHolder) holder;
        viewHolder.nicknameView.setText(item.presenterInfo.sNickName);
        ImageLoader.loadImage(viewHolder.avatarView, item.presenterInfo.sAvatarUrl, R.drawable.hyzs_default_photo_circle);
        viewHolder.roomIdView.setText(ArkValue.gContext.getString(R.string.hyzs_link_room_id_format, item.presenterInfo.iRoomId));
        bindInviteButton(viewHolder.linkStatusView, item);
    }

    public void setLinkData(SytaToSnapshot linkData, ArrayList<Long> invitedUids) {
        // The adapter's own list is cleared and refilled rather than replaced, so the caller's
        // list reference is never kept here.
        SafeLists.clear(this.invitedUids);
        SafeLists.addAll(this.invitedUids, invitedUids,false);
        this.linkData = linkData;
        // Rebinds every row so each button reflects the new snapshot and uid list.
        notifyDataSetChanged();
    }

    /**
     * Returns 2 if the presenter owns the link or sits in a joined seat, 1 if a seat with that uid
     * is invited, otherwise 0. The owner check runs before the seat scan. Example: presenter 5 in
     * a seat that is invited but not joined gives 1. A matching seat that is neither joined nor
     * invited does not stop the scan.
     */
    public final int getInviteState(PresenterEntry item) {
        if (linkData==null || linkData.seats == null) return 0;
        if (item.presenterInfo.lPresenterId == linkData.sytaToStat.lOwnerUid) {
            return 2;
        } else {
            for (MVideoMicSeatStat seat : linkData.seats) {
                if (seat.lUid == item.presenterInfo.lPresenterId) {
                    if (SytaToSnapshot.isJoined(seat)) {
                        return 2;
                    } else if (SytaToSnapshot.isInvited(seat)) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    public final void bindInviteButton(final TextView inviteBtn, final PresenterEntry item) {

        // With no button view, the row is left without any status binding.
        if (inviteBtn == null) return;

        // Defaults are restored first, so states that set no color or icon of their own don't keep
        // them from an earlier bind of the same view.
        inviteBtn.setTextColor(ArkValue.gContext.getResources().getColor(R.color.hyzs_color_999999));
        inviteBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        int state = getInviteState(item);
        if (state == 1) { // 已发出邀请
            inviteBtn.setText(R.string.hyzs_starshow_has_invite);
            inviteBtn.setBackground(null);
            inviteBtn.setEnabled(false);
            return;
        }

        if (state == 2) { // 连麦中 或 PK中
            // The label depends on the LinkConfig.linkGalveBex flag; both states disable the
            // button and show the linking icon.
            inviteBtn.setText(LinkConfig.linkGalveBex.get()? R.string.hyzs_starshow_has_link_pk_melee : R.string.hyzs_starshow_has_linking);
            inviteBtn.setTextColor(ArkValue.gContext.getResources().getColor(R.color.hyzs_link_orange_text));
            inviteBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hyzs_icon_linking, 0, 0, 0);
            inviteBtn.setBackground(null);
            inviteBtn.setEnabled(false);
            return;
        }

        // Reached only with state 0, so an invited or linked presenter never shows as rejected.
        if (SafeLists.contains(invitedUids, item.presenterInfo.lPresenterId)) { //已拒绝
            inviteBtn.setEnabled(false);
            inviteBtn.setText(R.string.hyzs_rejected);
            inviteBtn.setBackground(null);
            return;
        }

        inviteBtn.setEnabled(true);
        inviteBtn.setText(R.string.hyzs_link_invite);
        inviteBtn.setTextColor(ArkValue.gContext.getResources().getColor(R.color.hyzs_link_orange_text));
        inviteBtn.setBackgroundResource(R.drawable.hyzs_selector_link_send_invite_btn);
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (linkData!=null){
                    // Checks the seat cap before inviting. With maxSeats 1, three occupied seats
                    // block the invite; with any other maxSeats, four do. Example: maxSeats 1 with
                    // 3 occupied shows the toast and sends no RequestInfo. A null snapshot skips
                    // the check.
                    if(linkData.maxSeats == 1){
                        if (linkData.countOccupiedSeats() >= 3){
                            ArkToast.show(getContext().getResources().getString(R.string.hyzs_link_invite_over_than));
                            return;
                        }
                    }else if (linkData.countOccupiedSeats() >= 4) {
                        ArkToast.show(getContext().getResources().getString(R.string.hyzs_link_invite_over_than));
                        return;
                    }
                }
                // 点击去连麦标签（多人连麦入口）-> 发出邀请
                ArkUtils.send(new RequestInfo(item.presenterInfo.lPresenterId, item.presenterName, item.presenterUid, null));

                // Every invite sent is reported once here, whatever the flag state.
                ReportUtils2.reportEventWithValue("Click/Live2/VideoSpeech/Invite/Invite", "点击/直播间/多人连麦/邀请入口/邀请");

                // The extra PK invite report is sent only while LinkConfig.linkGalveBex is on,
                // using the presenter id as a string.
                if (LinkConfig.linkGalveBex.get()) {
                    PkInviteReporter.reportInviteClick(String.valueOf(item.presenterInfo.lPresenterId),"online", "1");
                }
            }
        });
    }

    /**
     * View references filled once in createViewHolder and reused on every bind of the recycled
     * row.
     */
    public static class RecentViewHolder extends ViewHolder {
        public CircleImageView avatarView;
        public TextView nicknameView;
        public TextView roomIdView;
        public TextView linkStatusView;
    }
}
