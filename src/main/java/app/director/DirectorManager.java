/*
 * Shows director-notice pushes as messages in one activity. Tied to a lifecycle, the manager
 * registers as a push watcher for one message id on create and unregisters on destroy. Matching
 * pushes pass their bytes to showDirectorNotice, which decodes a PushDirectorNotice on the main
 * handler and shows either an alert dialog or a top snack bar.
 */
package app.director;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.duowan.HUYA.PushDirectorNotice;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.ui.TopSnackBar;

import java.lang.ref.WeakReference;

import util.SafeLists;

public class DirectorManager extends LifecycleHandlerManager implements IPushWatcher {

    /**
     * Held weakly so the manager does not keep a finished activity alive; once the activity is
     * collected, get() returns null.
     */
    public WeakReference<Activity> mActivityRef;

    public DirectorManager(LifecycleOwner lifecycle, Activity activity) {
        super(lifecycle);
        mActivityRef = new WeakReference<>(activity);
    }

    public final void showDirectorNotice(byte[] data){
        if (mActivityRef.get() == null){
            return;
        }

        try {
            // Decoding and display are posted to the main handler, because Android views must be
            // shown on the main thread.
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PushDirectorNotice notice = new PushDirectorNotice();
                    notice.readFrom(new JceInputStream(data));

                    L.info("DirectorManager",notice.toString());

                    // Type 2 builds a dialog from tPopup's title and content, type 1 shows
                    // tToast's content in a snack bar, and any other type is only logged.
                    if(notice.iType == 2){
                        // A popup with no buttons is dropped; otherwise only the first button's
                        // name is used, as the positive button label.
                        if (notice.tPopup.vButton.size() == 0){
                            return;
                        }
                        String title = SafeLists.get(notice.tPopup.vButton, 0, null).sName;
                        new LiveAlert.Builder(mActivityRef.get())
                                .setMessage(notice.tPopup.sContent)
                                .setTitle(notice.tPopup.sTitle)
                                .setPositiveButton(title)
                                .create().show();
                    }else if(notice.iType == 1){
                        TopSnackBar.makeWithText(mActivityRef.get(), notice.tToast.sContent, 3000).show();
                    }
                }
            });

        }catch (Exception e){
            L.error("DirectorManager", e.getMessage());
        }

    }


    @Override
    public void onCastPush(int i, byte[] bytes) {
        switch (i){
            // director notice push
            case 1130060:
                showDirectorNotice(bytes);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        TransmitService transmitService = TransmitService.getInstance();
        if(transmitService != null){
            // This id must match the one in onCastPush and onDestroy, or pushes go unhandled or
            // the watcher is left registered.
            transmitService.registerWatcher(this, 1130060);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TransmitService transmitService = TransmitService.getInstance();
        if(transmitService != null){
            transmitService.unregisterWatcher(this, 1130060);
        }
    }

}
