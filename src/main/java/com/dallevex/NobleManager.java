/*
 * Routes three kinds of room notices into one animation queue and keeps two effect containers in
 * step with the host's lifecycle. onCreate registers this instance with ArkUtils, and onDestroy
 * unregisters it before cleaning the queue manager. Each notice handler wraps its payload in a
 * VipStream bound to the same layout and context, and VipTimeManager then holds and plays those
 * streams in turn. The containers are fetched from the builder at each resume and pause instead of
 * being kept in fields, so either one may be missing at any call.
 */
package com.dallevex;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dallevex.api.INobel;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.kiwi.webp.time.VipStream;
import com.duowan.kiwi.webp.time.VipTimeManager;
import com.duowan.live.live.living.noble.NewNobleEffect3Container;
import com.duowan.live.live.living.noble.NewNobleEffectContainer;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import ui.NobleEffectBuilder;

/**
 * The room's noble part: noble, guardian and VIP-enter notices go as VIP streams into one queue
 * on the VIP layout (as in BaseLivingFragment), and the room's resume and pause go on to the two
 * noble effect containers.
 */
public class NobleManager extends LifecycleHandlerManager implements INobel {

    private static final String TAG = "NobleManager";

    private final RelativeLayout mVipTimeAnimator;
    private final Context mContext;
    private final NobleEffectBuilder mBuilder;
    private final VipTimeManager mVipTimeManager;

    public NobleManager(RelativeLayout vipTimeAnimator, Context context, NobleEffectBuilder builder) {
        mVipTimeAnimator = vipTimeAnimator;
        mContext = context;
        mBuilder = builder;
        // The queue manager gets an Activity only when the context is one; with any other Context
        // it receives null.
        mVipTimeManager = new VipTimeManager(vipTimeAnimator, context,
                context instanceof Activity ? (Activity) context : null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Pairs with the unregister in onDestroy; the @IASlot handlers below are the methods this
        // registration exposes.
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The builder may return null for either container, so each one is checked on its own; a
        // missing one does not stop the other from resuming.
        NewNobleEffect3Container nobleEffect = mBuilder.getNobleEffectContainer();
        if (nobleEffect != null) {
            nobleEffect.onResume();
        }
        NewNobleEffectContainer newNobleEffect = mBuilder.getNewNobleEffectContainer();
        if (newNobleEffect != null) {
            newNobleEffect.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause mirrors resume: the same two containers, each checked for null separately.
        NewNobleEffect3Container nobleEffect = mBuilder.getNobleEffectContainer();
        if (nobleEffect != null) {
            nobleEffect.onPause();
        }
        NewNobleEffectContainer newNobleEffect = mBuilder.getNewNobleEffectContainer();
        if (newNobleEffect != null) {
            newNobleEffect.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
        // The queue is cleaned only after unregistering, so no handler on this instance should add
        // to it afterwards.
        mVipTimeManager.clean();
    }

    @IASlot(executorID = 1)
    public void onNewNobleNotice(YYServiceCallback.NewNobleNotice notice) {
        // A notice is dropped when it, its payload or the layout is null; the layout check matters
        // because every VipStream is built against that layout.
        if (notice != null && notice.nobleNotice != null && mVipTimeAnimator != null) {
            mVipTimeManager.addAnimationItem(new VipStream(notice.nobleNotice, mContext, mVipTimeAnimator));
        }
    }

    @IASlot(executorID = 1)
    public void onNewGuardianNotice(YYServiceCallback.NewGuardianNotice notice) {
        if (notice != null && notice.info != null && mVipTimeAnimator != null) {
            mVipTimeManager.addAnimationItem(new VipStream(notice.info, mContext, mVipTimeAnimator));
        }
    }

    @IASlot(executorID = 1)
    public void onVipEnterNotice(YYServiceCallback.VipEnterNotice notice) {
        if (notice != null && notice.vipEnterBanner != null && mVipTimeAnimator != null) {
            mVipTimeManager.addAnimationItem(new VipStream(notice.vipEnterBanner, mContext, mVipTimeAnimator));
        }
    }

    @Override
    public void setNobelVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the layout also gives up its space; items already queued
        // are left as they are.
        if (mVipTimeAnimator != null) {
            mVipTimeAnimator.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setNobelState(boolean isSelfNoble, int imageType, int currentRank) {
        L.info(TAG, "setNobelState isSelfNoble=" + isSelfNoble + " imageType=" + imageType + " rank=" + currentRank);
    }
}
