/*
 * Adapter for the online-anchor list. Each row shows a nickname and an invite button. A tap reads
 * a stored JSON list of rejections, and if this anchor rejected an invite less than three minutes
 * ago it shows a toast and stops. Otherwise it posts an InviteAnchorLink event carrying that one
 * uid. All rows share one view type and layout.
 */
package com.duowan.live.live.living.anchorlink;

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
import com.google.gson.reflect.TypeToken;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class AnchorLinkOnlineListAdapter extends LiveBaseAdapter<GameLiveInfo> {

    private static class AnchorLinkOnlineHolder extends ViewHolder {
        public TextView mNickname;
        public TextView mLinkStatus;
    }

    /**
     * The only view type; getItemViewType and getViewTypeCount both rely on it.
     */
    private static final int ITEM_TYPE_NORMAL = 0;

    public AnchorLinkOnlineListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int itemViewType) {
        switch (itemViewType) {
            case ITEM_TYPE_NORMAL:
                return R.layout.anchor_link_online_item;
        }
        // Any other type falls back to the same layout.
        return R.layout.anchor_link_online_item;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    private void setStatus(TextView linkStatus, final GameLiveInfo data, boolean isBusyLine) {
        if (null != linkStatus) {
            linkStatus.setText(isBusyLine ? R.string.in_busy_line : R.string.invite);
            linkStatus.setBackgroundResource(isBusyLine ? 0 : R.drawable.selector_login_btn);
            // setOnClickListener makes a view clickable again, so a listener is attached only to
            // rows that are not busy.
            linkStatus.setClickable(!isBusyLine);
            if (!isBusyLine) {
                linkStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the rejections on every tap, so changes to the stored list take
                        // effect at once. The default "" covers a missing key, and the parsed list
                        // is checked with FP.empty before the loop.
                        String tips = Config.getInstance(BaseApp.gContext).getString("reject_anchor_link", "");
                        ArrayList<AnchorLinkRecentListContainer.RecentLinkData> rejectLinkDatas = ArkUtils.parseJson(tips,
                                new TypeToken<ArrayList<AnchorLinkRecentListContainer.RecentLinkData>>() {
                                }.getType());
                        if (!FP.empty(rejectLinkDatas)) {
                            for (AnchorLinkRecentListContainer.RecentLinkData ramDatas : rejectLinkDatas) {
                                if (ramDatas == null) {
                                    continue;
                                }

                                // 3分钟内不能重复邀请被拒绝过的主播
                                if (ramDatas.uid == data.getLUid() &&
                                        (System.currentTimeMillis() - ramDatas.time) < 3 * 60 * 1000) {
                                    ArkToast.show(R.string.no_invite_same_anchor_in_time);
                                    return;
                                }
                            }
                        }

                        // The event takes a list, and here it always holds exactly this row's uid.
                        ArrayList<Long> uids = new ArrayList<>();
                        uids.add(data.getLUid());
                        ArkUtils.send(new LiveEvent.InviteAnchorLink(uids));
                    }
                });
            }
        }
    }

    @Override
    protected void bindView(ViewHolder holder, GameLiveInfo data, int position, int itemViewType) {
        AnchorLinkOnlineHolder mHolder = (AnchorLinkOnlineHolder) holder;
        mHolder.mNickname.setText(data.sNick);
        // bindView always passes false, so every row shows the invite button.
        setStatus(mHolder.mLinkStatus, data, false);
    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int viewType) {
        AnchorLinkOnlineHolder holder = new AnchorLinkOnlineHolder();
        holder.mNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        // Both ids must exist in anchor_link_online_item; setStatus skips a null status view, but
        // a null nickname view would throw in bindView.
        holder.mLinkStatus = (TextView) convertView.findViewById(R.id.tv_link_status);
        return holder;
    }

}
