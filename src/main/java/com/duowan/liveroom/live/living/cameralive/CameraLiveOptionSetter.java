/*
 * Registers link and PK managers as APIs on a LiveRoomComponent so other parts of the live room
 * can look them up by interface.
 */
package com.duowan.liveroom.live.living.cameralive;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.util.L;
import com.dallevex.live.api.INewPkListener;
import com.dallevex.live.api.INewPkManager;
import com.dallevex.live.api.INewPkService;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.link.api.ILink;
import com.dallevex.live.link.api.ILinkCallback;
import com.dallevex.live.link.api.LinkManager;
import com.dallevex.live.service.ServiceManager;

import app.base.LiveRoomComponent;

public class CameraLiveOptionSetter implements BaseCameraLiveOptionSetter {
    public CameraLiveOptionSetter() {

    }

    @Override
    public void setupLinkManager(LiveRoomComponent componentParent, FragmentActivity fragmentManager, LinearLayout container, ILink.callback callback, ILinkCallback linkCallback, IInteract mIInteract) {
        // A new LinkManager is built on each call and stored under ILink.class.
        LinkManager mLinkManager = new LinkManager(fragmentManager, container, callback, linkCallback, mIInteract);
        componentParent.putApi(ILink.class, mLinkManager);
    }

    @Override
    public void setupIxleVikManager(LiveRoomComponent componentParent, FragmentActivity fragmentManager, INewPkListener mPkListener) {
        L.info("CameraLiveOptionSetter", "setIxleVikManager");
        INewPkService pkService = ServiceManager.getInstance().getService(INewPkService.class);
        // When no INewPkService is registered, no INewPkManager is put, so lookups of it must
        // expect absence.
        if(pkService != null ) componentParent.putApi(INewPkManager.class, pkService.getINewPkManager(fragmentManager , mPkListener));
    }
}
