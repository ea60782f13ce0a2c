/*
 * Switches between two link controllers according to Properties.openStarShowPk, creating each one
 * lazily with the looper given to setThreadLooper. start activates the selected controller and
 * stops the other one but keeps it, so if the flag changes back that instance is reused. stop
 * stops and drops both. setThreadLooper must be called before the first getCurrentPriraRia or
 * start, or the controllers are built with a null looper.
 */
package com.duowan.live.one.module.huyasdk;

import android.os.Looper;

import com.duowan.live.one.module.huyasdk.link.BasePriraRia;
import com.duowan.live.one.module.huyasdk.link.PriraRia;
import com.duowan.live.one.module.huyasdk.link.ServerPriraRia;
import com.duowan.live.one.module.yysdk.Properties;

/**
 * Keeps at most one PriraRia and one ServerPriraRia, each created on first use with mLooper.
 * Properties.openStarShowPk decides which one is current.
 */
public class PriraRiaProxy
{
    private PriraRia mPriraRia;

    private ServerPriraRia serverPriraRia;

    private Looper mLooper;

    /**
     * Reads the flag on every call, so the returned object can differ between calls. Unlike start,
     * it neither starts the chosen instance nor stops the other one.
     */
    public BasePriraRia getCurrentPriraRia()
    {
        BasePriraRia basePriraRia = null;
        if (Properties.openStarShowPk.get())
        {
            if (mPriraRia == null)
            {
                mPriraRia = new PriraRia(mLooper);
            }
            basePriraRia = mPriraRia;
        }
        else
        {
            if (serverPriraRia == null)
            {
                serverPriraRia = new ServerPriraRia(mLooper);
            }
            basePriraRia = serverPriraRia;
        }
        return basePriraRia;
    }

    public void setThreadLooper(Looper looper)
    {
        mLooper = looper;
    }

    /**
     * The looper is cleared after stop, so any controller created later is built with null until
     * setThreadLooper is called again.
     */
    public void onDestry()
    {
        stop();
        mLooper = null;
    }

    public void stop()
    {
        if (mPriraRia != null)
        {
            mPriraRia.stop();
            mPriraRia = null;
        }
        if (serverPriraRia != null)
        {
            serverPriraRia.stop();
            serverPriraRia = null;
        }
    }

    public void start()
    {
        if (Properties.openStarShowPk.get())
        {
            if (mPriraRia == null)
            {
                mPriraRia = new PriraRia(mLooper);
            }
            mPriraRia.start();
            if (serverPriraRia != null)
            {
                serverPriraRia.stop();
            }
        }
        else
        {
            if (serverPriraRia == null)
            {
                serverPriraRia = new ServerPriraRia(mLooper);
            }
            serverPriraRia.start();
            if (mPriraRia != null)
            {
                mPriraRia.stop();
            }
        }
    }
}
