/*
 * Holds shared state for a dynamic resource manager whose listener, processing and directory
 * methods come from subclasses. Two static methods, serialised on the class lock, load native
 * libraries or asset archives directly from the app's private directories. Each instance owns one
 * background HandlerThread: queryHandlerThread starts it and binds mDyResHandler to its looper,
 * and releaseHandlerThread quits it and clears both fields.
 */
package com.dallevex.dynamicres.impl;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.dynamicres.api.DynamicResErrCode;
import com.dallevex.dynamicres.impl.hyex.ListEx;
import com.dallevex.dynamicres.impl.utils.DyAssetsInjector;
import com.dallevex.dynamicres.impl.utils.SoInstaller;
import com.dallevex.dynamicres.impl.utils.Utils;
import com.dallevex.mtp.api.MTPApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class IDyResMgr {

    private static final String TAG = "IDyResMgr";

    protected volatile boolean isInited = false;

    protected String mDynamicResJsonPath = "";

    protected volatile DynamicResErrCode mErrorCode = DynamicResErrCode.CODE_NONE;

    /**
     * Keeps the same HandlerThread from being started twice, which Thread.start rejects with
     * IllegalThreadStateException; only releaseHandlerThread resets it.
     */
    private volatile boolean isThreadStart = false;

    protected HandlerThread mDyResHandlerThread = null;
    protected Handler mDyResHandler = null;

    /**
     * ConcurrentHashMap rejects null keys and values, so a null group name or directory throws
     * instead of being stored.
     */
    protected Map<String, File> mGroupName2SaveDir = new ConcurrentHashMap<>();


    //注册动态资源处理监听器
    public abstract void registerOnDyResProcessListener(OnDynamicResProcessListener onDynamicResProcessListener);

    //反注册动态资源处理监听器
    public abstract void unRegisterOnDynamicResProcessListener(OnDynamicResProcessListener onDynamicResProcessListener);

    //异步处理动态资源
    public abstract void processAllAsync(List<String> groupJsonPath);

    //获取下载完的SO的目录
    public abstract File getDynamicSoDir();

    //获取下载完的Assets资源目录
    public abstract File getDynamicAssetsDir();

    //子进程直接load SO
    public static synchronized boolean forceLoadSoUnSafely(final Application application, final List<String> injectSoNameList) {
        // A null application or a null or empty name list returns false before any directory is
        // touched.
        if (application == null || ListEx.empty(injectSoNameList)) {
            return false;
        }

        MTPApi.LOGGER.info(TAG, "forceLoadSoUnSafelyInChildProcess mInjectSoNameList:%s", injectSoNameList);
        // The library directory depends on the bitness of the running process, so 64-bit and
        // 32-bit libraries live in separate private directories.
        String absoluteSoDirPath = Utils.is64bitProcess()
                ? application.getDir("dynamic_so_64", Context.MODE_PRIVATE).getAbsolutePath()
                : application.getDir("dynamic_so_32", Context.MODE_PRIVATE).getAbsolutePath();
        // fix_UnsatisfiedLinkError runs only when installSo reports success; otherwise the result
        // is false.
        if (SoInstaller.installSo(absoluteSoDirPath, application)) {
            return SoInstaller.fix_UnsatisfiedLinkError(injectSoNameList);
        }
        return false;
    }

    //子进程直接load assets 资源
    public static synchronized boolean forceLoadAssetsUnSafely(final Application application, final List<String> injectZipNameList) {
        if (application == null || ListEx.empty(injectZipNameList)) {
            return false;
        }

        MTPApi.LOGGER.info(TAG, "forceLoadAssetsUnSafelyInChildProcess mInjectZipNameList:%s", injectZipNameList);
        String absoluteDynamicAssetsDir = application.getDir("dynamic_assets", Context.MODE_PRIVATE).getAbsolutePath();
        // Each name is joined to the assets directory path, so a name x.zip becomes the absolute
        // path of x.zip inside dynamic_assets.
        List<String> assetsPathList = new ArrayList();
        for (String zipName : injectZipNameList) {
            ListEx.add(assetsPathList, absoluteDynamicAssetsDir + File.separator + zipName);
        }
        DyAssetsInjector.init(application);
        return DyAssetsInjector.injectAssetsFilePathByList(assetsPathList);
    }


    /**
     * An existing but unstarted thread is started, a null thread is created and started, and a
     * started thread is left alone. In each case mDyResHandler is rebuilt on the thread's looper,
     * and getLooper blocks until that looper is ready.
     */
    public synchronized void queryHandlerThread() {
        if (!isThreadStart && mDyResHandlerThread != null) {
            ShadowThread.setThreadName(mDyResHandlerThread, "\u200bcom.huya.dynamicres.impl.IDyResMgr").start();
        } else if (mDyResHandlerThread == null) {
            mDyResHandlerThread = new ShadowHandlerThread("IDyResMgr", "\u200bcom.huya.dynamicres.impl.IDyResMgr");
            ShadowThread.setThreadName(mDyResHandlerThread, "\u200bcom.huya.dynamicres.impl.IDyResMgr").start();
        }
        isThreadStart = true;
        mDyResHandler = new Handler(mDyResHandlerThread.getLooper());
    }

    /**
     * quitSafely finishes messages that are already due. The fields are cleared because a quit
     * HandlerThread cannot restart, so the next queryHandlerThread creates a new one.
     */
    public synchronized void releaseHandlerThread() {
        if(mDyResHandlerThread != null){
            mDyResHandlerThread.quitSafely();
        }
        mDyResHandlerThread = null;
        mDyResHandler = null;
        isThreadStart = false;
    }

}
