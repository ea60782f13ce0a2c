package com.duowan.live.one.module.live.link;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.NetworkUtil;
import com.duowan.live.one.R;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.util.ToastUtil;

public class LinkAction {
	
	protected static final String TAG = LiveConstants.TAG;

	/**
	 * Request positions are one-based: index 0 becomes 1. Position 0 is kept for requests that
	 * target no single seat, as lockAllSeat sends.
	 */
	protected int index2SIndex(int index) {
		return index + 1;
	}

	/** @return true if the network is available, else return false and show toast */
	protected boolean checkNetwork() {
		boolean isNetAvailable = NetworkUtil.isNetworkAvailable(BaseApp.gContext);
		if (!isNetAvailable) {
			ToastUtil.showToast(R.string.live_no_network);
		}
		return isNetAvailable;
	}
	
}
