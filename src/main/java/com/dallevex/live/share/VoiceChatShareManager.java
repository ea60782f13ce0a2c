/*
 * Share manager for voice chat that hands both entry points to IShareService.
 * showLivingShareDialog opens the voice-chat dialog at once with true. showShare first fetches the
 * share URL and opens the dialog with false from the success callback. A missing service makes
 * either call do nothing.
 */
package com.dallevex.live.share;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.dallevex.api.IShareInfoCallback;
import com.dallevex.api.IShareService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.share.api.IShareCallback;
import com.dallevex.live.share.api.IShareInterface;

public class VoiceChatShareManager extends ShareManager {

    public VoiceChatShareManager(IShareInterface.Callback callback, IShareCallback shareCallback) {
        super(callback, shareCallback);
    }

    @Override
    public void showLivingShareDialog(Context context, final FragmentManager manager) {
        IShareService service = ServiceManager.getInstance().getService(IShareService.class);
        if (service != null) {
            service.showVoiceChatShareDialog(manager, true);
        }
    }

    @Override
    public void showShare(final FragmentManager manager, Activity activity) {
        IShareService service = ServiceManager.getInstance().getService(IShareService.class);
        if (service != null) {
            service.getShareUrl(new IShareInfoCallback() {
                @Override
                public void onSuccess() {
                    // Looks the service up again inside the callback rather than reusing the outer
                    // reference, so a service that is gone by then is skipped.
                    IShareService service = ServiceManager.getInstance().getService(IShareService.class);
                    if (service != null) {
                        service.showVoiceChatShareDialog(manager, false);
                    }
                }
            });
        }
    }
}
