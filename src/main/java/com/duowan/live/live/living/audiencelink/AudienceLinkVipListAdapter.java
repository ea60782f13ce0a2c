/*
 * Binds VipBarItem rows into a list that uses a single row layout. getViewHolder looks up the
 * row's child views once per inflated row. bindView then fills the noble icon, guard tag, fan
 * badge, nickname and level through ViewBind, and sets the link-status text last. bindView always
 * passes false as the busy flag, so every row it binds shows an invite action. Tapping that action
 * posts a MultiInviteUser event for that row's uid. The badge name given to setBadgeName applies
 * to every row bound after the call.
 */
package com.duowan.live.live.living.audiencelink;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.VipBarItem;
import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.live.living.LiveEvent;

import java.util.ArrayList;

public class AudienceLinkVipListAdapter extends LiveBaseAdapter<VipBarItem> {

    /**
     * There is only one row type, which is why getItemViewType always returns 0 and
     * getViewTypeCount returns 1.
     */
    private static final int ITEM_TYPE_NORMAL = 0;

    private static class AudienceVipHolder extends LiveBaseAdapter.ViewHolder {
        public  View mView;
        public ImageView nobleImg;
        public ImageView userLevel;
        public TextView fansTv;
        public TextView nickTv;
        public TextView guardTv;
        public View fansContainerLayout;
        public TextView mLinkStatus;
    }

    private String mBadgeName;
    public AudienceLinkVipListAdapter(Context context) {
        super(context);
    }

    public void setBadgeName(String badgeName) {
        mBadgeName = badgeName;
    }

    @Override
    protected int getLayoutId(int itemViewType) {
        return R.layout.audience_link_vip_item;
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
     * When the row is busy, the text is the busy label, the background is cleared by resource 0
     * and the view is not clickable. Otherwise the text is the invite label on a button
     * background, and a new click listener captures this row's data.
     */
    private void setStatus(TextView tv, final VipBarItem data, boolean isBusyLine) {
        if (tv != null) {
            tv.setText(isBusyLine ? R.string.in_busy_line : R.string.invite);
            tv.setBackgroundResource(isBusyLine ? 0 : R.drawable.selector_login_btn);
            tv.setClickable(isBusyLine ? false : true);
            if (!isBusyLine) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event takes a list of uids, so the single user is wrapped in a
                        // one-element list.
                        ArrayList<Long> l = new ArrayList<>();
                        l.add(data.getLUid());
                        ArkUtils.send(new LiveEvent.MultiInviteUser(l));
                    }
                });
            }
        }
    }
    @Override
    protected void bindView(LiveBaseAdapter.ViewHolder holder, VipBarItem data, int position, int itemViewType) {
        AudienceVipHolder viewHolder = (AudienceVipHolder) holder;
        ViewBind.setNoble(viewHolder.nobleImg, data);
        ViewBind.setGuard(viewHolder.guardTv, data);
        // mBadgeName is whatever setBadgeName last stored, and it is null until that method is
        // first called.
        ViewBind.setFans(viewHolder.fansContainerLayout, viewHolder.fansTv, data, mBadgeName);
        viewHolder.nickTv.setText(data.sNickName);
        ViewBind.setUserLevel(viewHolder.userLevel, data.iUserLevel);
        setStatus(viewHolder.mLinkStatus, data, false);
    }

    @Override
    protected LiveBaseAdapter.ViewHolder getViewHolder(View convertView, int viewType) {
        AudienceVipHolder holder = new AudienceVipHolder();
        holder.nobleImg = (ImageView) convertView.findViewById(R.id.noble_img);
        holder.guardTv = (TextView) convertView.findViewById(R.id.guard_tv);
        holder.fansTv = (TextView) convertView.findViewById(R.id.fans_tv);
        holder.nickTv = (TextView) convertView.findViewById(R.id.nickname_tv);
        holder.fansContainerLayout = convertView.findViewById(R.id.fans_container_layout);
        holder.userLevel = (ImageView) convertView.findViewById(R.id.user_level);
        holder.mLinkStatus = (TextView) convertView.findViewById(R.id.tv_link_status);
        return holder;
    }

}
