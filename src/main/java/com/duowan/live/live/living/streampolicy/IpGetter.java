/*
 * Resolves a push domain to one address, with a time limit. start registers for signals, sends a
 * GetIpByDomain request and arms a timeout. The first of the reply or the timeout claims mDone,
 * cancels the other path through stop, and reports once to the listener. The listener gets the
 * first address in the list, or the domain itself when the reply is null or empty or the time runs
 * out.
 */
package com.duowan.live.live.living.streampolicy;

import com.duowan.HUYA.GetIpByDomainRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.util.SafeRunnable;
import com.yy.hymedia.utils.FP;

import java.util.concurrent.atomic.AtomicBoolean;

class IpGetter {
    private static final String TAG = "stream_policy";
    /**
     * Milliseconds to wait for the reply before falling back to the domain.
     */
    private static final int TIMEOUT = 3000;
    private final Listener mListener;
    private String mDomain;
    private final AtomicBoolean mDone = new AtomicBoolean();
    /**
     * The field's type is the nested Runnable class below, which shadows java.lang.Runnable in
     * this file.
     */
    private Runnable mRunnable = new Runnable(this);

    interface Listener {
        void onResult(String address);
    }

    IpGetter(Listener listener) {
        mListener = listener;
    }

    void start(final String domain) {
        // mDone is cleared first so that each start can deliver exactly one result, even after an
        // earlier lookup finished.
        mDone.set(false);
        SignalCenter.register(this);
        mDomain = domain;

        ArkUtils.send(new LiveInterface.GetIpByDomain(domain));
        BaseApp.runAsyncDelayed(mRunnable, TIMEOUT);
    }

    private void stop() {
        BaseApp.removeRunAsync(mRunnable);
        SignalCenter.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onGetIpByDomain(LiveCallback.GetIpByDomain getIpByDomain) {
        // Only the first caller of compareAndSet wins. A late reply after the timeout, or a
        // duplicate reply, returns here without notifying again.
        if (!mDone.compareAndSet(false, true)) {
            return;
        }
        stop();

        if (mListener == null) {
            return;
        }

        // A missing reply falls back to the unresolved domain, so the push can still start.
        if (getIpByDomain == null || getIpByDomain.resp == null) {
            mListener.onResult(mDomain);
            return;
        }

        GetIpByDomainRsp rsp = getIpByDomain.resp;
        if (rsp.getIResult() == 0 && rsp.getVIpDomain() != null) {
            L.info(TAG, "ip list=%s", rsp.getVIpDomain());
        }

        mListener.onResult(FP.empty(rsp.getVIpDomain()) ? mDomain : rsp.getVIpDomain().get(0));
    }

    private void timeout() {
        // This is the same single-winner guard as the reply handler, so a reply that already
        // arrived makes the timeout a no-op.
        if (!mDone.compareAndSet(false, true)) {
            return;
        }
        stop();

        if (mListener != null) {
            mListener.onResult(mDomain);
        }
    }

    private static class Runnable extends SafeRunnable<IpGetter> {
        private Runnable(IpGetter wrapper) {
            super(wrapper);
        }

        @Override
        public void runImpl() {
            mWrapper.get().timeout();
        }
    }
}
