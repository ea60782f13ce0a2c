/*
 * Carries no data; receiving an instance is itself the signal.
 */
package com.duowan.live.virtual.event;

/**
 * model 数据已经下载好,批次内所有项都已经下载好
 */

public class VirtualModelFetchedNotice {

    public VirtualModelFetchedNotice() {
    }
}
