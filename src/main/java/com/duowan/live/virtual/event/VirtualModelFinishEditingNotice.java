/*
 * Empty marker type with only a no-argument constructor and no state.
 */
package com.duowan.live.virtual.event;

/**
 * 编辑3D模型完成，空白处，按返回键
 */

public class VirtualModelFinishEditingNotice {

    public VirtualModelFinishEditingNotice() {
    }
}
