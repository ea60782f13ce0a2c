/*
 * Asks the server which login operators to use. It builds a SelectOperatorReq with the same header
 * layout as LogReporter, adds protocol and device info from SdkConfig and HyDeviceProxy plus every
 * type code from MobileAuthType, and sends it through WupSender to the ws URL as function
 * "selectOperator".
 */
package quicklogin;

import com.dallevex.udb.mobilequicklogin.enums.MobileAuthType;
import com.dallevex.udb.mobilequicklogin.model.DeviceInfo;
import com.dallevex.udb.mobilequicklogin.model.ProtoInfo;
import com.dallevex.udb.mobilequicklogin.model.RequestHeader;
import com.dallevex.udb.mobilequicklogin.model.SelectOperatorReq;
import com.dallevex.udb.mobilequicklogin.model.TerminalType;
import com.hy.HyDeviceProxy;

import udb.login.internal.SdkConfig;

public class OperatorSelector {
    /**
     * The caller's WupCallback must carry the response class to decode into. It gets code 0 with
     * the decoded result, -1 when decoding fails, or -2 when the transport or HTTP status fails.
     */
    public void requestOperators(final WupCallback wupCallback) {
        SelectOperatorReq selectOperatorReq = new SelectOperatorReq();
        RequestHeader requestHeader = new RequestHeader();
        selectOperatorReq.header = requestHeader;
        requestHeader.uri = 0;
        requestHeader.version = "1.0";
        requestHeader.context = "hyudb_" + System.currentTimeMillis();
        selectOperatorReq.header.appId = SdkConfig.getInstance().getSessionId();
        selectOperatorReq.header.sdid = HyDeviceProxy.instance().getSafeDeviceid();
        ProtoInfo protoInfo = new ProtoInfo();
        selectOperatorReq.protoInfo = protoInfo;
        protoInfo.sdkVer = SdkConfig.getInstance().getUserId();
        selectOperatorReq.protoInfo.appVer = SdkConfig.getInstance().getToken();
        DeviceInfo deviceInfo = new DeviceInfo();
        selectOperatorReq.deviceInfo = deviceInfo;
        deviceInfo.deviceId = HyDeviceProxy.instance().getDeviceid();
        selectOperatorReq.deviceInfo.deviceName = SdkConfig.getInstance().getAppKey();
        selectOperatorReq.deviceInfo.systemVer = SdkConfig.getInstance().getBizId();
        selectOperatorReq.deviceInfo.systemInfo = "android";
        selectOperatorReq.deviceInfo.terminalType = TerminalType.TERM_ANDROID.value();
        selectOperatorReq.setOperators(MobileAuthType.getAllTypeCode());
        WupSender.sendRequest(selectOperatorReq, SdkConfig.getInstance().getWsUrl(), "huyaudbwebui", "selectOperator", wupCallback);
    }
}
