/*
 * Binds saved recent link partners to rows showing a PC or phone icon, the nickname and an invite
 * button. Before inviting, a click reads the rejection records stored as JSON under
 * "new_reject_anchor_link". If the same uid rejected less than three minutes ago, it shows a toast
 * and stops. Otherwise it clears Properties.openFacePk and sends an InviteAnchorLink event for
 * that single uid.
 */
package com.duowan.live.live.living.anchorlink.linklist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.Config;
import com.duowan.live.R;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.yysdk.Properties;
import com.google.gson.reflect.TypeToken;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

/**
 * Description:主播连麦最近连麦播主
 */

public class AnchorLinkRecentListAdapter extends LiveBaseAdapter<AnchorLinkRecentListContainer.RecentLinkData> {

    /**
     * The only row type, so getItemViewType and getViewTypeCount always describe a single layout.
     */
    private static final int ITEM_TYPE_NORMAL = 0;

    public AnchorLinkRecentListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.anchor_link_recent_item;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    private static class AnchorLinkRecentHolder extends ViewHolder {
        public ImageView mSourceType;
        public TextView mNickname;
        public TextView mLinkStatus;
    }

    /**
     * When busy, the label shows the busy text and is made unclickable without a listener.
     * bindView, its only caller here, always passes false, so each row gets an invite button.
     */
    private void setStatus(final TextView linkStatus, final AnchorLinkRecentListContainer.RecentLinkData data, boolean isBusyline) {
        if (linkStatus != null) {
            linkStatus.setText(isBusyline ? R.string.in_busy_line : R.string.invite);
            linkStatus.setBackgroundResource(isBusyline ? 0 : R.drawable.selector_login_btn);
            linkStatus.setClickable(!isBusyline);
            if (!isBusyline) {
                linkStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rejection records are read again on every click, so the latest saved
                        // state applies.
                        String tips = Config.getInstance(BaseApp.gContext).getString("new_reject_anchor_link", "");
                        ArrayList<AnchorLinkRecentListContainer.RecentLinkData> mRejectLinkDatas = (ArrayList<AnchorLinkRecentListContainer.RecentLinkData>)
                                ArkUtils.parseJson(tips, new TypeToken<ArrayList<AnchorLinkRecentListContainer.RecentLinkData>>() {
                                }.getType());
                        if (!FP.empty(mRejectLinkDatas)) {
                            for (AnchorLinkRecentListContainer.RecentLinkData item : mRejectLinkDatas) {
                                if (item == null) {
                                    continue;
                                }
                                // Any matching record counts, so one recent rejection among
                                // several entries for the uid is enough to block.
                                if (item.uid == data.uid) {
                                    //距离上次拒绝少于3分钟 无法重新邀请
                                    if (System.currentTimeMillis() - item.time < (3 * 60 * 1000)) {
                                        ArkToast.show(R.string.no_invite_same_anchor_in_time);
                                        return;
                                    }
                                }
                            }
                        }
                        // Cleared before the event is sent, so the invite goes out with the flag
                        // false.
                        Properties.openFacePk.set(false);
                        ArrayList<Long> uids = new ArrayList<>();
                        uids.add(data.uid);
                        // The event carries a list, filled here with just this row's uid.
                        ArkUtils.send(new LiveEvent.InviteAnchorLink(uids));
                    }
                });
            }
        }
    }

    @Override
    protected void bindView(ViewHolder holder, final AnchorLinkRecentListContainer.RecentLinkData data, int position, int viewType) {
        // The cast holds because getViewHolder always builds an AnchorLinkRecentHolder.
        final AnchorLinkRecentHolder mHolder = (AnchorLinkRecentHolder) holder;
        mHolder.mSourceType.setImageResource(data.isPc ? R.drawable.anchor_link_pc_logo : R.drawable.anchor_link_phone_logo);
        mHolder.mNickname.setText(data.nick);
        setStatus(mHolder.mLinkStatus, data, false);
    }

    @Override
    protected ViewHolder getViewHolder(View view, int viewType) {
        final AnchorLinkRecentHolder holder = new AnchorLinkRecentHolder();
        holder.mSourceType = (ImageView) view.findViewById(R.id.iv_source_type);
        holder.mNickname = (TextView) view.findViewById(R.id.tv_nickname);
        holder.mLinkStatus = (TextView) view.findViewById(R.id.tv_link_status);
        return holder;
    }

}
