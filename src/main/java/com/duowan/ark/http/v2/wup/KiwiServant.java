/*
 * Declares the NS api call that takes a WupFunction, bound to KiwiWupProtocol.
 */
package com.duowan.ark.http.v2.wup;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.NSCall;

@NSApi(KiwiWupProtocol.class)
public interface KiwiServant {

    NSCall request(WupFunction function);
}
