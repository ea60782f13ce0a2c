/*
 * Tracks the load state of one dynamic-resource module and its dependencies, and tells callers
 * when everything is ready. handleAsync starts every dependency's handler, waits for them in
 * order, then requests this module's own load and listens to two bindable values, the state and
 * the progress, which setDynamicResLoadState and setDynamicResLoadingProgress update from outside.
 * Progress is scaled so that dependencies fill up to a random ceiling between 70 and 90 and this
 * module fills the rest. Reaching CODE_OK first runs the module's after-load action, once, on the
 * main thread or a background thread.
 */
package com.dallevex.dynamicres.impl.intercept;

import android.os.Handler;
import android.os.Looper;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.dynamicres.api.BusinessIdLoadResInfo;
import com.dallevex.dynamicres.api.DynamicResErrCode;
import com.dallevex.dynamicres.api.DynamicResLoadComponent;
import com.dallevex.dynamicres.api.callback.InterceptorCallback;
import com.dallevex.dynamicres.api.callback.InterceptorProgressCallback;
import com.dallevex.dynamicres.impl.hyex.ArrayEx;
import com.dallevex.dynamicres.impl.hyex.ListEx;
import com.dallevex.dynamicres.impl.intercept.listener.DataBindModel;
import com.dallevex.dynamicres.impl.intercept.listener.DataBinding;
import com.dallevex.mtp.api.MTPApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DynamicResHandler {

    private final String TAG;

    private final String mDynamicResModuleTag;

    private final String[] mDependentModuleTags;

    private final BusinessIdLoadResInfo.AfterLoadAction mAfterLoadAction;

    /**
     * Load state of this module alone, starting at CODE_NONE; setDynamicResLoadState drives it and
     * handleAsync binds listeners to it.
     */
    private DataBindModel<DynamicResErrCode> mHasDynamicResLoadedState = new DataBindModel<>(DynamicResErrCode.CODE_NONE);

    /**
     * This module's own load progress, read as a percentage by the progress listener in
     * handleAsync.
     */
    private DataBindModel<Integer> mDynamicResLoadingProgress = new DataBindModel<>(0);

    /**
     * Guards the after-load action so that doInitAction runs it at most once per handler.
     */
    private final AtomicBoolean mIsInit = new AtomicBoolean(false);

    //加载依赖时可占用的最大进度
    private static final int MAX_DEP_PROGRESS = new Random().nextInt(21) + 70;

    /**
     * 构造方法
     *
     * @param moduleTag           模块标识
     * @param dependentModuleTags 该模块依赖的模块标识
     * @param afterLoadAction     初始化操作
     */
    public DynamicResHandler(String moduleTag, String[] dependentModuleTags, BusinessIdLoadResInfo.AfterLoadAction afterLoadAction) {
        if (moduleTag == null) {
            MTPApi.DEBUGGER.crashIfDebug("moduleTag not null");
            //避免外面出空，导致业务方挂了
            moduleTag = "default";
        }
        TAG = moduleTag + "DynamicResHandler";
        mDynamicResModuleTag = moduleTag;
        //避免外面出空，导致业务方挂了
        mDependentModuleTags = dependentModuleTags != null ? dependentModuleTags : new String[0];
        mAfterLoadAction = afterLoadAction;
        MTPApi.LOGGER.info(TAG, "DynamicResHandler moduleTag:%s | dependentModuleTags:%s", moduleTag, Arrays.toString(dependentModuleTags));
    }

    /**
     * True only when this module itself reached CODE_OK; dependencies are ignored here.
     */
    private boolean checkOnlyThisModuleIsLoad() {
        MTPApi.LOGGER.info(TAG, "checkOnlyThisModuleIsLoad mHasDynamicResLoaded:%s ", mHasDynamicResLoadedState.get());
        return DynamicResErrCode.CODE_OK.equals(mHasDynamicResLoadedState.get());
    }

    /**
     * synchronized plus mIsInit stop the action from running twice. setDynamicResLoadState posts a
     * runnable whenever CODE_OK arrives while the stored state is not yet CODE_OK, so two quick
     * CODE_OK calls can queue two runnables; the second one only logs an error.
     */
    private synchronized void doInitAction() {
        if (!mIsInit.get()) {
            mAfterLoadAction.AfterLoadAction();
            mIsInit.set(true);
        } else {
            MTPApi.LOGGER.error(TAG, "doInitAction error init twice");
        }
    }

    /**
     * Merges the fixed dependencies with the temporary ones, keeping their order and skipping
     * temporary tags already present: fixed [a, b] and temporary [b, c] give [a, b, c]. A null or
     * empty tmpDepTags yields just the fixed list.
     */
    private String[] getAllDepTags(String[] tmpDepTags) {
        List<String> allDepTags = new ArrayList<>(Arrays.asList(mDependentModuleTags));
        if (tmpDepTags != null && tmpDepTags.length > 0) {
            for (String tag : new ArrayList<>(Arrays.asList(tmpDepTags))) {
                if (!ListEx.contains(allDepTags, tag)) {
                    ListEx.add(allDepTags, tag);
                }
            }
        }
        return ListEx.toArray(allDepTags, new String[0], new String[0]);
    }

    /**
     * 加载所有依赖
     *
     * @param tmpDepTags          临时传的依赖
     * @param interceptorCallback 回调
     * @param progressCallback    进度回调
     */
    private void loadDependentModule(String[] tmpDepTags, InterceptorCallback interceptorCallback, InterceptorProgressCallback progressCallback) {
        String[] allDepTags = getAllDepTags(tmpDepTags);
        final int depCnt = allDepTags.length;
        // With no dependencies this succeeds at once and sends no progress, leaving progress
        // reporting to the caller's own paths.
        if (depCnt == 0) {
            if (interceptorCallback != null) {
                interceptorCallback.onCallback(true);
            }
            return;
        }
        // Every dependency is started at once with no callbacks so they can load in parallel; the
        // recursion below then waits for them one at a time, in order.
        for (String depId : allDepTags) {
            MTPApi.LOGGER.info(TAG, "loadDependentModule preload depId:%s", depId);
            //优化：直接预加载
            DynamicResHandlerHelper.getDynamicResHandlerByTag(depId).handleAsync(null, null, null);
        }
        // MAX_DEP_PROGRESS is fixed once per class load at a random value from 70 to 90, and the
        // dependencies share it equally with integer division: with 80 and 3 dependencies, each
        // step is 26.
        final int stepProgress = MAX_DEP_PROGRESS / depCnt;
        MTPApi.LOGGER.info(TAG, "loadDependentModule depCnt:%s stepProgress:%s", depCnt, stepProgress);
        AtomicInteger mProgress = new AtomicInteger(0);

        // Maps each dependency's 0..100 progress into its slice. At 80 with 3 dependencies, a
        // second dependency at 50 reports 26 + 13 = 39. A value of 100 commits the slice to
        // mProgress (26, 52, 78), and the final 100 sent when the recursion ends is capped to 80.
        // Partial values are never stored, and max keeps reports from dropping below the committed
        // total.
        recurseLoadDependentModule(allDepTags, interceptorCallback, new InterceptorProgressCallback() {
            @Override
            public void onProgress(int value) {
                if (progressCallback != null) {
                    if (value == 100) {
                        mProgress.set(Math.max(mProgress.get(), Math.min(MAX_DEP_PROGRESS, mProgress.get() + stepProgress)));
                        progressCallback.onProgress(mProgress.get());
                    } else {
                        progressCallback.onProgress(Math.max(mProgress.get(), Math.min(MAX_DEP_PROGRESS, mProgress.get() + stepProgress * value / 100)));
                    }
                }
            }
        }, 0);
    }

    /**
     * Waits for the dependencies strictly in order. The handler at beginIndex must report success
     * before the next one starts, and the first failure reports false and stops. Passing the end
     * sends progress 100 and then success.
     */
    private void recurseLoadDependentModule(final String[] allDepTags, final InterceptorCallback interceptorCallback, final InterceptorProgressCallback progressCallback, final int beginIndex) {
        if (beginIndex >= allDepTags.length) {
            if (progressCallback != null) {
                progressCallback.onProgress(100);
            }
            if (interceptorCallback != null) {
                interceptorCallback.onCallback(true);
            }
            return;
        }
        MTPApi.LOGGER.info(TAG, "recurseLoadDependentModule tag %s", ArrayEx.get(allDepTags, beginIndex, null));
        DynamicResHandlerHelper.getDynamicResHandlerByTag(ArrayEx.get(allDepTags, beginIndex, null)).handleAsync(null, new InterceptorCallback() {
            @Override
            public void onCallback(boolean value) {
                if (value) {
                    recurseLoadDependentModule(allDepTags, interceptorCallback, progressCallback, beginIndex + 1);
                } else {
                    if (interceptorCallback != null) {
                        interceptorCallback.onCallback(false);
                    }
                }
            }
        }, progressCallback);
    }

    /**
     * Recursive check: this module must be CODE_OK, and each fixed dependency's own
     * checkModuleIsLoad must be true, which in turn checks that dependency's dependencies. &=
     * evaluates every dependency instead of stopping at the first false, so each one is looked up
     * and logged.
     */
    public boolean checkModuleIsLoad() {
        MTPApi.LOGGER.info(TAG, "checkModuleIsLoad mHasDynamicResLoaded:%s ", mHasDynamicResLoadedState.get());
        boolean isLoad = checkOnlyThisModuleIsLoad();
        //依赖也要判断
        if (mDependentModuleTags != null) {
            for (String dependentModuleTag : mDependentModuleTags) {
                isLoad &= DynamicResHandlerHelper.getDynamicResHandlerByTag(dependentModuleTag).checkModuleIsLoad();
            }
        }
        return isLoad;
    }

    /**
     * 处理业务
     *
     * @param tmpDepTags       临时的依赖
     * @param callback         回调
     * @param progressCallback 进度回调
     */
    public void handleAsync(String[] tmpDepTags, InterceptorCallback callback, InterceptorProgressCallback progressCallback) {
        MTPApi.LOGGER.info(TAG, "handleAsync");
        // Per-call progress for this module's own load phase, used by the progress listener below.
        AtomicInteger mProgress = new AtomicInteger(0);
        // Fast path: this module and all its dependencies, including the temporary ones, are
        // already loaded.
        if (checkModuleIsLoad(tmpDepTags)) {
            MTPApi.LOGGER.info(TAG, "handleAsync callback directly");
            if (progressCallback != null) {
                progressCallback.onProgress(100);
            }
            if (callback != null) {
                callback.onCallback(true);
            }
            return;
        }

        int depCnt = getAllDepTags(tmpDepTags).length;

        // Maps this module's own progress after the dependency phase. With dependencies it fills
        // MAX_DEP_PROGRESS..100; for example, at 80 a value of 50 gives 80 + 20 * 50 / 100 = 90.
        // Without dependencies the raw value is used. Reports are capped at 99, so 100 only comes
        // from the completion paths.
        DataBinding.Listener mProgressListener = new DataBinding.Listener<Integer>() {
            @Override
            public void on(Integer value) {
                MTPApi.LOGGER.info(TAG, "setDynamicResLoadingProgress value:%s", value);
                if (progressCallback != null) {
                    if (depCnt != 0) {
                        mProgress.set(Math.max(mProgress.get(), MAX_DEP_PROGRESS + ((100 - MAX_DEP_PROGRESS) * value / 100)));
                    } else {
                        mProgress.set(value);
                    }
                    progressCallback.onProgress(Math.min(mProgress.get(), 99));
                }
            }
        };

        if (mHasDynamicResLoadedState.get() == DynamicResErrCode.CODE_ERROR) {
            //如果失败了就再次的重置状态
            setDynamicResLoadState(DynamicResErrCode.CODE_PROCESSING);
        }

        // Reacts to this module's state changes. CODE_OK and the two error codes unbind both
        // listeners, CODE_PROCESSING starts forwarding progress, and CODE_OK_BUT_NOT_LOAD asks the
        // load component to load this module again.
        DataBinding.Listener<DynamicResErrCode> mStateListener = new DataBinding.Listener<DynamicResErrCode>() {
            @Override
            public void on(DynamicResErrCode value) {
                MTPApi.LOGGER.info(TAG, "handleAsync value:%s", value);
                switch (value) {
                    case CODE_OK:
                        //1.移除监听
                        DataBinding.unbind(mHasDynamicResLoadedState, this);
                        DataBinding.unbind(mDynamicResLoadingProgress, mProgressListener);
                        // Success is reported here only if the dependencies, temporary ones
                        // included, are loaded too; otherwise this listener reports nothing.
                        if (checkModuleIsLoad(tmpDepTags)) {
                            //2.通告进度
                            if (progressCallback != null) {
                                progressCallback.onProgress(100);
                            }
                            //3.通知上游结果
                            if (callback != null) {
                                callback.onCallback(true);
                            }
                        }
                        break;
                    case CODE_PROCESSING:
                        DataBinding.bind(mDynamicResLoadingProgress, mProgressListener);
                        break;
                    case CODE_ERROR:
                    case CODE_MAX_RETRY_LIMIT:
                        //1.移除监听
                        DataBinding.unbind(mHasDynamicResLoadedState, this);
                        DataBinding.unbind(mDynamicResLoadingProgress, mProgressListener);
                        //2.通知上游结果
                        if (callback != null) {
                            callback.onCallback(false);
                        }
                        break;
                    case CODE_OK_BUT_NOT_LOAD:
                        // Requests a load for this module's tag only, passed as a single-element
                        // list.
                        DynamicResLoadComponent.getInstance().processLoadResAsync(new ArrayList<>(Collections.singletonList(mDynamicResModuleTag)));
                        break;
                }
            }
        };
        // Bound before the dependencies load, so state changes caused by the load requested in the
        // dependency callback reach this listener.
        DataBinding.bind(mHasDynamicResLoadedState, mStateListener);

        // Once all dependencies succeed, this either requests this module's own load, whose
        // outcome arrives through the state listener, or, if the module is already CODE_OK,
        // reports 100 and success directly. A dependency failure removes both listeners and
        // reports false.
        loadDependentModule(tmpDepTags, new InterceptorCallback() {
            @Override
            public void onCallback(boolean value) {
                MTPApi.LOGGER.info(TAG, "loadDependentModule onCallback isSuccess:%s", value);
                if (value) {
                    if (!checkOnlyThisModuleIsLoad()) {
                        DynamicResLoadComponent.getInstance().processLoadResAsync(new ArrayList<>(Collections.singletonList(mDynamicResModuleTag)));
                    } else {
                        if (progressCallback != null) {
                            progressCallback.onProgress(100);
                        }
                        if (callback != null) {
                            callback.onCallback(true);
                        }
                    }
                } else {
                    DataBinding.unbind(mHasDynamicResLoadedState, mStateListener);
                    DataBinding.unbind(mDynamicResLoadingProgress, mProgressListener);
                    if (callback != null) {
                        callback.onCallback(false);
                    }
                }
            }
        }, progressCallback);
    }

    /**
     * Moving into CODE_OK from any other state runs the after-load action first and stores CODE_OK
     * only afterwards, so listeners see CODE_OK after initialisation. The action runs on the main
     * looper when mIsDoInMainThread is set and on a new thread otherwise, and this call returns
     * before the state is stored. Any other value, or CODE_OK again, is stored at once on the
     * caller's thread.
     */
    public void setDynamicResLoadState(DynamicResErrCode value) {
        if (value == DynamicResErrCode.CODE_OK && mHasDynamicResLoadedState.get() != DynamicResErrCode.CODE_OK) {
            //进行业务初始化操作
            if (mAfterLoadAction != null) {
                if (mAfterLoadAction.mIsDoInMainThread) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MTPApi.LOGGER.warn(TAG, "action done on mainThread");
                            doInitAction();
                            mHasDynamicResLoadedState.set(value);
                            MTPApi.LOGGER.warn(TAG, "setDynamicResLoadState success mainThread");
                        }
                    });
                } else {
                    ShadowThread.setThreadName(new ShadowThread(new Runnable() {
                        @Override
                        public void run() {
                            MTPApi.LOGGER.warn(TAG, "action done on subThread");
                            doInitAction();
                            mHasDynamicResLoadedState.set(value);
                            MTPApi.LOGGER.warn(TAG, "setDynamicResLoadState success subThread");
                        }
                    }, TAG + "doAction", "\u200bcom.huya.dynamicres.impl.intercept.DynamicResHandler"),
                            "\u200bcom.huya.dynamicres.impl.intercept.DynamicResHandler").start();
                }
            } else {
                // Without an action there is nothing to wait for, so CODE_OK is stored
                // synchronously.
                mHasDynamicResLoadedState.set(value);
                MTPApi.LOGGER.warn(TAG, "setDynamicResLoadState success not doAction");
            }
        } else {
            mHasDynamicResLoadedState.set(value);
        }

    }

    /**
     * Feeds the progress listener that handleAsync binds while the state is CODE_PROCESSING.
     */
    public void setDynamicResLoadingProgress(int value) {
        mDynamicResLoadingProgress.set(value);
    }

    /**
     * 判断模块是否已加载
     *
     * @param tmpDepTags 临时模块加载
     */
    public boolean checkModuleIsLoad(String[] tmpDepTags) {
        MTPApi.LOGGER.info(TAG, "checkModuleIsLoad mHasDynamicResLoaded:%s | tmpDepTags:%s", mHasDynamicResLoadedState.get(), Arrays.toString(tmpDepTags));
        boolean isLoad = checkOnlyThisModuleIsLoad();
        //依赖也要判断
        for (String dependentModuleTag : getAllDepTags(tmpDepTags)) {
            isLoad &= DynamicResHandlerHelper.getDynamicResHandlerByTag(dependentModuleTag).checkModuleIsLoad();
        }
        return isLoad;
    }

}
