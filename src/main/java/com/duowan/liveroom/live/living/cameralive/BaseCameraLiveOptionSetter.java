/*
 * Declares how a camera live room sets up its link manager and its multi-PK manager on the
 * LiveRoomComponent.
 */
package com.duowan.liveroom.live.living.cameralive;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.live.api.INewPkListener;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.link.api.ILink;
import com.dallevex.live.link.api.ILinkCallback;

import app.base.LiveRoomComponent;

/**
 * Puts the link and multi-PK managers of a camera live room on its component.
 */
public interface BaseCameraLiveOptionSetter {

    /**
     * Takes the activity, the layout that holds the link views, both link callbacks and the
     * interact API.
     */
    void setupLinkManager(LiveRoomComponent componentParent, FragmentActivity fragmentManager, LinearLayout container, ILink.callback callback, ILinkCallback linkCallback, IInteract mIInteract);

    void setupIxleVikManager(LiveRoomComponent componentParent, FragmentActivity fragmentManager, INewPkListener mPkListener);
}
