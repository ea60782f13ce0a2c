/*
 * Lists gift senders with the recent item layout, mapping each gift record to a row of uid,
 * presenter name, gift id and gift count, and adds the gift display on top of the base row
 * binding.
 */
package com.duowan.live.live.living.invite;

import android.content.Context;

import com.duowan.live.R;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.one.module.live.model.LocalPropInfo;

import java.util.ArrayList;

public class InviteRecentAdapter extends InviteBaseAdapter {

	public InviteRecentAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId(int type) {
		return R.layout.live_invite_recent_list_item;
	}

    /**
     * Rows rejected by needShow are skipped; no avatar is set, and bindView here does not call
     * displayAvatar.
     */
    public void setCustomDataSource(ArrayList<LocalPropInfo> dataSource) {
        ArrayList<InviteData> inviteDatas = new ArrayList<InviteData>();
        for (LocalPropInfo localPropInfo : dataSource) {
            if (!needShow(localPropInfo.mUid))
                continue;
            InviteData inviteData = new InviteData();
            inviteData.setUid(localPropInfo.mUid);
            inviteData.setNickname(localPropInfo.mPresenterName);
            inviteData.setGiftCount(localPropInfo.mGiftCount);
            inviteData.setGiftId(localPropInfo.mId);
            inviteDatas.add(inviteData);
        }
        super.setDataSource(inviteDatas);
    }
    @Override
    protected void bindView(LiveBaseAdapter.ViewHolder holder, InviteData data, int position, int type) {
        super.bindView(holder,data,position,type);
        displayGift((InviteViewHolder) holder, data);
    }
}
