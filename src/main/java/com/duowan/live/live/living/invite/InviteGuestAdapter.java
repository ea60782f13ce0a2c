/*
 * Turns user records into invite rows for the guest list and renders them with the VIP item
 * layout. Callers either hand a UserInfo list to setCustomDataSource, which runs parseData and
 * stores the result, or call parseData and parseDataFromViewUserInfo themselves and set the rows.
 * bindView tells header rows from user rows by a zero uid with custom text, so callers can mix the
 * two in one list.
 */
package com.duowan.live.live.living.invite;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.VipBarItem;
import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.live.living.common.LiveHelper;
import com.duowan.live.live.living.userlist.MobileUserListStore;
import com.duowan.live.live.living.userlist.ViewerUserInfo;
import com.duowan.live.one.module.yysdk.Properties;
import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;

public class InviteGuestAdapter extends InviteBaseAdapter {

	/**
	 * Holder for the VIP item layout; getViewHolder fills these extra views on top of the ones the
	 * base holder finds.
	 */
	protected static class GuestViewHolder extends InviteViewHolder {
		ImageView nobleImg;
		TextView guardTv;
		TextView fansTv;
        View fansContainerLayout;
	}

	private String mBadgeName = "";

	/**
	 * The badge name is read once here and stays empty when no live manager is available at
	 * construction.
	 */
	public InviteGuestAdapter(Context context) {
		super(context);
		if (LiveHelper.getLiveManger() != null)
			mBadgeName = LiveHelper.getLiveManger().getBadgeName();
	}

	public void setCustomDataSource(ArrayList<UserInfo> dataSource) {
		super.setDataSource(parseData(dataSource));
	}

	/**
	 * Builds one row per user that needShow accepts, keeping input order. The nickname comes from
	 * the noble viewer store when it has an entry for the uid, else from the record itself. The
	 * noble level comes from the VipBarItem carried in extra when present, else from a lookup by
	 * uid.
	 */
	public ArrayList<InviteData> parseData(ArrayList<UserInfo> list) {
		ArrayList<InviteData> inviteDatas = new ArrayList<InviteData>();
		for (UserInfo userInfo : list) {
			if (!needShow(userInfo.uid))
				continue;

			String nick = userInfo.nickname;
			ViewerUserInfo viewUserInfo = MobileUserListStore.getInstance().getNobleViewerById(userInfo.uid);
			if (viewUserInfo != null)
				nick = viewUserInfo.getNick();

			InviteData inviteData = new InviteData();
			inviteData.setAvatar(userInfo.portrait);
			inviteData.setNickname(nick);
			inviteData.setUid(userInfo.uid);
			if (userInfo.extra instanceof VipBarItem) {
			    VipBarItem vipBarItem = (VipBarItem) userInfo.extra;
			    inviteData.setNobleLevel(vipBarItem.tNobleInfo.iNobleLevel);
			} else {
			    inviteData.setNobleLevel(Properties.nobleLevelByUid(inviteData.getUid()));
			}
			inviteDatas.add(inviteData);
		}
		return inviteDatas;
	}
	/**
	 * Same mapping for viewer records, which already carry nick, avatar and noble level, so no
	 * store or property lookup is needed.
	 */
	public ArrayList<InviteData> parseDataFromViewUserInfo(ArrayList<ViewerUserInfo> list) {
		ArrayList<InviteData> inviteDatas = new ArrayList<InviteData>();
		for (ViewerUserInfo userInfo : list) {
			if (!needShow(userInfo.getUid()))
				continue;

			InviteData inviteData = new InviteData();
			inviteData.setAvatar(userInfo.getAvatar());
			inviteData.setNickname(userInfo.getNick());
			inviteData.setUid(userInfo.getUid());
			inviteData.setNobleLevel(userInfo.getNobleLevel());
			inviteDatas.add(inviteData);
		}
		return inviteDatas;
	}

	@Override
	protected int getLayoutId(int type) {
		return R.layout.live_invite_vip_list_item;
	}

	@Override
	protected void bindView(LiveBaseAdapter.ViewHolder holder, InviteData data, int position, int type) {
        InviteViewHolder inviteViewHolder = (InviteViewHolder)holder;
        // A zero uid with non-empty custom text marks a section header: only the custom text view
        // shows and the user row is hidden.
        if(data.getUid()==0 && !FP.empty(data.getCustom())){
            inviteViewHolder.mCustom.setText(data.getCustom());
            inviteViewHolder.mMain.setVisibility(View.GONE);
            inviteViewHolder.mCustom.setVisibility(View.VISIBLE);
        }else{
            inviteViewHolder.mMain.setVisibility(View.VISIBLE);
            inviteViewHolder.mCustom.setVisibility(View.GONE);
            super.bindView(holder, data, position, type);
            displayAvatar((InviteViewHolder) holder, data);
        }
	}

	@Override
	protected InviteViewHolder getHolder() {
		return new GuestViewHolder();
	}

	@Override
	protected LiveBaseAdapter.ViewHolder getViewHolder(View convertView, int type) {
		// The cast expects the base holder to be a GuestViewHolder, which getHolder above
		// supplies.
		GuestViewHolder holder = (GuestViewHolder) super.getViewHolder(convertView, type);
		holder.nobleImg = (ImageView) convertView.findViewById(R.id.noble_img);
		holder.guardTv = (TextView) convertView.findViewById(R.id.guard_tv);
		holder.fansTv = (TextView) convertView.findViewById(R.id.fans_tv);
		holder.fansContainerLayout = convertView.findViewById(R.id.fans_container_layout);
		return holder;
	}
}
