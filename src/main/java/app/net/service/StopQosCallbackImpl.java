/*
 * Handles the server reply to a QoS delete sent by StopQosTask, reaching the QosManager, link type
 * and caller callback through that task. Only a reply with iRet 0 removes the session and marks
 * the link STOPPED. Every outcome except cancellation is reported through invokeStopCallback.
 */
package app.net.service;

import com.duowan.HUYA.QosDeleteRsp;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSErrorUtils;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.hyns.api.NSMnaApi;

public class StopQosCallbackImpl implements NSCallback<QosDeleteRsp> {
    private static final String TAG = "NSMNAQos";

    public final StopQosTask stopTask;

    public StopQosCallbackImpl(StopQosTask stopTask) {
        this.stopTask = stopTask;
    }

    @Override
    public void onResponse(NSResponse<QosDeleteRsp> response) {
        final QosDeleteRsp rsp = response.getData();
        StringBuilder stringbuilder = new StringBuilder();
        rsp.display(stringbuilder, 0);
        // A nonzero iRet reports QOS_SIGNAL_SERVER_RETURN_ERR and leaves sessionMap and statusMap
        // unchanged, so the session stays recorded.
        if (rsp.getIRet() != 0) {
            stopTask.manager.invokeStopCallback(stopTask.callback, false, NSMnaApi.NSQosErrCode.QOS_SIGNAL_SERVER_RETURN_ERR, "iRet !=0, is: " + stringbuilder.toString());
            return;
        }
        MTPApi.LOGGER.info(TAG, "stop qos suc, rsp:%s", stringbuilder.toString());
        stopTask.manager.sessionMap.remove(stopTask.linkType);
        stopTask.manager.statusMap.put(stopTask.linkType, NSMnaApi.NSMnaQosStatus.STOPPED);
        stopTask.manager.invokeStopCallback(stopTask.callback, true, NSMnaApi.NSQosErrCode.SUCCESS, rsp.getSMsg());
    }

    @Override
    public void onError(NSException e) {
        // Transport failures report the unwrapped code, sub code and message, also without
        // touching sessionMap or statusMap.
        Throwable throwable = NSErrorUtils.unwrap(e);
        int code = NSErrorUtils.getErrorCode(throwable);
        int subCode = NSErrorUtils.getSubCode(throwable);
        String msg = NSErrorUtils.getErrorMessage(throwable);
        stopTask.manager.invokeStopCallback(stopTask.callback, false, NSMnaApi.NSQosErrCode.QOS_NS_ERROR, "ns err: (" + code + "," + subCode + "), " + msg);
    }

    @Override
    public void onCancelled() {

    }

}
