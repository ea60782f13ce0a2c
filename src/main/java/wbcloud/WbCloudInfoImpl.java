package wbcloud;

import com.dallevex.live.audiencesdk.common.verify.api.IWbCloudInfoProvider;
import com.duowan.networkmars.wup.WupHelper;

/**
 * The face verification's view of this client: its wup client type. The app holds no licence of
 * the verification service, so the licence is empty.
 */
public class WbCloudInfoImpl implements IWbCloudInfoProvider {

    @Override
    public String getClientType() {
        return WupHelper.getClientType();
    }

    @Override
    public String getWBLicence() {
        return "";
    }
}
