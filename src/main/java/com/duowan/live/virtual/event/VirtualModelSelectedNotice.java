/*
 * No fields; instances differ only by type, not by content.
 */
package com.duowan.live.virtual.event;

/**
 * 3D模型被选择了
 */

public class VirtualModelSelectedNotice {

    public VirtualModelSelectedNotice() {
    }
}
