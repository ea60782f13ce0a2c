/*
 * Carries one leaf task's name and whether it is turning on; stopLive is always false, and
 * isRestart stays false unless the three-argument constructor or a later assignment sets it.
 */
package com.dallevex.live.leaf.api;

/**
 * leaf任务开启关闭事件
 */
public class LeafTaskEvent
{
    public final String leafTaskName;
    public final boolean isOn;
    public final boolean stopLive = false;

    public boolean isRestart = false;

    public LeafTaskEvent(String taskName, boolean on) {
        leafTaskName = taskName;
        isOn = on;
    }

    public LeafTaskEvent(String taskName, boolean on, boolean isRestart)
    {
        this.leafTaskName = taskName;
        this.isOn = on;
        this.isRestart=isRestart;
    }
}
