/*
 * Runnable that raises its thread's priority, then under the player's init lock checks the license
 * if needed and initializes the environment only when a license is held.
 */
package com.dallevex.svkit.gl;

import com.dallevex.svkit.edit.PlayerContext;

public class PlayerInitTask implements Runnable {
    public final PlayerContext context;

    public PlayerInitTask(PlayerContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Negative Android thread priorities are higher than the default of 0.
        android.os.Process.setThreadPriority(-8);
        synchronized (context.mInitLock) {
            if (!context.hasLicense) {
                context.checkLicense();
            }
            // 权限校验通过
            if (context.hasLicense) {
                context.initEnvironment();
            }
        }
    }
}
