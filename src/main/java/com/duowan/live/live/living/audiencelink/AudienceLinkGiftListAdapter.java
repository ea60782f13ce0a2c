/*
 * Lists users who sent gifts, each row showing a nickname and an invite button. A click on the
 * button sends LiveEvent.MultiInviteUser with that user's id on the ArkUtils bus.
 * setCustomDataSource turns the gift-user map from AudienceLinkGiftListContainer into LinkData
 * rows and keeps the map's iteration order.
 */
package com.duowan.live.live.living.audiencelink;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.model.LocalPropInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AudienceLinkGiftListAdapter extends LiveBaseAdapter<AudienceLinkGiftListContainer.LinkData> {

    private static final int ITEM_TYPE_NORMAL = 0;

    public AudienceLinkGiftListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int itemViewType) {
        // Reuses the row layout of the recent anchor link list, which provides the tv_nickname and
        // tv_link_status views looked up below.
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

    @Override
    protected void bindView(final ViewHolder holder, final AudienceLinkGiftListContainer.LinkData data, final int position, int itemViewType) {
        AnchorLinkRecentHolder mHolder = (AnchorLinkRecentHolder) holder;
        mHolder.mNickname.setText(data.nick);
        // Always passes false, so every row gets the invite label, the button background,
        // clickability and a new click listener.
        setStatus(mHolder.mLinkStatus, data, false);
    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int viewType) {
        AnchorLinkRecentHolder holder = new AnchorLinkRecentHolder();
        holder.mNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        holder.mLinkStatus = (TextView) convertView.findViewById(R.id.tv_link_status);
        return holder;
    }

    private void setStatus(TextView linkStatus, final AudienceLinkGiftListContainer.LinkData data, boolean isBusyLine) {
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
                    // The event takes a list of ids, and each click sends a list holding only this
                    // row's uid.
                    ArrayList<Long> uids = new ArrayList<>();
                    uids.add(data.uid);
                    ArkUtils.send(new LiveEvent.MultiInviteUser(uids));
                }
            });
        }
    }

    private static class AnchorLinkRecentHolder extends ViewHolder {
        public TextView mNickname;
        public TextView mLinkStatus;
    }

    /**
     * Takes the map's values in insertion order, as LinkedHashMap iterates that way, and ignores
     * the keys. Each LocalPropInfo gives mUid and mPresenterName for one row, and an empty map
     * gives an empty list.
     */
    public void setCustomDataSource(LinkedHashMap<Long, LocalPropInfo> source) {
        ArrayList<AudienceLinkGiftListContainer.LinkData> list = new ArrayList<>();
        for (LocalPropInfo propInfo : source.values()) {
            list.add(new AudienceLinkGiftListContainer.LinkData(propInfo.mUid, propInfo.mPresenterName));
        }

        setDataSource(list);
    }
}
