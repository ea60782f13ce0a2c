/*
 * Shows anchor search results as rows, each with a PC or phone icon, the nickname and an invite
 * button. Each row wraps an SSPresenterInfo and a user-agent string in LinkSearchData, and
 * bindView picks the icon from the user agent. setStatus wires the button. Pressing invite first
 * reads a JSON list of recent rejections from Config. If the same presenter rejected within the
 * last 180000 ms it shows a toast; otherwise it sends LiveEvent.InviteAnchorLink on the ArkUtils
 * bus.
 */
package com.duowan.live.live.living.anchorlink.linklist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.Config;
import com.duowan.live.R;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.anchorlink.AnchorLinkContext;
import com.duowan.live.one.module.yysdk.Properties;
import com.google.gson.reflect.TypeToken;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class AnchorLinkSearchAdapter extends LiveBaseAdapter<AnchorLinkSearchAdapter.LinkSearchData> {

    private static final int ITEM_TYPE_NORMAL = 0;

    public AnchorLinkSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int itemViewType) {
        return R.layout.anchor_link_search_item;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    protected void bindView(final ViewHolder holder, final LinkSearchData data, final int position, int itemViewType) {
        AnchorLinkOnlineHolder mHolder = (AnchorLinkOnlineHolder) holder;
        // The user agent comes from the search reply's map keyed by presenter id, and
        // AnchorLinkContext.isPc turns it into the choice between the PC logo and the phone logo.
        boolean isPc = AnchorLinkContext.isPc(data.ua);
        mHolder.mSourceType.setImageResource(isPc ? R.drawable.anchor_link_pc_logo : R.drawable.anchor_link_phone_logo);
        mHolder.mNickname.setText(data.data.getSNickName());
        // bindView always passes false, so every row gets the invite text, the button background,
        // clickability and a fresh click listener, which replaces any listener left on a recycled
        // view.
        setStatus(mHolder.mLinkStatus, data, false);
    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int viewType) {
        AnchorLinkOnlineHolder holder = new AnchorLinkOnlineHolder();
        holder.mSourceType = (ImageView) convertView.findViewById(R.id.iv_source_type);
        holder.mNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        holder.mLinkStatus = (TextView) convertView.findViewById(R.id.tv_link_status);
        return holder;
    }

    /**
     * When isBusyLine is true the label shows the busy text, the background is removed, the view
     * is not clickable and no listener is set.
     */
    private void setStatus(TextView linkStatus, final LinkSearchData data, boolean isBusyLine) {
        if (linkStatus == null) {
            return;
        }
        linkStatus.setText(isBusyLine ? R.string.in_busy_line : R.string.invite);
        linkStatus.setBackgroundResource(isBusyLine ? 0 : R.drawable.selector_login_btn);
        linkStatus.setClickable(!isBusyLine);
        if (!isBusyLine) {
            linkStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the rejection list stored under "new_reject_anchor_link" and parses it
                    // as a list of RecentLinkData, which carries the uid and time fields compared
                    // below.
                    String tips = Config.getInstance(BaseApp.gContext).getString("new_reject_anchor_link", "");
                    ArrayList<AnchorLinkRecentListContainer.RecentLinkData> rejectLinkDatas = (ArrayList<AnchorLinkRecentListContainer.RecentLinkData>) ArkUtils.parseJson(tips, new TypeToken<ArrayList<AnchorLinkRecentListContainer.RecentLinkData>>() {
                    }.getType());
                    if (!FP.empty(rejectLinkDatas)) {
                        for (AnchorLinkRecentListContainer.RecentLinkData info : rejectLinkDatas) {
                            if (info != null && info.uid == data.data.getLPresenterId()) {
                                // 180000 ms is three minutes. A rejection at time T blocks a click
                                // at T+120000 with the toast, while a click at T+200000 falls
                                // through to the invite. Any matching entry still inside the
                                // window stops the invite, and older entries for the same uid are
                                // passed over.
                                if (System.currentTimeMillis() - info.time < 180000L) {
                                    ArkToast.show(R.string.no_invite_same_anchor_in_time);
                                    return;
                                }
                            }
                        }
                    }
                    // Clears the openFacePk property each time before the invite event is sent.
                    Properties.openFacePk.set(false);
                    // The invite event takes a list of ids, and here that list holds only this
                    // row's presenter id.
                    ArrayList<Long> uids = new ArrayList<>();
                    uids.add(data.data.getLPresenterId());
                    ArkUtils.send(new LiveEvent.InviteAnchorLink(uids));
                }
            });
        }
    }

    private static class AnchorLinkOnlineHolder extends ViewHolder {
        public ImageView mSourceType;
        public TextView mNickname;
        public TextView mLinkStatus;
    }

    /**
     * Row model built by AnchorLinkSearchContainer.updateList; ua may be null when the reply map
     * has no entry for the presenter.
     */
    static class LinkSearchData {
        SSPresenterInfo data;
        String ua;

        LinkSearchData(SSPresenterInfo data, String ua){
            this.data = data;
            this.ua = ua;
        }
    }
}
