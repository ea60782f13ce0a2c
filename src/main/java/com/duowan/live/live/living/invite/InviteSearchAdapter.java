/*
 * Renders user search results, picking per row between the VIP item layout and the gift item
 * layout. setCustomDataSource maps UserInfo records to rows, reading gift data from extra when it
 * is a list; getView chooses the layout from each row's gift fields and recycles only views
 * inflated for the same choice.
 */
package com.duowan.live.live.living.invite;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.live.R;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;

public class InviteSearchAdapter extends InviteBaseAdapter {
    public static int TYPE_VIP = 1;
    public static int TYPE_GIFT = 2;

    public InviteSearchAdapter(Context context) {
        super(context);
    }

    public void setCustomDataSource(ArrayList<UserInfo> dataSource) {
        ArrayList<InviteData> inviteDatas = new ArrayList<InviteData>();
        for (UserInfo userInfo : dataSource) {
            if (!needShow(userInfo.uid))
                continue;
            InviteData inviteData = new InviteData();
            inviteData.setAvatar(userInfo.portrait);
            inviteData.setNickname(userInfo.nickname);
            inviteData.setUid(userInfo.uid);

            // extra carries [giftId, giftCount] for gift senders
            if (userInfo.extra != null && (userInfo.extra instanceof ArrayList)) {
                // Element 0 is cast to Integer and element 1 to Long, so the list must hold
                // exactly those boxed types in that order.
                ArrayList<Object> gift = ((ArrayList<Object>) userInfo.extra);
                inviteData.setGiftId((Integer) gift.get(0));
                inviteData.setGiftCount((Long) gift.get(1));
            }
            inviteDatas.add(inviteData);
        }
        super.setDataSource(inviteDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteData data = getItem(position);
        int type = getItemViewType(position);
        int inviteType;
        // A row counts as a gift row only when both gift id and gift count are non-zero; for
        // example id 5 with count 0 uses the VIP layout.
        if ((data.getGiftId()== 0 || data.getGiftCount()==0))
            inviteType = TYPE_VIP;
        else
            inviteType = TYPE_GIFT;

        LiveBaseAdapter.ViewHolder holder;
        // A recycled view is reused only if the layout type tagged on it matches; otherwise a new
        // one is inflated and tagged, so a VIP holder is never bound to a gift layout row.
        if (convertView != null&& (Integer)(convertView.getTag(R.id.type))==inviteType)
            holder = (LiveBaseAdapter.ViewHolder) convertView.getTag();
        else {
            if (inviteType == TYPE_VIP)
                convertView = mInflater.inflate(R.layout.live_invite_vip_list_item, parent, false);
            else
                convertView = mInflater.inflate(R.layout.live_invite_recent_list_item, parent, false);

            // The adapter's own view type, not the layout choice, is passed on to holder creation
            // and binding.
            holder = getViewHolder(convertView, type);
            holder.rootView = convertView;
            convertView.setTag(R.id.type,inviteType);
            convertView.setTag(holder);
        }
        bindView(holder, getItem(position), position, type);

        return convertView;
    }


    @Override
    protected void bindView(LiveBaseAdapter.ViewHolder holder, InviteData data, int position, int type) {
        super.bindView(holder,data,position,type);
        displayAvatar((InviteViewHolder) holder, data);
        displayGift((InviteViewHolder) holder, data);
    }
}
