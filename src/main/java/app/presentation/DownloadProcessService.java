package app.presentation;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hosts the ":download" process: ProcessUtils starts it through ProcessComponentRegistry so that the
 * process comes up. It binds nothing.
 */
public class DownloadProcessService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
