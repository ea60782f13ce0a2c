/*
 * Coordinates live-stream sharing: it opens the share dialog through the IShareService found in
 * ServiceManager, counts shares from ShareEvent broadcasts, and drives tip and timeout UI through
 * a dialog callback. The activity and both callbacks are held by weak references, so each use
 * checks for null first. The ArkUtils registration in onCreate lets the two IASlot handlers
 * receive events, and onDestroy removes it. fetchShareUrl asks the service for share info and
 * opens the dialog once that info is ready.
 */
package com.dallevex;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.live.living.share.R;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.dallevex.api.IShareCallback;
import com.dallevex.api.IShareInfoCallback;
import com.dallevex.api.IShareInterface;
import com.dallevex.api.IShareService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeUtils;
import com.dallevex.live.service.BaseLiveService2;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.preference.PreferenceUtils;

import java.lang.ref.WeakReference;

public class ShareManager extends BaseLiveService2 implements IShareInterface {
    /**
     * Weak references let the activity and callbacks be collected while this service lives, so
     * each get() may return null.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<IShareInterface.Callback> dialogCallbackRef;
    private WeakReference<IShareCallback> shareCallbackRef;
    /**
     * Running total that starts at zero for each instance and changes only through addShareCount.
     */
    private int shareCount = 0;


    public ShareManager(Activity activity, Callback dialogCallback) {
        activityRef = new WeakReference<>(activity);
        dialogCallbackRef = new WeakReference<>(dialogCallback);
    }

    public void setShareCallback(IShareCallback callback) {
        shareCallbackRef = new WeakReference<>(callback);
    }

    @Override
    public void showShareDialog(FragmentManager fm, Context context) {
        IShareService iShareService = ServiceManager.getInstance().getService(IShareService.class);
        if (iShareService != null) {
            iShareService.showLivingShareDialog(context, fm);
        }
    }

    public void addShareCount(int count) {
        shareCount += count;
    }

    @Override
    public int getShareCount() {
        return shareCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    @Override
    public void fetchShareUrl() {
        IShareService iShareService = ServiceManager.getInstance().getService(IShareService.class);
        if (iShareService != null) {
            iShareService.getShareUrl(new IShareInfoCallback() {
                @Override
                public void onShareInfoReady() {
                    // The activity may be gone when the share info arrives; in that case no dialog
                    // opens.
                    if (activityRef.get() != null) {
                        showShareDialog(activityRef.get().getFragmentManager(), activityRef.get());
                    }
                }
            });
        }
    }

    @IASlot(executorID = 1)
    public void onLiveSharedNotify(ShareEvent event) {
        addShareCount(event.count);
        // shareCallbackRef stays null until setShareCallback is called, so the field and its
        // referent are both checked, while the count is added either way.
        IShareCallback shareCallback = shareCallbackRef != null ? shareCallbackRef.get() : null;
        if (shareCallback != null) {
            shareCallback.onShareEvent(event);
        }
    }

    @Override
    public void showShareTips() {
        if (dialogCallbackRef.get() == null || activityRef.get() == null) {
            return;
        }

        // Tips are skipped when LiveConfig disables them or when ChannelTypeUtils reports the
        // channel type as supported.
        if (LiveConfig.getInstance().isShareTipsDisabled() || ChannelTypeUtils.isSupported(LiveConfig.getInstance().getChannelType())) {
            return;
        }
        dialogCallbackRef.get().showMoreBtnTips(activityRef.get().getString(R.string.living_share_tips), 3000);
    }

    public void resetShareState() {
        IShareInterface.Callback dialogCallback = dialogCallbackRef.get();
        if (dialogCallback != null) {
            dialogCallback.startTimeoutAnimation();
        }

        // Clears the per-uid guide flag so the share guide counts as not shown.
        if (PreferenceUtils.hasShownShareGuide(LoginApi.getUid())) {
            PreferenceUtils.setShownShareGuide(LoginApi.getUid(), false);
        }
    }

    /**
     * Only a non-null dismiss event triggers the reset.
     */
    @IASlot(executorID = 1)
    public void onLivingShareFragmentDismissed(ShareDismissEvent event) {
        if (event != null) {
            resetShareState();
        }
    }
}
