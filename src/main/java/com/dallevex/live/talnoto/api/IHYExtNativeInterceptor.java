package com.dallevex.live.talnoto.api;

import androidx.fragment.app.FragmentManager;

/**
 * Lets extensions step in before a native operation (such as ending the live) goes on
 * (TalnoToNativeInterceptor is registered for it): extensions register for an event by name, the
 * native side asks through commonInterceptOperation, and the extension that took the event ends it
 * with the operation to carry out.
 */
public interface IHYExtNativeInterceptor {

    /**
     * The native operation, run when no extension takes the event or when the extension lets it go
     * on.
     */
    interface OnCallback {
        void onCallback();
    }

    void addEvent(String uuid, String name, int priority, INMCallback callback);

    void removeEvent(String name, String uuid);

    void commonInterceptOperation(FragmentManager fragmentManager, OnCallback onCallback, String eventName);

    void endInterceptOperation(String eventName, String NMExtId, int operate);

    void endLiveOperation(String NMExtId, int operate);

    void onCatchInterceptFlag(int flag, String eventName, String NMExtId);
}
