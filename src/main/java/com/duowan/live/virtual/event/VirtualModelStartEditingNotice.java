/*
 * Has no state, so any instance is interchangeable with another.
 */
package com.duowan.live.virtual.event;

/**
 * 开始编辑3D模型
 */

public class VirtualModelStartEditingNotice {

    public VirtualModelStartEditingNotice() {
    }
}
