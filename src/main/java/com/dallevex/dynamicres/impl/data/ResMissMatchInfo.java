/*
 * Carries the outcome of matching dynamic resource groups: an error code, a map from each group to
 * the paths found, and a map from each group to its missing zip names. The constructors fill the
 * maps from the caller's maps, copy moves the error code and miss data onto another instance, and
 * isMatched reports success from the code alone.
 */
package com.dallevex.dynamicres.impl.data;

import com.dallevex.dynamicres.impl.hyex.MapEx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResMissMatchInfo {

    // 错误码
    private DyResLoadErrCode mErrCode = DyResLoadErrCode.ERR_UNKNOWN;

    // 缺失的分组资源信息
    private Map<String, List<String>> mMissResZipNameMap = new HashMap<>(0);

    // 匹配的分组资源信息
    private Map<String, List<String>> mMatchResPathListMap = new HashMap<>(0);

    public ResMissMatchInfo(final DyResLoadErrCode errCode, final Map<String, List<String>> matchResPathListMap) {
        mErrCode = errCode;

        // A null or empty map leaves mMatchResPathListMap as the empty map created at declaration.
        if (matchResPathListMap != null && matchResPathListMap.size() > 0) {
            MapEx.putAll(mMatchResPathListMap, matchResPathListMap);
        }
    }

    public ResMissMatchInfo(final DyResLoadErrCode errCode, final Map<String, List<String>> matchResPathListMap, final Map<String, List<String>> missResZipNameMap) {
        mErrCode = errCode;

        if (missResZipNameMap != null && missResZipNameMap.size() > 0) {
            MapEx.putAll(mMissResZipNameMap, missResZipNameMap);
        }

        if (matchResPathListMap != null && matchResPathListMap.size() > 0) {
            MapEx.putAll(mMatchResPathListMap, matchResPathListMap);
        }

    }

    /**
     * 将源的错误码与缺失资源信息拷贝到目标
     *
     * @param src
     * @param dst
     */
    public static void copy(final ResMissMatchInfo src, final ResMissMatchInfo dst) {
        // equals is not overridden here, so this check only stops an instance from being copied
        // onto itself.
        if (src == null || dst == null || dst.equals(src)) {
            return;
        }

        dst.mErrCode = src.getErrCode();
        // A new map replaces the old one, so dst never shares src's miss map instance;
        // mMatchResPathListMap is left untouched.
        dst.mMissResZipNameMap = new HashMap<>(0);
        MapEx.putAll(dst.mMissResZipNameMap, src.getMissResZipNameMap());
    }

    @Override
    public String toString() {
        return "ResMissMatchInfo{" +
                "mErrCode=" + mErrCode +
                ", mMissResZipNameMap=" + mMissResZipNameMap +
                ", mMatchResPathListMap=" + mMatchResPathListMap +
                '}';
    }

    public DyResLoadErrCode getErrCode() {
        return mErrCode;
    }

    /**
     * The live internal map is returned, so changes made by callers alter this object.
     */
    public Map<String, List<String>> getMatchResPathListMap() {
        return mMatchResPathListMap;
    }

    public Map<String, List<String>> getMissResZipNameMap() {
        return mMissResZipNameMap;
    }

    public boolean isMatched() {
        boolean ret = false;
        if (DyResLoadErrCode.ALL_OK == mErrCode) {
            ret = true;
        }

        return ret;
    }
}
