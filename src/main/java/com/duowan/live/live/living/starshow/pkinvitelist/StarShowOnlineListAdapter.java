/*
 * Fills each row of the PK invite list with an anchor's nickname, avatar, PC-or-phone source icon
 * and an invite button whose state is recomputed on every bind. setStatus combines three inputs: a
 * JSON rejection list stored in Config under reject_star_show_pk, the pending invitee uid kept in
 * ChannelConfig, and the PK state of StarShowPkInviteModel. Button clicks do not change rows
 * directly. They write ChannelConfig or send a LiveEvent, and this code reflects the change in a
 * row only when that row is bound again.
 */
package com.duowan.live.live.living.starshow.pkinvitelist;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.GameLiveInfo;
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
import com.google.gson.reflect.TypeToken;
import com.dallevex.live.common.FunSwitch;
import com.yy.hymedia.utils.FP;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 用户出处的人的列表
 */
public class StarShowOnlineListAdapter extends LiveBaseAdapter<GameLiveInfo> {

    /**
     * The only view type; getItemViewType and getViewTypeCount agree on one layout, so every
     * recycled row is an OnlineHolder.
     */
    private static final int ITEM_TYPE_NORMAL = 0;


    private Activity mActivity;

    public StarShowOnlineListAdapter(Activity context) {
        super(context);
        mActivity = context;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.starshow_pk_recent_item;
    }


    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Priority order: a rejection inside the window wins, then the pending-invite states, then the
     * idle invite button. Example: inviteUid 42, a rejection of uid 42 three minutes old, and rows
     * for uids 42 and 7. The invite is cleared to 0, row 42 shows as rejected and disabled, and
     * row 7 falls through to the idle branch, enabled only when no PK is running.
     */
    private void setStatus(TextView linkStatus, final GameLiveInfo data) {
        if (linkStatus == null) {
            return;
        }

        // Rows are recycled, so selection and color are reset before any branch runs; every branch
        // also sets its own enabled state and text.
        linkStatus.setSelected(false);
        linkStatus.setTextColor(ArkValue.gContext.getResources().getColor(R.color.white));

        boolean hasReject = false;
        //check reject list

        long inviteUid = ChannelConfig.getStarShowPkInviteUid();
        String tips = Config.getInstance(BaseApp.gContext)
                .getString("reject_star_show_pk", "");
        // The stored list is read and parsed again for every row that is bound.
        Type type = new TypeToken<ArrayList<StarShowRecentListContainer.RecentData>>() {}.getType();
        ArrayList<StarShowRecentListContainer.RecentData> rejectLinkDatas = ArkUtils.parseJson(tips, type);

        if (!FP.empty(rejectLinkDatas)) {
            for (StarShowRecentListContainer.RecentData info : rejectLinkDatas) {
                if (info != null) {
                    // If the pending invitee shows up in the rejection list within the last 10
                    // minutes, the invite is cleared and the cleared value is stored, even though
                    // this only binds a row.
                    if (info.uid == inviteUid && System.currentTimeMillis() - info.time < 600000L) {
                        inviteUid = 0;
                        ChannelConfig.setStarShowPkInviteUid(0);
                    }
                    // Several entries for the same uid are allowed: any one inside the window
                    // marks the row rejected.
                    if (info.uid == data.getLUid()) {
                        long timeDiff = System.currentTimeMillis() - info.time;
                        // a rejection stays in effect for 10 minutes
                        if (timeDiff < 600000L) {
                            linkStatus.setText(R.string.starshow_has_reject);
                            linkStatus.setEnabled(false);
                            hasReject = true;
                        }
                    }
                }
            }
        }

        // A rejected row skips all of this without setting a click listener, but it is disabled,
        // so a listener left from an earlier binding of the recycled view does not fire.
        if (!hasReject) {
            if (inviteUid > 0) {
                if (data.getLUid() == inviteUid) {
                    //同一个用户邀请状态
                    linkStatus.setEnabled(true);
                    linkStatus.setSelected(true);
                    linkStatus.setTextColor(ArkValue.gContext.getResources().getColor(R.color.color_ffa200));
                    linkStatus.setText(R.string.starshow_has_invite);
                    // Clicking the invited row cancels the invite. Nothing happens while FunSwitch
                    // anchorLink is on. Otherwise a yes/no LiveAlert asks first, or the cancel
                    // event is sent directly when no Activity was given.
                    linkStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!FunSwitch.i().anchorLink.get()) {
                                if (mActivity != null) {
                                    new LiveAlert.Builder(mActivity)
                                            .title(R.string.tips)
                                            .message(R.string.cancel_invite_or_not)
                                            .negative(R.string.no)
                                            .positive(R.string.yes)
                                            .cancelable(true)
                                            .onClickListener(new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Only the positive button sends the cancel event;
                                                    // the negative button or dismissing the alert leaves
                                                    // the invite in place.
                                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                                        ArkUtils.send(new LiveEvent.StarShowCancelInvite());
                                                    }
                                                }
                                            })
                                            .show();
                                } else {
                                    ArkUtils.send(new LiveEvent.StarShowCancelInvite());
                                }
                            }
                        }
                    });
                } else {
                    //禁用已经邀请的列表
                    linkStatus.setEnabled(false);
                    linkStatus.setText(R.string.invite);
                }
            } else {
                //check pk state
                if (!StarShowPkInviteModel.getInstance().isPking()) {
                    // Idle state: with no pending invite and no running PK the button is enabled;
                    // during a PK the else branch below shows it disabled.
                    linkStatus.setText(R.string.invite);
                    linkStatus.setEnabled(true);
                    linkStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The invitee uid is stored before the event is sent, so the next bind
                            // of any row already sees the pending invite and disables the other
                            // rows.
                            ChannelConfig.setStarShowPkInviteUid(data.getLUid());
                            StarShowPkInviteModel.UserData other =
                                    new StarShowPkInviteModel.UserData(data.getLYYId(), data.getLUid(), data.getSNick(), false,
                                            StarShowPkInviteModel.isPcSourceType(data.iSourceType),
                                            data.iScreenType);
                            // The UserData carries the YY id, uid, nickname, the PC-source flag
                            // and the screen type, all read from this row's GameLiveInfo.
                            ArkUtils.send(new LiveEvent.InviteStarShowPk(other));
                        }
                    });
                } else {
                    linkStatus.setEnabled(false);
                    linkStatus.setText(R.string.invite);
                }
            }
        }
    }

    @Override
    protected void bindView(ViewHolder viewHolder, final GameLiveInfo data, int position, int viewType) {
        OnlineHolder holder = (OnlineHolder) viewHolder;

        // Nicknames are shortened by EllipSize with a limit of 10 before display.
        holder.mNickname.setText(EllipSize.ellipsize(data.sNick, 10));

        ViewBind.mobileLiveUser(holder.mIvAvatarAnchor, data.sAvatarUrl);
        setStatus(holder.mLinkStatus, data);
        // The same isPcSourceType check used for the invite payload picks the PC or phone logo.
        holder.mIvSourceType.setImageDrawable(BaseApp.gContext.getResources().getDrawable(StarShowPkInviteModel.isPcSourceType(data.iSourceType) ? R.drawable.anchor_link_pc_logo : R.drawable.anchor_link_phone_logo));
    }


    @Override
    protected ViewHolder getViewHolder(View convertView, int viewType) {
        // Called for newly inflated rows; the holder caches the four views that bindView fills.
        OnlineHolder holder = new OnlineHolder();

        holder.mNickname = convertView.findViewById(R.id.tv_nickname);
        holder.mLinkStatus = convertView.findViewById(R.id.tv_link_status);
        holder.mIvAvatarAnchor = convertView.findViewById(R.id.iv_avatar_anchor);
        holder.mIvSourceType = convertView.findViewById(R.id.iv_source_type);

        return holder;
    }

    private static class OnlineHolder extends ViewHolder {
        public TextView mNickname;
        public ImageView mIvSourceType;
        public TextView mLinkStatus;
        public CircleImageView mIvAvatarAnchor;
    }

}
