/*
 * Callbacks the presenter posts to the main thread: page rows, end-of-data flag, failure, shown
 * state.
 */
package com.duowan.live.live.living.giftlist.giftstream;

import java.util.ArrayList;

public interface IGiftStreamView {

    void refreshFail();

    void setData(ArrayList<GiftStreamListAdapter.GiftStreamInfo> dataSource, boolean isRefresh);

    void switchUI(int index);

    void finishLoad(boolean isFinish);
}
