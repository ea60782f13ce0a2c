/*
 * Holds the resource-loading settings for one business module: its id, its resource type and
 * options copied from a DynamicResLoadConfig. The nested builder creates that config with defaults
 * of auto-load on, no loading right after registration, no dependent modules and no after-load
 * action. A config object replaces null dependent modules with an empty array. Equality and
 * hashing use only the id, the auto-load flag and the resource type. doAction runs the stored
 * AfterLoadAction callback, if there is one.
 */
package com.dallevex.dynamicres.api;

import java.util.Arrays;
import java.util.Objects;

/**
 * 业务id加载相关信息
 */
public class BusinessIdLoadResInfo {

    //业务模块id
    private String mBusinessId = "";
    //下载后是否自动加载资源
    private volatile boolean mAutoLoad = true;
    //业务id注册之后立马下载模块
    private boolean mIsLoadAfterInit = false;
    //依赖这个业务模块下载模块
    private String[] mDependentModules = null;
    //这个模块下载模块后，需要做的事情
    private AfterLoadAction mLoadAction = null;
    //模块资源下载类型
    private int mResLoadType = 0;

    /**
     * Passes a null config, so the builder's default options apply.
     */
    public BusinessIdLoadResInfo(String businessId, int res_type) {
        this(businessId, res_type, null);
    }

    /**
     * Runs the action on the calling thread; mIsDoInMainThread is not checked here.
     */
    public void doAction() {
        if (mLoadAction != null) {
            mLoadAction.AfterLoadAction();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BusinessIdLoadResInfo)) {
            return false;
        }
        BusinessIdLoadResInfo info = (BusinessIdLoadResInfo) o;
        // Load-after-init, dependents and the action are not compared, so two infos that differ
        // only in those fields are equal. The business id of this object must be non-null for the
        // comparison.
        return isAutoLoad() == info.isAutoLoad() &&
                getResLoadType() == info.getResLoadType() &&
                getBusinessId().equals(info.getBusinessId());
    }

    public String getBusinessId() {
        return mBusinessId;
    }

    /**
     * Returns the stored array itself, so changes made by a caller are seen by this object.
     */
    public String[] getDependentModules() {
        return mDependentModules;
    }

    public AfterLoadAction getLoadAction() {
        return mLoadAction;
    }

    public int getResLoadType() {
        return mResLoadType;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals. Because setAutoLoad changes one of them, the hash
        // code changes too, so it shifts while an instance sits in a hash-based collection.
        return Objects.hash(getBusinessId(), isAutoLoad(), getResLoadType());
    }

    public boolean isAutoLoad() {
        return mAutoLoad;
    }

    public boolean isLoadAfterInit() {
        return mIsLoadAfterInit;
    }

    /**
     * The field is volatile, so a value set here is seen by readers on other threads.
     */
    public void setAutoLoad(boolean autoLoad) {
        mAutoLoad = autoLoad;
    }

    @Override
    public String toString() {
        return "BusinessIdLoadResInfo{" +
                "mBusinessId='" + mBusinessId + '\'' +
                ", mAutoLoad=" + mAutoLoad +
                ", mIsLoadAfterInit=" + mIsLoadAfterInit +
                ", mDependentModules=" + Arrays.toString(mDependentModules) +
                ", mLoadAction=" + mLoadAction +
                ", mResLoadType=" + mResLoadType +
                '}';
    }

    /**
     * A null config is replaced by a default built config, so the stored dependents are an empty
     * array rather than null.
     */
    public BusinessIdLoadResInfo(String businessId, int resType, DynamicResLoadConfig loadConfig) {
        if (loadConfig == null) {
            loadConfig = new DynamicResLoadConfigBuilder().build();
        }
        this.mBusinessId = businessId;
        this.mResLoadType = resType;
        this.mAutoLoad = loadConfig.mAutoLoad;
        this.mIsLoadAfterInit = loadConfig.mIsLoadAfterInit;
        this.mDependentModules = loadConfig.mDependentModules;
        this.mLoadAction = loadConfig.mLoadAction;
    }

    /**
     * The main-thread flag is only stored here for callers to read; nothing in this class acts on
     * it.
     */
    public static abstract class AfterLoadAction {
        public boolean mIsDoInMainThread;

        public AfterLoadAction(boolean isdo) {
            mIsDoInMainThread = isdo;
        }

        public abstract void AfterLoadAction();
    }

    /**
     * An immutable set of options; the outer constructor reads its private fields directly.
     */
    public static class DynamicResLoadConfig {
        private final boolean mAutoLoad;
        private final boolean mIsLoadAfterInit;
        private final String[] mDependentModules;
        private final AfterLoadAction mLoadAction;

        public DynamicResLoadConfig(boolean isLoadAfterInit, boolean autoLoad, String[] dependentModules, AfterLoadAction loadAction) {
            mAutoLoad = autoLoad;
            mIsLoadAfterInit = isLoadAfterInit;
            // A null array becomes an empty one, so consumers can loop over it without a null
            // check.
            mDependentModules = dependentModules == null ? new String[0] : dependentModules;
            mLoadAction = loadAction;
        }
    }

    public static class DynamicResLoadConfigBuilder {
        private boolean mAutoLoad = true;
        private boolean mIsLoadAfterInit = false;
        private String[] mDependentModules = null;
        private AfterLoadAction mLoadAction = null;

        /**
         * 注册之后，是否立马下载资源
         */
        public DynamicResLoadConfigBuilder setIsLoadAfterInit(boolean isLoadAfterInit) {
            this.mIsLoadAfterInit = isLoadAfterInit;
            return this;
        }

        /**
         * 下载资源后，是否自动加载
         */
        public DynamicResLoadConfigBuilder setAutoLoadAfterDownload(boolean autoLoad) {
            this.mAutoLoad = autoLoad;
            return this;
        }

        /**
         * 设置依赖资源
         */
        public DynamicResLoadConfigBuilder setDependentModules(String[] dependentModules) {
            this.mDependentModules = dependentModules;
            return this;
        }

        /**
         * 设置下载资源加载成功后的回调
         */
        public DynamicResLoadConfigBuilder setAfterLoadAction(AfterLoadAction loadAction) {
            this.mLoadAction = loadAction;
            return this;
        }


        public DynamicResLoadConfig build() {
            // The constructor takes load-after-init before auto-load, which is the reverse of the
            // field order here, so swapping these arguments would silently exchange the two flags.
            return new DynamicResLoadConfig(mIsLoadAfterInit, mAutoLoad, mDependentModules, mLoadAction);
        }

    }

}
