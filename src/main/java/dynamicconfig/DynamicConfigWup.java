package dynamicconfig;

import com.dallevex.mtp.dynamicconfig.protocol.GetConfigReq;
import com.dallevex.mtp.dynamicconfig.protocol.GetConfigRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

import call.WupCall;

/**
 * The dynamic config server's wup call: the parameters and identity go out, the parameter and
 * experiment maps and their md5 come back.
 */
@NSApi(WupProtocol.class)
public interface DynamicConfigWup {

    @WupFunc(servant = "mtpconfig", value = "getConfig")
    WupCall<GetConfigRsp> getConfig(GetConfigReq req);
}
