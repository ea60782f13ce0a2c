package event;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;

/**
 * Asks the upgrade module to download the update that the dialog shows. finished is true when the
 * user may leave the dialog (not a forced upgrade).
 */
public class UpgradeEvent {
    public final GetMobileUpdateInfoRsp upgradeInfo;
    public final boolean finished;

    public UpgradeEvent(GetMobileUpdateInfoRsp upgradeInfo, boolean finished) {
        this.upgradeInfo = upgradeInfo;
        this.finished = finished;
    }
}
