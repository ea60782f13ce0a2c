/*
 * Lists online anchors by nickname, each with an invite button. A tap first checks the stored
 * reject list written by Utils.addToRejectLink; if the anchor is still inside the block window, it
 * shows a toast instead of inviting. Otherwise it clears the face-PK flag and posts an
 * InviteAnchorLink event carrying that anchor's uid.
 */
package com.duowan.live.live.living.anchorlink.linklist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.GameLiveInfo;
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

public class AnchorLinkOnlineListAdapter extends
        LiveBaseAdapter<GameLiveInfo> {
    private static final int ITEM_TYPE_NORMAL = 0;

    public AnchorLinkOnlineListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int itemViewType) {
        return R.layout.anchor_link_online_item;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the one normal layout, so a single view type and a count of 1 keep row
        // recycling consistent.
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Busy rows show a busy label, lose the button background and stop taking clicks. Free rows
     * show the invite label and get a listener bound to this row's data.
     */
    private void setStatus(TextView linkStatus, final GameLiveInfo data, boolean isBusyLine) {
        if (null != linkStatus) {
            linkStatus.setText(isBusyLine ?
                    R.string.in_busy_line
                    : R.string.invite);
            linkStatus.setBackgroundResource(isBusyLine ? 0 :
                    R.drawable.selector_login_btn);
            linkStatus.setClickable(!isBusyLine);
            if (!isBusyLine) {
                linkStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context ctx = BaseApp.gContext;
                        Config config = Config.getInstance(ctx);
                        // Reads the same key that Utils.addToRejectLink writes, parsed with the
                        // same RecentLinkData type.
                        String tips = config.getString("new_reject_anchor_link", "");
                        ArrayList<AnchorLinkRecentListContainer.RecentLinkData> rejectLinkDatas = ArkUtils.parseJson(
                                tips,
                                new TypeToken<ArrayList<AnchorLinkRecentListContainer.RecentLinkData>>() {
                                }.getType());
                        // an anchor who rejected within the last 3 minutes can't be invited again
                        if (!FP.empty(rejectLinkDatas)) {
                            for (AnchorLinkRecentListContainer.RecentLinkData info : rejectLinkDatas) {
                                // Example: an entry 100 s old gives 100000 ms, which is under
                                // 180000, so the toast shows and no invite is sent; at 200 s the
                                // entry no longer blocks. The first matching recent entry ends the
                                // tap.
                                if (info != null && info.uid == data.getLUid()
                                        && (System.currentTimeMillis() - info.time) < 3 * 60 * 1000) {
                                    ArkToast.show(R.string.no_invite_same_anchor_in_time);
                                    return;
                                }
                            }
                        }

                        //需要根据入口区分是邀请连麦，还是面对面
                        Properties.openFacePk.set(false);
                        ArrayList<Long> uids = new ArrayList<Long>();
                        uids.add(data.getLUid());
                        // Because openFacePk was cleared just above, Utils.addToRecent files this
                        // partner in the link list rather than the face-PK list. The event carries
                        // a one-element uid list.
                        ArkUtils.send(new LiveEvent.InviteAnchorLink(uids));
                    }
                });
            }
        }
    }

    @Override
    protected void bindView(ViewHolder holder, GameLiveInfo data, int position, int itemViewType) {
        // The cast holds because getViewHolder always creates an AnchorLinkOnlineHolder.
        final AnchorLinkOnlineHolder mHolder = (AnchorLinkOnlineHolder) holder;

        mHolder.mNickname.setText(data.sNick);

        // bindView always passes false, so every row is shown as invitable.
        setStatus(mHolder.mLinkStatus, data, false);
    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int viewType) {
        AnchorLinkOnlineHolder holder = new AnchorLinkOnlineHolder();
        holder.mNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        holder.mLinkStatus = (TextView) convertView.findViewById(R.id.tv_link_status);
        return holder;
    }

    private static class AnchorLinkOnlineHolder extends ViewHolder {
        public TextView mNickname;
        public TextView mLinkStatus;
    }
}
