/*
 * Shows the recent gift senders: attaching to the window requests the prop user list, and the
 * reply either hides the list when empty or fills the reverse-ordered adapter from the map's
 * values.
 */
package com.duowan.live.live.living.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.model.LocalPropInfo;

import java.util.ArrayList;

public class InviteRecentContainer extends InviteContainer {

	public InviteRecentContainer(Context context) {
		super(context);
	}

	@Override
	protected void createLayout() {
		LayoutInflater.from(getContext()).inflate(R.layout.live_invite_recent_list, this, true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ArkUtils.send(new LiveInterface.GetPropUserList());
	}

	@Override
	protected InviteBaseAdapter createAdapter() {
		InviteRecentAdapter adapter = new InviteRecentAdapter(getContext());
		// The adapter is set to reverse order before any data reaches it.
		adapter.setOrderReverse(true);
		return adapter;
	}

	@Override
	protected ListView findListView() {
		return (ListView) findViewById(R.id.recent);
	}

	@Override
	public BasePresenter createPresenter() {
		return null;
	}

	@IASlot(executorID = 1)
	public void onGetPropUserList(LiveCallback.GetPropUserListSuccess propListSuccess) {
		// An empty map hides the list and leaves the adapter's old rows untouched.
		if (propListSuccess.propUserList.size() <= 0) {
			mMainList.setVisibility(GONE);
		} else {
			mMainList.setVisibility(VISIBLE);
			// Copies the map's values into a list in the map's iteration order; the adapter is
			// reattached to the list after the new rows are set.
			ArrayList<LocalPropInfo> localPropInfos = new ArrayList<LocalPropInfo>(propListSuccess.propUserList.values());
            ((InviteRecentAdapter)mAdapter).setCustomDataSource(localPropInfos);
	        mMainList.setAdapter(mAdapter);
		}

	}

	
}
