/*
 * Runnable queued by stopMnaQos. It builds a delete request from the link's stored session id,
 * sends it through the NS service, and lets StopQosCallbackImpl handle the reply.
 */
package app.net.service;

import com.duowan.HUYA.QosDeleteReq;
import com.duowan.HUYA.api.LiveLaunchServant;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.hyns.LinkType;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSSettings;
import com.dallevex.mtp.hyns.api.NSMnaApi;

public class StopQosTask implements Runnable {
    private static final String TAG = "NSMNAQos";

    public final QosManager manager;
    public final NSMnaApi.StopQosCallback callback;
    public final LinkType linkType;

    public StopQosTask(QosManager manager, LinkType linkType, NSMnaApi.StopQosCallback callback) {
        this.manager = manager;
        this.linkType = linkType;
        this.callback = callback;
    }

    @Override
    public void run() {
        QosDeleteReq qosDeleteReq = new QosDeleteReq();
        // Expects a session for linkType, which stopMnaQos checks before queueing this task.
        qosDeleteReq.setSSessionId(manager.sessionMap.get(linkType).sessionId);
        StringBuilder reqText = new StringBuilder();
        qosDeleteReq.display(reqText, 0);
        MTPApi.LOGGER.info(TAG, "will stop qos, req: %S", reqText.toString());

        NS.getService(LiveLaunchServant.class)
                .deleteQos(qosDeleteReq)
                .enqueue(new StopQosCallbackImpl(this),
                        new NSSettings.Builder().setLinkType(3).build()
                );
    }
}
