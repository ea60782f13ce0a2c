package app.presentation;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hosts the ":cloudpatch" process: ProcessUtils starts it through ProcessComponentRegistry so that the
 * process comes up. It binds nothing.
 */
public class CloudPatchProcessService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
