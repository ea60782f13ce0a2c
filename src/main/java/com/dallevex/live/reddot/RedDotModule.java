/*
 * Reacts to a successful login by preparing the red dot store for the user who just logged in.
 */
package com.dallevex.live.reddot;

import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.ciku.reddot.RedDotManager;
import com.dallevex.component.login.api.LoginEvent;

public class RedDotModule extends ArkModule {

    private static final String TAG = "RedDotModule";

    /**
     * Runs on the executor with ID 1 when a LoginSuccess event arrives and passes the event's uid
     * to initDatabase.
     */
    @IASlot(executorID = 1)
    public void onLogSuccess(LoginEvent.LoginSuccess event) {
        L.info(TAG, "onLogSuccess: ");
        RedDotManager.getShared().initDatabase(event.uid);
    }
}
