/*
 * Adapter for the recent-PK list: each row shows a RecentData entry's nickname, avatar, PC or
 * phone icon and an invite-status button. setStatus picks the button state from three sources: a
 * JSON reject list stored in Config under "reject_star_show_pk", the pending invitee uid in
 * ChannelConfig, and whether StarShowPkInviteModel reports a PK in progress. Button taps do not
 * change the list data; they post LiveEvent.StarShowCancelInvite or
 * LiveInterface.SearchAnchorPkListByUid through ArkUtils. Binding a row can also clear the stored
 * invitee uid when that invitee rejected within the last 10 minutes.
 */
package com.duowan.live.live.living.starshow.pkinvitelist;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.Config;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.common.widget.CircleImageView;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveInterface;
import com.google.gson.reflect.TypeToken;
import com.dallevex.live.common.FunSwitch;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class StarShowRecentListAdapter extends LiveBaseAdapter<StarShowRecentListContainer.RecentData> {

    private static final int ITEM_TYPE_NORMAL = 0;
    /**
     * Used as the parent of the cancel-confirmation dialog; when it is null, a cancel tap posts
     * the cancel event without asking.
     */
    private Activity mActivity;

    public StarShowRecentListAdapter(Activity context) {
        super(context);
        mActivity = context;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.starshow_pk_recent_item;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the one layout, which agrees with getViewTypeCount returning 1.
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    private static class RecentHolder extends LiveBaseAdapter.ViewHolder {
        public TextView mNickname;
        public TextView mLinkStatus;
        public CircleImageView mIvAvatarAnchor;
        public ImageView mIvSourceType;
    }

    /**
     * Selection and text colour are reset first, so a row never keeps the state left by an earlier
     * binding.
     */
    private void setStatus(TextView tvLinkStatus, final StarShowRecentListContainer.RecentData data) {
        if (tvLinkStatus != null) {
            tvLinkStatus.setSelected(false);
            tvLinkStatus.setTextColor(ArkValue.gContext.getResources().getColor(R.color.white));
            boolean hasReject = false;
            long inviteUid = ChannelConfig.getStarShowPkInviteUid();
            //最近邀请的列表里面有这个人，检测是否在10分钟内被拒绝
            String linkJson = Config.getInstance(BaseApp.gContext).getString("reject_star_show_pk", "");
            // The reject list is read and parsed again on every bind; an empty or missing value
            // skips the loop.
            ArrayList<StarShowRecentListContainer.RecentData> rejectLinkDatas = (ArrayList<StarShowRecentListContainer.RecentData>) ArkUtils.parseJson(linkJson, new TypeToken<ArrayList<StarShowRecentListContainer.RecentData>>() {}.getType());

            if (!FP.empty(rejectLinkDatas)) {
                for (StarShowRecentListContainer.RecentData info : rejectLinkDatas) {
                    if (info != null) {
                        // A reject from the pending invitee within the last 10 minutes clears
                        // the stored invite uid. Later rows then read 0 as well.
                        if (info.uid == inviteUid && System.currentTimeMillis() - info.time < 10 * 60 * 1000) { //之前的邀请被拒绝了，要清掉邀请信息
                            inviteUid = 0;
                            ChannelConfig.setStarShowPkInviteUid(inviteUid);
                        }
                        // 10 * 60 * 1000 is 600000 ms. A reject stored 9 minutes ago (540000 ms)
                        // disables this row with the has-rejected text, while one stored 11
                        // minutes ago is ignored.
                        if (info.uid == data.uid && System.currentTimeMillis() - info.time < 10 * 60 * 1000) {
                            tvLinkStatus.setText(R.string.starshow_has_reject);
                            tvLinkStatus.setEnabled(false);
                            hasReject = true;
                        }
                    }
                }
            }

            // A recent reject overrides everything else; the invite and PK checks below run only
            // when this row was not rejected.
            if (!hasReject) {
                if (inviteUid > 0) {//有人邀请
                    if (data.uid == inviteUid){ //推荐列表里的这个和上次邀请的人员是一个
                        tvLinkStatus.setEnabled(true);
                        tvLinkStatus.setSelected(true);
                        tvLinkStatus.setTextColor(ArkValue.gContext.getResources().getColor(R.color.color_ffa200));
                        tvLinkStatus.setText(R.string.starshow_has_invite);
                        tvLinkStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling is possible only while the FunSwitch anchorLink flag
                                // is off; with it on, a tap on the pending row does nothing.
                                if (!FunSwitch.i().anchorLink.get()) {
                                    if (mActivity!=null) {
                                        new LiveAlert.Builder(mActivity).title(R.string.tips).message(R.string.cancel_invite_or_not).negative(R.string.no).positive(R.string.yes).cancelable(true).onClickListener(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // -1 is DialogInterface.BUTTON_POSITIVE, the "yes"
                                                // button, so only confirming sends the cancel event.
                                                if (which == -1){
                                                    ArkUtils.send(new LiveEvent.StarShowCancelInvite());
                                                }
                                            }
                                        }).show();
                                    } else {
                                        ArkUtils.send(new LiveEvent.StarShowCancelInvite());
                                    }
                                    // This runs right after the dialog is shown, before the user
                                    // answers, so rows rebind with the current stored state.
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    } else{
                        //有邀请但不是这个item_view
                        tvLinkStatus.setEnabled(false);
                        tvLinkStatus.setText(R.string.invite);
                    }
                } else {
                    //没有人邀请
                    if (!StarShowPkInviteModel.getInstance().isPking()) {
                        tvLinkStatus.setText(R.string.invite);
                        tvLinkStatus.setEnabled(true);
                        tvLinkStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tap starts a search by this row's uid rather than sending an
                                // invite directly.
                                ArkUtils.send(new LiveInterface.SearchAnchorPkListByUid(data.uid));
                            }
                        });
                    } else {
                        tvLinkStatus.setEnabled(false);
                        tvLinkStatus.setText(R.string.invite);
                    }
                }
            }
        }
    }

    @Override
    protected void bindView(LiveBaseAdapter.ViewHolder holder, StarShowRecentListContainer.RecentData data, int position, int type) {
        // The cast relies on getViewHolder always returning a RecentHolder.
        RecentHolder mHolder = (RecentHolder) holder;
        // The nickname goes through EllipSize.ellipsize with 10 before display.
        mHolder.mNickname.setText(EllipSize.ellipsize(data.nick, 10));
        ViewBind.mobileLiveUser(mHolder.mIvAvatarAnchor, data.avatar);
        // isPc selects the PC logo, and any other entry gets the phone logo.
        mHolder.mIvSourceType.setImageDrawable(BaseApp.gContext.getResources().getDrawable(data.isPc ? R.drawable.anchor_link_pc_logo : R.drawable.anchor_link_phone_logo));
        setStatus(mHolder.mLinkStatus, data);
    }

    @Override
    protected LiveBaseAdapter.ViewHolder getViewHolder(View view, int type) {
        // Views are looked up once here and cached in the holder for later bindView calls.
        RecentHolder holder = new RecentHolder();
        holder.mNickname = (TextView) view.findViewById(R.id.tv_nickname);
        holder.mLinkStatus = (TextView) view.findViewById(R.id.tv_link_status);
        holder.mIvAvatarAnchor = (CircleImageView) view.findViewById(R.id.iv_avatar_anchor);
        holder.mIvSourceType = (ImageView) view.findViewById(R.id.iv_source_type);
        return holder;
    }
}
