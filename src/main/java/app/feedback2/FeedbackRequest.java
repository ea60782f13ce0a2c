package app.feedback2;

import com.dallevex.mtp.feedback.utils.FeedbackUtils;
import com.dallevex.mtp.http.HttpFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * A call to the feedback server of one feedback instance (key): its address is the instance's
 * feedback app address plus the cgi, and every call carries the app id, the user, the device type
 * and the app version beside its own parameters.
 */
public abstract class FeedbackRequest<Rsp> extends HttpFunction<Rsp> {

    public final String key;
    public final Map<String, String> params = new HashMap<>();

    public FeedbackRequest(String key) {
        this.key = key;
    }

    public String getServerUrl() {
        return FeedbackUtils.getLogAppUrl(key);
    }

    @Override
    public String getUrl() {
        return getServerUrl() + getCgi();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> all = new HashMap<>();
        all.put("appId", FeedbackUtils.getAppId(key));
        all.put("uid", FeedbackUtils.getUidString(key));
        all.put("deviceType", FeedbackUtils.getDeviceType(key));
        all.put("version", FeedbackUtils.getAppVersionCode2(key));
        all.putAll(params);
        return all;
    }
}
