/*
 * Gives each of its six ILoginSessionEventListener callbacks an empty body. It can be passed
 * wherever such a listener is required, or subclassed to override only the events that matter.
 */
package sdk.listener;

import com.dallevex.sdk.newapi.ILoginSessionEventListener;

import java.util.Map;

public class EmptyLoginSessionListener implements ILoginSessionEventListener {
    @Override
    public void onAppIdChanged(int newAppId, int oldAppId) {

    }

    @Override
    public void onLoginVerify(int loginErrorCode) {

    }

    @Override
    public void onHYStreamServerTimeSync(long serverTime, long loginTime) {

    }

    @Override
    public void onNoAvailableVPInfo(int errorCode, long freeVPTime, long szVPStreamShadowing, int origin) {

    }

    @Override
    public void onMediaSdkReady(long lMediaSdkHandle, long lYYUid, int iAppId) {

    }

    /**
     * The configs map is ignored, so configs delivered only to this listener are not used
     * anywhere.
     */
    @Override
    public void onDynamicConfigs(Map<String, String> configs) {

    }
}
