/*
 * Builds the rows of the recent-link list, one per RecentLinkData, each showing a nickname and a
 * status text that works as an invite button. Tapping the button reads the JSON list stored under
 * "reject_anchor_link" in Config. If that list holds the same uid with a timestamp less than three
 * minutes old, a toast is shown and nothing is sent. Otherwise an InviteAnchorLink event carrying
 * only that uid is sent through ArkUtils.
 */
package com.duowan.live.live.living.anchorlink;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.Config;
import com.duowan.live.R;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.anchorlink.AnchorLinkRecentListContainer.RecentLinkData;
import com.google.gson.reflect.TypeToken;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

/**
 * recent adapter
 */
public class AnchorLinkRecentListAdapter extends LiveBaseAdapter<RecentLinkData> {

    /**
     * Only view type; getItemViewType and getViewTypeCount agree that every row uses one layout.
     */
    private final static int ITEM_TYPE_NORMAL = 0;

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

    /**
     * With a null TextView this does nothing. With inLive true the text reads busy, the background
     * is cleared, the view is not clickable and no listener is attached here.
     */
    private void setStatus(TextView linkStatus, final RecentLinkData data, boolean inLive) {
        if (linkStatus == null) {
            return;
        }
        linkStatus.setText(inLive ? R.string.in_busy_line : R.string.invite);
        linkStatus.setBackgroundResource(inLive ? 0 : R.drawable.selector_login_btn);
        linkStatus.setClickable(inLive ? false : true);
        if (!inLive) {
            linkStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored list is read and parsed again on each tap, so the latest saved
                    // reject entries are checked; an empty or unparsable value leaves the list
                    // empty or null, which FP.empty lets through to the invite.
                    String reject_anchor_link = Config.getInstance(BaseApp.gContext).getString("reject_anchor_link", "");
                    ArrayList<RecentLinkData> rejectLinkDatas = ArkUtils.parseJson(reject_anchor_link, new TypeToken<ArrayList<RecentLinkData>>() {
                    }.getType());
                    if(!FP.empty(rejectLinkDatas)) {
                        for (RecentLinkData info : rejectLinkDatas) {
                            if (info != null) {
                                if(info.uid == data.uid) {
                                    // The window is 3*60*1000 = 180000 ms; an entry stored 100 s
                                    // ago gives 100000 < 180000 and blocks the invite, while one
                                    // stored 200 s ago does not.
                                    if(System.currentTimeMillis() - info.time < 3*60*1000) {
                                        ArkToast.show(R.string.no_invite_same_anchor_in_time);
                                        return;
                                    }
                                }

                            }

                        }
                    }
                    // The event takes a list, but a tap always invites a single uid.
                    ArrayList<Long> uids = new ArrayList<Long>();
                    uids.add(data.uid);
                    ArkUtils.send(new LiveEvent.InviteAnchorLink(uids));

                }
            });
        }
    }

    @Override
    protected void bindView(final ViewHolder holder, final RecentLinkData recentLinkData, int position, int viewType) {
        AnchorLinkRecentHolder mHolder = (AnchorLinkRecentHolder) holder;
        mHolder.mNickname.setText(recentLinkData.nick);
        // Every bound row is passed inLive false, so each row shows the clickable invite state.
        setStatus(mHolder.mLinkStatus, recentLinkData, false);
    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int viewType) {
        // The child views are looked up once, when a new row view is made, and the holder keeps
        // them for later binds.
        AnchorLinkRecentHolder holder = new AnchorLinkRecentHolder();
        holder.mNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        holder.mLinkStatus = (TextView) convertView.findViewById(R.id.tv_link_status);
        return holder;

    }

    private static class AnchorLinkRecentHolder extends ViewHolder {
        public TextView mNickname;
        public TextView mLinkStatus;
    }
}
