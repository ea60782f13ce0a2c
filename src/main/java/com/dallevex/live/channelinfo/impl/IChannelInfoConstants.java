/*
 * Groups two empty nested constant interfaces, FuncName and ServiceName, which declare no members.
 */
package com.dallevex.live.channelinfo.impl;

public interface IChannelInfoConstants {

    interface FuncName {
    }

    interface ServiceName {
    }
}
