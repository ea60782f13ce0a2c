/*
 * Registers PK managers on a live room component. installNewPkManager asks ServiceManager for
 * INewPkService and stores the manager that service builds under INewPkManager, but only when the
 * service exists. installVoiceChatPkManager first checks that the two given views have the
 * concrete types VoiceChatPkOption needs. It then bundles them with the recycler view into an
 * option and stores a VoiceChatPKLivingManager under IVoiceChatPK. The installer holds no state,
 * so a new instance can be used for each call.
 */
package com.dallevex.voicechat.living;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.util.L;
import com.dallevex.live.api.INewPkListener;
import com.dallevex.live.api.INewPkManager;
import com.dallevex.live.api.INewPkService;
import com.dallevex.live.common.ui.FrameAnimationImageView;
import com.dallevex.live.service.ServiceManager;
import com.duowan.live.live.living.voicechat.pk.VoiceChatPkInfoContainer;
import com.dallevex.pk.api.IVoiceChatPK;
import com.dallevex.pk.api.VoiceChatPKLivingManager;
import com.dallevex.pk.api.VoiceChatPkOption;

import app.base.LiveRoomComponent;

public class PkComponentInstaller implements IVoiceChatLiveOptionSetter {

    public void installNewPkManager(LiveRoomComponent component, FragmentActivity fragmentActivity
            , INewPkListener newPkListener) {
        INewPkService newPkService = ServiceManager.getInstance().getService(INewPkService.class);
        // With no INewPkService the component gets no INewPkManager entry at all, so later getApi
        // lookups for it return null.
        if   (newPkService != null) {
            component.putApi(INewPkManager.class, newPkService.getINewPkManager(fragmentActivity, newPkListener));
        }
    }

    public void installVoiceChatPkManager(LiveRoomComponent component,
                                          FragmentActivity activity,
                                          View pkAnimImgView,
                                          View pkInfoContainerView,
                                          RecyclerView mRecyclerView,
                                          IVoiceChatPK.PKStatusListener pkStatusListener) {
        // If either view has the wrong type, nothing is registered and the call falls through to
        // L.error, so callers of getApi(IVoiceChatPK.class) must check for null.
        if (pkAnimImgView instanceof FrameAnimationImageView
                && pkInfoContainerView instanceof VoiceChatPkInfoContainer) {
            VoiceChatPkOption option = new VoiceChatPkOption();
            option.setPkAnimImg((FrameAnimationImageView) pkAnimImgView)
                    .setPkInfoContainer((VoiceChatPkInfoContainer) pkInfoContainerView)
                    .setRecyclerView(mRecyclerView);
            // The status listener is set on the manager before it is stored, so it is already in
            // place once other code can fetch the API.
            component.putApi(IVoiceChatPK.class,
                    new VoiceChatPKLivingManager(option, activity).setPkStatusListener(pkStatusListener));
        } else {
            L.error("setVoiceChatPkManager view error");
        }
    }
}
