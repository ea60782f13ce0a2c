package app.feedback2;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.feedback.api.IFeedbackManager;
import com.dallevex.mtp.feedback.protocol.rsp.CollectLogPushMsg;
import com.dallevex.mtp.feedback.protocol.rsp.HuYaUdbNotify;
import com.dallevex.mtp.feedback.utils.FeedbackUtils;

import feedback.impl.FeedbackManagerImpl;

/**
 * Asks the feedback server whether it wants this device's logs. It answers with the same message
 * that it pushes for a log collection (CollectLogPushMsg), or with one without details when it
 * wants none; a wanted collection is handled as that push.
 */
public class IsNeedUploadLogRequest extends FeedbackRequest<String> {

    public IsNeedUploadLogRequest(String key) {
        super(key);
        params.put("gid", FeedbackUtils.getDeviceId2(key));
    }

    @Override
    public String getCgi() {
        return "/isNeedUploadLog";
    }

    @Override
    public Class<String> getResponseType() {
        return String.class;
    }

    @Override
    public void onResponse(String rsp, boolean fromCache) {
        CollectLogPushMsg msg = FeedbackUtils.parseJson(rsp, CollectLogPushMsg.class);
        if (msg == null || msg.getDetails() == null) {
            MTPApi.LOGGER.info("FeedbackManager", "isNeedUploadLog: no log wanted");
            return;
        }
        IFeedbackManager manager = FeedbackManagerImpl.getInstance(key);
        if (manager instanceof FeedbackManagerImpl) {
            ((FeedbackManagerImpl) manager).handleUdbNotify(new HuYaUdbNotify(0, rsp));
        }
    }
}
