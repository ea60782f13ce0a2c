package com.dallevex.svkit.gl;

/**
 * Stand-in for the video-edit engine's render task queue (SvKit's GL layer, no registry serves
 * it): without a render thread on the host, a posted task runs at once on the caller's thread.
 */
public class TaskQueue {
    public void post(Runnable task) {
        if (task != null) {
            task.run();
        }
    }
}
