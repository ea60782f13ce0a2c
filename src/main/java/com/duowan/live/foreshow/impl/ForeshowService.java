/*
 * Opens the foreshow screen either as the native ForeshowActivity or as a React page, chosen by
 * ForceShowProperties. The service registers itself with SignalCenter in onCreate and unregisters
 * in onStop.
 */
package com.duowan.live.foreshow.impl;

import android.content.Context;
import android.content.Intent;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.live.foreshow.ForeshowActivity;
import com.duowan.live.foreshow.api.ForceShowProperties;
import com.duowan.live.foreshow.api.IForeshowService;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.ServiceManager;

public class ForeshowService extends BaseService implements IForeshowService {
    private boolean isFirstStart = true;
    private long startTime = 0;
    private long lastAppMemory = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        SignalCenter.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SignalCenter.unregister(this);
    }

    @Override
    public void openForeshowActivity(Context context) {
        // Order matters: the debug override is checked first, then the RN flag, and the native
        // activity is the fallback. Example: when not debuggable and enableForeshowRN is true, the
        // React page opens; when that flag is false, ForeshowActivity opens.
        if (ArkValue.debuggable() && ForceShowProperties.enableAndroidForeshow){
            Intent intent = new Intent(context, ForeshowActivity.class);
            context.startActivity(intent);
        }else if (ForceShowProperties.enableForeshowRN.get()){
            IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
            // If no IReactService is registered, nothing opens and the native fallback is not
            // tried.
            if (reactService != null) {
                reactService.openReactActivity(context,
                        ForceShowProperties.liveAdvanceNoticeRnUrl.get());
            }
        }else {
            Intent intent = new Intent(context, ForeshowActivity.class);
            context.startActivity(intent);
        }
    }

}
