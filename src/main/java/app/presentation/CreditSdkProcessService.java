package app.presentation;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hosts the ":credit_sdk" process: ProcessUtils starts it through ProcessComponentRegistry so that the
 * process comes up. It binds nothing.
 */
public class CreditSdkProcessService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
