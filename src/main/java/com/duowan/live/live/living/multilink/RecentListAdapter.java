/*
 * Binds RecentData rows to a single item layout showing the nick with a PC or phone icon, the
 * avatar, the formatted room id and an invite button. The button's look and click action come from
 * getLinkState, which matches the row's uid against the mic seats in the LinkData set by
 * setLinkData. Idle rows send InviteAnchorLink and inviting rows send CancelInviteAnchorLink, and
 * each of those clicks also logs a report event. setLinkData redraws all rows so a change in seat
 * state reaches the buttons.
 */
package com.duowan.live.live.living.multilink;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.common.widget.CircleImageView;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.anchorlink.LinkData;
import com.duowan.live.one.module.report.Report;

/**
 * 最近列表适配器
 */
public class RecentListAdapter extends LiveBaseAdapter<RecentData> {

    /**
     * The only view type; getItemViewType and getViewTypeCount keep ListView recycling to this one
     * layout.
     */
    private static final int ITEM_TYPE_NORMAL = 0;

    private LinkData mLinkData;

    public RecentListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.multi_link_recent_item;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    private void setStatus(TextView tvLinkStatus, final RecentData data) {
        if (tvLinkStatus != null) {
            tvLinkStatus.setTextColor(ArkValue.gContext.getResources().getColor(R.color.white));
            // 0: idle, 1: inviting, 2: linked
            int status = getLinkState(data);

            // Inviting and linked rows both get the selected state and the same has-invite text;
            // only the click action tells them apart.
            if (status != 0) {
                tvLinkStatus.setSelected(true);
                tvLinkStatus.setText(R.string.starshow_has_invite);

                if (status == 1) {
                    // The listener is set again on every bind because a recycled view keeps the
                    // listener of the row it last showed.
                    tvLinkStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArkUtils.send(new LiveEvent.CancelInviteAnchorLink(data.uid));
                            Report.event("Click/Live2/VideoSpeech/Invite/CancelInvite",
                                    "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u9080\u8bf7\u5165\u53e3/\u53d6\u6d88\u9080\u8bf7");
                        }
                    });
                } else {
                    // Linked rows get no click action; clearing it stops a recycled view from
                    // keeping an invite or cancel listener.
                    tvLinkStatus.setOnClickListener(null);
                }
            } else {
                tvLinkStatus.setSelected(false);
                tvLinkStatus.setText(R.string.invite);
                tvLinkStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArkUtils.send(new LiveEvent.InviteAnchorLink(data.uid));
                        Report.event("Click/Live2/VideoSpeech/Invite/Invite",
                                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u9080\u8bf7\u5165\u53e3/\u9080\u8bf7");
                    }
                });
            }
        }
    }
    
    /**
     * Reports a non-zero state only when seats are known and this user owns the link (isMeOwner);
     * otherwise every row reads as idle. The first seat with this uid that is linking gives 2 and
     * the first that is inviting gives 1. A seat with this uid that is neither is passed over, so
     * a later seat with the same uid can still count.
     */
    private int getLinkState(RecentData data) {
        int status = 0;
        if (mLinkData != null && mLinkData.mSeats != null && mLinkData.isMeOwner()) {
            for (MVideoMicSeatStat seat : mLinkData.mSeats) {
                if (seat.lUid == data.uid) {
                    if (LinkData.isLinking(seat)) {
                        status = 2;
                        break;
                    } else if (LinkData.isInviting(seat)) {
                        status = 1;
                        break;
                    }
                }
            }
        }

        return status;
    }

    @Override
    protected void bindView(ViewHolder holder, final RecentData data, int pos, int itemType) {
        RecentHolder mHolder = (RecentHolder) holder;
        // 昵称
        mHolder.mNickname.setText(data.nick);
        // Icon drawn to the right of the nick: the PC logo when isPc, the phone logo otherwise.
        int drawableRes = data.isPc? R.drawable.anchor_link_pc_logo:R.drawable.anchor_link_phone_logo;
        mHolder.mNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        ViewBind.mobileLiveUser(mHolder.mIvAvatarAnchor, data.avatar);
        // The room_id_format string receives the room id as its only argument.
        mHolder.mRoomId.setText(BaseApp.gContext.getString(R.string.room_id_format, data.roomId));

        setStatus(mHolder.mLinkStatus, data);
    }

    @Override
    protected ViewHolder getViewHolder(View view, int type) {
        RecentHolder holder = new RecentHolder();
        holder.mNickname = (TextView) view.findViewById(R.id.tv_nickname);
        holder.mIvAvatarAnchor = (CircleImageView) view.findViewById(R.id.iv_avatar_anchor);
        holder.mRoomId = (TextView) view.findViewById(R.id.tv_room_id);
        holder.mLinkStatus = (TextView) view.findViewById(R.id.tv_link_status);

        return holder;
    }
    
    private static class RecentHolder extends ViewHolder {
        public TextView mNickname;
        public CircleImageView mIvAvatarAnchor;
        public TextView mRoomId;
        public TextView mLinkStatus;
    }

    /**
     * Redraws every row so each button picks up the new seat state.
     */
    public void setLinkData(LinkData linkData) {
        mLinkData = linkData;
        notifyDataSetChanged();
    }
}
