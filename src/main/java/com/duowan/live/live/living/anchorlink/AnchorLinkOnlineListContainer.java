package com.duowan.live.live.living.anchorlink;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.live.one.module.live.LiveCallback;

import java.util.ArrayList;

/**
 * Online page of this package's anchor link dialog: the linklist page, which hands each online
 * list it takes on to this dialog's recent page.
 */
public class AnchorLinkOnlineListContainer extends com.duowan.live.live.living.anchorlink.linklist.AnchorLinkOnlineListContainer {

    private final AnchorLinkListFragment mAnchorLinkListFragment;

    public AnchorLinkOnlineListContainer(AnchorLinkListFragment fragment) {
        super(fragment.getActivity());
        mAnchorLinkListFragment = fragment;
    }

    @Override
    public void onGetDynamicListByName(LiveCallback.GetDynamicListByName notify) {
        ArrayList<GameLiveInfo> old = getGameLiveInfo();
        super.onGetDynamicListByName(notify);
        updateRecentList(old);
    }

    @Override
    public void onGetAnchorPkList(LiveCallback.GetAnchorPkList notify) {
        ArrayList<GameLiveInfo> old = getGameLiveInfo();
        super.onGetAnchorPkList(notify);
        updateRecentList(old);
    }

    /** Only a list the page took (a new one) goes on, as the linklist dialog gets it. */
    private void updateRecentList(ArrayList<GameLiveInfo> old) {
        if (getGameLiveInfo() != old) {
            mAnchorLinkListFragment.updateRecentList(getGameLiveInfo());
        }
    }
}
