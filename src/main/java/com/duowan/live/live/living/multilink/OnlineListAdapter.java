/*
 * Lists online presenters for the link owner to invite, with each row's button showing Invite, or
 * the invited label when that presenter already sits in a seat. Rows bind from SSPresenterInfo
 * items, while setLinkData swaps in the current LinkData and redraws every row so button states
 * follow seat changes. Button clicks only send LiveEvent.InviteAnchorLink or
 * CancelInviteAnchorLink; the actual requests are made by whoever handles those events, such as
 * MultiLinkManager.onInviteAnchorLink.
 */
package com.duowan.live.live.living.multilink;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.common.widget.CircleImageView;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.anchorlink.LinkData;
import com.duowan.live.live.living.starshow.pkinvitelist.StarShowPkInviteModel;
import com.duowan.live.one.module.report.Report;

public class OnlineListAdapter extends LiveBaseAdapter<SSPresenterInfo> {

    /**
     * Only one row layout exists, so every position reports this type and getViewTypeCount returns
     * 1.
     */
    private final static int ITEM_TYPE_NORMAL = 0;

    /**
     * May be null until setLinkData is called; getLinkState then treats every presenter as
     * invitable.
     */
    private LinkData mLinkData;

    public OnlineListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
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

    //getLinkState返回的需要状态
    private void setStatus(TextView mLinkStatus, final SSPresenterInfo data) {
        // The view is reset on every bind because rows are recycled; the text, selection and click
        // listener are all overwritten so a reused row never keeps an old state.
        if (mLinkStatus != null) {
            mLinkStatus.setTextColor(ArkValue.gContext.getResources().getColor(R.color.white));
            int state = getLinkState(data);
            if (state != 0) {
                mLinkStatus.setSelected(true);
                mLinkStatus.setText(R.string.starshow_has_invite);
                // Only a pending invite (state 1) can be cancelled from the list; a linked
                // presenter (state 2) shows the same label with no click action.
                if (state == 1) {
                    mLinkStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArkUtils.send(new LiveEvent.CancelInviteAnchorLink(data.lPresenterId));
                            Report.event("Click/Live2/VideoSpeech/Invite/CancelInvite", "点击/直播间/多人连麦/邀请入口/取消邀请");
                        }
                    });
                } else {
                    mLinkStatus.setOnClickListener(null);
                }
            } else {
                mLinkStatus.setSelected(false);
                mLinkStatus.setText(R.string.invite);
                mLinkStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArkUtils.send(new LiveEvent.InviteAnchorLink(data.lPresenterId));
                        Report.event("Click/Live2/VideoSpeech/Invite/Invite", "点击/直播间/多人连麦/邀请入口/邀请");
                    }
                });
            }
        }
    }

    private int getLinkState(final SSPresenterInfo data) {
        if (mLinkData == null
                || mLinkData.mSeats == null
                || !mLinkData.isMeOwner()) {
            return 0;
        }

        for (MVideoMicSeatStat seatStat : mLinkData.mSeats) {
            // The first seat with this presenter's uid that is linking or inviting decides; a
            // matching seat in neither state does not stop the search.
            if (seatStat.lUid == data.lPresenterId) {
                if (LinkData.isLinking(seatStat)) {
                    return 2;
                } else if (LinkData.isInviting(seatStat)) {
                    return 1;
                }
            }
        }
        return 0;
    }

    @Override
    protected void bindView(ViewHolder holder, final SSPresenterInfo data, int position, int viewType) {
        final OnlineHolder mHolder = (OnlineHolder) holder;
        mHolder.mNickname.setText(data.sNickName);
        ViewBind.mobileLiveUser(mHolder.mIvAvatarAnchor, data.sAvatarUrl);
        mHolder.mRoomId.setText(BaseApp.gContext.getString(R.string.room_id_format, data.iRoomId));
        // The right-hand drawable marks PC or phone presenters from iSourceType.
        mHolder.mNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                StarShowPkInviteModel.isPcSourceType(data.iSourceType) ? R.drawable.anchor_link_pc_logo : R.drawable.anchor_link_phone_logo,
                0);
        setStatus(mHolder.mLinkStatus, data);

    }

    @Override
    protected LiveBaseAdapter.ViewHolder getViewHolder(View convertView, int viewType) {
        OnlineHolder holder = new OnlineHolder();
        // Views are looked up once per created row and kept in the holder, which bindView casts
        // back to OnlineHolder.
        holder.mIvAvatarAnchor = (CircleImageView) convertView.findViewById(R.id.iv_avatar_anchor);
        holder.mNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        holder.mRoomId = (TextView) convertView.findViewById(R.id.tv_room_id);
        holder.mLinkStatus = (TextView) convertView.findViewById(R.id.tv_link_status);
        return holder;
    }


    public void setLinkData(LinkData data) {
        mLinkData = data;
        notifyDataSetChanged();
    }


    private static class OnlineHolder extends LiveBaseAdapter.ViewHolder {
        public CircleImageView mIvAvatarAnchor;
        public TextView mNickname;
        public TextView mRoomId;
        public TextView mLinkStatus;
    }
}
