/*
 * Coordinates the live-room share flow: showLivingShare asks the share service for the share URL
 * and opens the share dialog only after that request reports success. Between onCreate and
 * onDestroy the manager is registered for events; it adds counts from ShareCountEvent and treats a
 * dismissed share fragment as a close. Callbacks are held weakly, so each use reads the reference
 * and skips the call when it has been cleared.
 */
package com.dallevex.live.share;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.dallevex.live.share.R;
import com.dallevex.api.IShareInfoCallback;
import com.dallevex.api.IShareService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.share.api.IShareCallback;
import com.dallevex.live.share.api.IShareInterface;
import com.dallevex.live.share.event.ShareEvent;

import java.lang.ref.WeakReference;

import liveshare.LiveSharePrefs;

public class ShareManager extends LifecycleHandlerManager implements IShareInterface {
    /**
     * Weak references keep this manager from holding the UI callbacks alive; get() returns null
     * once they have been collected.
     */
    public WeakReference<Callback> callback;
    public WeakReference<IShareCallback> shareCallback;

    public ShareManager(Callback callback) {
        this(callback, null);
    }

    public ShareManager(Callback callback, IShareCallback shareCallback) {
        this.callback = new WeakReference<>(callback);
        this.shareCallback = new WeakReference<>(shareCallback);
    }

    public void showLivingShareDialog(Context context, FragmentManager fragmentManager) {
        IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
        // A null context returns without opening the dialog.
        if (context == null) {
            return;
        }
        shareService.showLivingShareDialog(context, fragmentManager);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration must happen before any event can arrive; onDestroy undoes it, so the slots
        // stop receiving events once the lifecycle ends.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onLiveSharedNotify(ShareEvent.ShareCountEvent shareCountEvent) {
        // The count is added before the callback runs, so getShareCount already includes it when
        // notifyAddShareCount is called.
        addShare(shareCountEvent.count);
        if (this.shareCallback.get() != null) {
            this.shareCallback.get().notifyAddShareCount(shareCountEvent);
        }
    }

    @Override
    public void onLivingShareClose() {
        Callback callback = this.callback.get();
        if (callback != null) {
            callback.startTimeoutAnimation();
        }
        // Clears the first-share flag for the logged-in user the first time a share closes; later
        // closes find it already false and write nothing.
        if (LiveSharePrefs.isFirstLivingShare(LoginApi.getUid())) {
            LiveSharePrefs.setFirstLivingShare(LoginApi.getUid(), false);
        }
    }

    @IASlot(executorID = 1)
    public void onLivingShareFragmentDismissed(ShareEvent.ShareFragmentDismissedEvent shareFragmentDismissedEvent) {
        if (shareFragmentDismissedEvent == null) {
            return;
        }
        onLivingShareClose();
    }

    @Override
    public void setCallback(IShareCallback shareCallback) {
        this.shareCallback = new WeakReference<>(shareCallback);
    }

    @Override
    public void showLivingShare(FragmentManager fragmentManager, Context context) {
        IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
        // If the service is unavailable nothing happens, and if the URL request never reports
        // success the dialog never opens.
        if (shareService != null) {
            shareService.getShareUrl(new IShareInfoCallback() {
                @Override
                public void onSuccess() {
                    ShareManager.this.showLivingShareDialog(context, fragmentManager);
                }
            });
        }
    }

    @Override
    public void showLivingShareTips() {
        if (this.callback.get() != null) {
            this.callback.get().showMoreBtnTips(ArkValue.gContext.getString(R.string.hyzs_living_share_tips), 3000);
        }
    }

    @Override
    public void showShare(FragmentManager fragmentManager, Activity activity) {
        showLivingShare(fragmentManager, activity);
    }

    public int shareCount = 0;

    @Override
    public void addShare(int count) {
        // Counts accumulate across events; a negative count lowers the total, and the int wraps on
        // overflow, so 2147483647 plus 1 gives -2147483648.
        this.shareCount += count;
    }

    @Override
    public int getShareCount() {
        return this.shareCount;
    }
}
