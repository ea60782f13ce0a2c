/*
 * Interface bound to the WUP protocol through NSApi that declares no calls.
 */
package com.dallevex.live.ixteren.wup;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IIxteRenWup {
}
