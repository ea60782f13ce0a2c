/*
 * Android service that, when created, gives LocalPresentationManager its context and registers
 * that manager's bridge with ServiceMessenger under the HPresentationBridge name and the current
 * process name. On each start carrying the isRestart extra, it passes the current process name to
 * the restart helper obtained from ServiceManagerClient. It returns START_STICKY, so the system
 * recreates it after it is killed.
 */
package app.presentation;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dallevex.sm.bridge.HPresentationBridge;
import com.dallevex.sm.bridge.PresentationRestartHelper;
import com.dallevex.sm.messenger.ServiceMessenger;

import app.presentation2.LocalPresentationManager;
import app.log.LogManager;
import app.hsm.ProcessUtils;
import servicemanager.ServiceManagerClient;

/**
 * Registers the presentation bridge for the current process when created and,
 * when started with the restart flag, reports the process to the restart helper.
 */
public class PresentationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; other code reaches the bridge through the messenger
        // registration done in onCreate.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogManager.getInstance().getLogger().info("HPService", "onStartCommand:" + ProcessUtils.getCurrentProcessName(this));
        // The context is set before createBridge is called for the registration below.
        LocalPresentationManager.getInstance().setContext(this);

        ServiceMessenger.getInstance(this).registerHpService(
                HPresentationBridge.class.getCanonicalName(),
                LocalPresentationManager.getInstance().createBridge(),
                ProcessUtils.getCurrentProcessName(this));
    }

    //可根据需要是否是粘性服务
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogManager.getInstance().getLogger().info("HPService", "onStartCommand" + getClass().getCanonicalName());
        // A sticky restart by the system delivers a null intent, which this check treats like a
        // normal start.
        if (intent != null && intent.getBooleanExtra("isRestart", false)) {
            //如果是需要重启
            LogManager.getInstance().getLogger().info("HPService", "onRestart");
            PresentationRestartHelper helper = ServiceManagerClient.getInstance(this).getService(PresentationRestartHelper.class);
            if (helper != null) {
                try {
                    helper.restart(ProcessUtils.getCurrentProcessName(PresentationService.this));
                } catch (Exception e) {
                    LogManager.getInstance().getLogger().info("HPService", "RemoteException:" + (e.getMessage() != null ? e
                            .getMessage() : "registerMessenger error"));
                    e.printStackTrace();
                }
            } else {
                LogManager.getInstance().getLogger().info("HPService", "helper is null");
            }
        }

        return START_STICKY;
    }
}
