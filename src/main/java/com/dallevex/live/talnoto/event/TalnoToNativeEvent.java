/*
 * Wraps a request from an extension, named by uuid and name, with a priority, a flag and two
 * optional callbacks. invoke forwards the uuid and name to the INMCallback. An action set through
 * setAction marks the event as intercepted and runs through doAction. setTimeOut posts a 5-second
 * check on the main handler that runs and clears any pending action, and removeTimeOut cancels
 * that check. compareTo orders events by ascending priority.
 */
package com.dallevex.live.talnoto.event;

import com.duowan.auk.ArkValue;
import com.dallevex.live.talnoto.api.IHYExtNativeInterceptor;
import com.dallevex.live.talnoto.api.INMCallback;

public class TalnoToNativeEvent implements Comparable<TalnoToNativeEvent> {
    private final String extUuid;
    private final String name;
    private int priority;
    private int flag;
    private INMCallback callback;
    private IHYExtNativeInterceptor.OnCallback nativeCallback;

    public TalnoToNativeEvent(String extUuid, String name, int priority, INMCallback callback, int flag) {
        this.extUuid = extUuid;
        this.name = name;
        this.priority = priority;
        this.callback = callback;
        this.flag = flag;
    }

    public void doAction() {
        if (null != nativeCallback) {
            nativeCallback.onCallback();
        }
    }

    public int getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public String getUuid() {
        return extUuid;
    }

    public boolean invoke() {
        // Returns false when there is no callback, including after removeCallback.
        if (null == callback) return false;

        return callback.invoke(extUuid, name);
    }

    public boolean isIntercept() {
        return null != nativeCallback;
    }

    public void removeAction() {
        this.nativeCallback = null;
    }

    public void removeCallback() {
        this.callback = null;
    }


    /**
     * Runs a pending action at most once, because the action is cleared right after it runs.
     */
    private void onTimeOut() {
        if (isIntercept()) {
            doAction();
            removeAction();
        }
    }

    /**
     * Kept in a field so removeTimeOut cancels the same Runnable instance that setTimeOut posted.
     */
    private Runnable timeOutCount = () -> {
        onTimeOut();
    };

    public void removeTimeOut() {
        ArkValue.gMainHandler.removeCallbacks(timeOutCount);
    }

    public void setAction(IHYExtNativeInterceptor.OnCallback callback) {
        this.nativeCallback = callback;
    }

    public void setCallback(INMCallback callback) {
        this.callback = callback;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTimeOut() {
        // 5 * 1000 = 5000 ms; posting twice queues the runnable twice, and removeCallbacks removes
        // both.
        ArkValue.gMainHandler.postDelayed(timeOutCount, 5 * 1000);
    }

    @Override
    public int compareTo(TalnoToNativeEvent o) {
        return this.priority - o.priority;
    }
}
