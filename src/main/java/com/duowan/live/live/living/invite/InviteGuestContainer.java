/*
 * Shows the guest invite list as two sections, the users from the GetSytaToUserList reply and the
 * users from the VIP bar list, each under a header row. Attaching to the window draws the headers
 * at once and requests both lists; each reply or noble-user update rebuilds the whole list through
 * tryUpdate from the last stored non-empty lists.
 */
package com.duowan.live.live.living.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;

public class InviteGuestContainer extends InviteContainer {

    private ArrayList<UserInfo> mSytaToUserList;
    private ArrayList<UserInfo> mVipBarItemList;

    private boolean mSytaToArrive = true;
    private boolean mVipArrive = true;


	public InviteGuestContainer(Context context) {
		super(context);
	}

	@Override
	protected void createLayout() {
		LayoutInflater.from(getContext()).inflate(R.layout.live_invite_guest_list, this, true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs before the requests so the header rows appear while the replies are pending.
		tryUpdate();
		ArkUtils.send(new LiveInterface.GetVipBarList(Properties.longChannelTopSid.get(), Properties.longChannelSubSid.get()));
		ArkUtils.send(new LiveInterface.GetSytaToUserList());
	}

	private class GuestAdpter extends InviteGuestAdapter {
		public GuestAdpter(Context context) {
			super(context);
		}
	}

	@Override
	protected InviteBaseAdapter createAdapter() {
		return new GuestAdpter(getContext());
	}

	@Override
	protected ListView findListView() {
		return (ListView) findViewById(R.id.main);
	}

	@Override
	public BasePresenter createPresenter() {
		return null;
	}

	@Override
	public void setOnInviteListener(InviteBaseAdapter.OnInviteListener listener) {
		mAdapter.setOnInviteListener(listener);
	}

	@IASlot(executorID = 1)
	public void onGetSytaToUser(LiveCallback.GetSytaToUserList
                                         notify) {
        // A null or empty reply leaves the previously stored list in place; the list is still
        // rebuilt.
        if (notify != null && (notify.sytaToUserList != null && notify.sytaToUserList.size() > 0)) {
            mSytaToUserList = notify.sytaToUserList;
        }
        tryUpdate();
	}

    @IASlot(executorID = 1)
	public void onGetVipBarList(LiveCallback.GetVipBarListSuccess notify) {
        if (notify != null && (notify.vipBarItemList != null && notify.vipBarItemList.size() > 0)) {
            mVipBarItemList = notify.vipBarItemList;
        }
        tryUpdate();
	}
    @IASlot(executorID = 1)
    public void OnNobleUsersUpdateEvent(LiveEvent.OnNobleUsersUpdateEvent event) {
        tryUpdate();
    }

    /**
     * Rebuilds from scratch: header, parsed first list, header, parsed VIP bar list. If both
     * arrival flags are not true the adapter receives an empty list. The casts rely on
     * createAdapter returning a GuestAdpter, and parseData drops rows needShow rejects.
     */
    private void tryUpdate(){
        ArrayList<InviteData> inviteDatas = new ArrayList<InviteData>();
        if(mSytaToArrive && mVipArrive) {
            inviteDatas.add(getCustomText("最近连麦"));
            if (mSytaToUserList != null) {
                inviteDatas.addAll(((GuestAdpter) mAdapter).parseData(mSytaToUserList));
            }
            inviteDatas.add(getCustomText("其他贵宾"));
            if (mVipBarItemList != null) {
                inviteDatas.addAll(((GuestAdpter) mAdapter).parseData(mVipBarItemList));
            }
        }
        mAdapter.setDataSource(inviteDatas);
    }

    /**
     * Header rows set only custom text and no uid, which is how the guest adapter's bindView
     * expects to find them.
     */
    private InviteData getCustomText(String str ){
        InviteData data = new InviteData();
        data.setCustom(str);
        return data;
    }

}
