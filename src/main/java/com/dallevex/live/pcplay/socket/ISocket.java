/*
 * Empty interface tagged with NSApi for WupProtocol; it declares no calls.
 */
package com.dallevex.live.pcplay.socket;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface ISocket {

}
