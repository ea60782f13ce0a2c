package com.dallevex.live.link.api;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.util.L;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.link.multilink.module.SytaToManager;

/**
 * The anchor link of a camera live room, as the room registers it under ILink: it follows the
 * live state and hands the link work to its SytaToManager.
 */
public class LinkManager implements ILink {

    private static final String TAG = "LinkManager";

    private final SytaToManager mSytaToManager;

    /**
     * The container, the two callbacks and the interaction belong to the room's link panels, which
     * this manager does not open yet; the activity carries the manager's dialogs.
     */
    public LinkManager(FragmentActivity activity, LinearLayout container, ILink.callback callback, ILinkCallback linkCallback, IInteract interact) {
        mSytaToManager = new SytaToManager(activity);
    }

    public SytaToManager getSytaToManager() {
        return mSytaToManager;
    }

    @Override
    public void setLiveStatus(boolean isLiving) {
        L.info(TAG, "setLiveStatus " + isLiving);
        if (isLiving) {
            mSytaToManager.onLiveStart();
        } else {
            mSytaToManager.onLiveStop();
        }
    }

    /**
     * The room's ext list is loaded after a successful start: the live start is finished for the
     * link too.
     */
    @Override
    public void createSollaVoInfo() {
        mSytaToManager.onLiveStartFinish();
    }

    @Override
    public void onCloseLink() {
        mSytaToManager.onStopLinkClick();
    }

    @Override
    public void onClarityChange() {
        mSytaToManager.holdConversation();
    }

    /**
     * The link panels are not part of this manager yet; the click is only logged.
     */
    @Override
    public void onLinkComponentClick(String linkType) {
        L.info(TAG, "onLinkComponentClick " + linkType);
    }

    @Override
    public boolean isAnchorLinkStarted() {
        return mSytaToManager.isLinking();
    }
}
