package com.dallevex.live.ixrovo.wup;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * Declares no calls; the room transfer request is built in IxroVoWup.
 */
@NSApi(WupProtocol.class)
public interface IIxroVoWupApi {

}
