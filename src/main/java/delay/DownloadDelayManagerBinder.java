package delay;

import com.dallevex.downloadmanager.NewDownloadInfo;
import com.dallevex.downloadmanager.aidl.IDownloadDelayManagerAIDL;
import com.dallevex.downloadmanager.delay.IDownloadDelayManager;

/**
 * Binder that lets the download service ask the app's IDownloadDelayManager for a delay; no
 * manager means no delay.
 */
public class DownloadDelayManagerBinder extends IDownloadDelayManagerAIDL.DelayManagerStub {

    private volatile IDownloadDelayManager delayManager;

    public void setDelayManager(IDownloadDelayManager delayManager) {
        this.delayManager = delayManager;
    }

    @Override
    public long getDelay(NewDownloadInfo info) {
        IDownloadDelayManager manager = delayManager;
        return manager == null ? 0L : manager.getDelay(info);
    }
}
