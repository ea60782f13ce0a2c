/*
 * Holds the views the PK manager works on, set through chained setters that each return this. Each
 * view is wrapped in a WeakReference, so it can be collected along with its screen, and readers
 * check get() for null.
 */
package com.dallevex.pk.api;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.live.common.ui.FrameAnimationImageView;
import com.duowan.live.live.living.voicechat.pk.VoiceChatPkInfoContainer;

import java.lang.ref.WeakReference;

/**
 * @description: VoiceChatPK  配置
 **/
public class VoiceChatPkOption {

    /**
     * VoiceChatPKLivingManager reads these fields directly from the same package; a field that is
     * never set stays null.
     */
    WeakReference<FrameAnimationImageView> mPkAnimImg;

    WeakReference<VoiceChatPkInfoContainer> mPkInfoContainer;
    /**
     * PK在麦位前需要 recyclerView
     */
    WeakReference<RecyclerView> mRecyclerView;

    public VoiceChatPkOption setPkAnimImg(FrameAnimationImageView pkAnimImg) {
        mPkAnimImg = new WeakReference<>(pkAnimImg);
        return this;
    }

    public VoiceChatPkOption setPkInfoContainer(VoiceChatPkInfoContainer pkInfoContainer) {
        mPkInfoContainer = new WeakReference<>(pkInfoContainer);
        return this;
    }

    public VoiceChatPkOption setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = new WeakReference<>(recyclerView);
        return this;
    }
}
