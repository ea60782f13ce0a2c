/*
 * String property read from a dynamic-config map by mDynamicMark, with an optional mode that
 * splits the value on '|' into indexed parts read as int or long. onConfigGetImpl picks the value
 * or the default and, in split mode, refreshes mSplitList. The getters split mValue lazily when no
 * list is set yet, and return -1 for an index out of range, an empty part or unparsable text.
 */
package com.duowan.auk.asignal;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;

import java.util.Map;

public class StringProperty extends Property<String> {

    private volatile boolean mSplit = false;
    private volatile String[] mSplitList;

    /**
     * Example with mValue "10|abc||7": index 0 gives 10, 1 gives -1 (parse fails), 2 gives -1
     * (empty), 3 gives 7, and 4 gives -1 (out of range); split also drops trailing empty parts.
     */
    public Integer getSplitInt(int index) {
        Integer result = -1;
        // Only reports misuse; execution goes on and splits anyway.
        if (!mSplit) {
            BaseApi.crashIfDebug(new IllegalArgumentException(""), "getSplitInt but mSplit is false");
        }
        // Lazy split for when onConfigGetImpl has not yet filled the list, for example before any
        // config arrives.
        if (mSplitList == null && !android.text.TextUtils.isEmpty(mValue)) {
            mSplitList = mValue.split("\\|");
        }

        if (mSplitList == null || mSplitList.length <= index) {
            L.error(this, "mSplitList == null mValue =" + mValue);
            return result;
        } else {
            String resultString = mSplitList[index];
            if (TextUtils.isEmpty(resultString)){
                return result;
            }

            try {
                result = Integer.parseInt(resultString);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }
    }

    /**
     * Same steps as getSplitInt but parses with Long.parseLong, so "5000000000" comes back intact.
     */
    public Long getSplitIntLong(int index) {
        Long result = -1L;
        if (!mSplit) {
            BaseApi.crashIfDebug(new IllegalArgumentException(""), "getSplitInt but mSplit is false");
        }
        if (mSplitList == null && !android.text.TextUtils.isEmpty(mValue)) {
            mSplitList = mValue.split("\\|");
        }

        if (mSplitList == null || mSplitList.length <= index) {
            L.error(this, "mSplitList == null mValue =" + mValue);
            return result;
        } else {
            String resultString = mSplitList[index];
            if (TextUtils.isEmpty(resultString)){
                return result;
            }

            try {
                result = Long.parseLong(resultString);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }
    }

    public StringProperty(String key, String dynamicMark) {
        super(key, "", dynamicMark);
    }

    public StringProperty(String key, String defaultValue, String dynamicMark) {
        super(key, defaultValue, dynamicMark);
    }

    /**
     * The only constructor that turns on split mode; the default value is empty.
     */
    public StringProperty(String key, String dynamicMark, boolean split) {
        super(key, "", dynamicMark);
        mSplit = split;
    }

    @Override
    public String onConfigGetImpl(Map<String, String> map, long sid, boolean fromCache) {
        // Looks up the entry by mDynamicMark, not by the property's key.
        String value = map.get(mDynamicMark);
        // A missing or empty entry returns the default and resets mSplitList to the default's
        // parts, so a list from an earlier config is not kept.
        if (TextUtils.isEmpty(value)) {
            if (mSplit) {
                // An empty default gives a zero-length array, so every index returns -1 and the
                // lazy split in the getters is skipped.
                mSplitList = TextUtils.isEmpty(mDefaultValue) ? new String[0] : mDefaultValue.split("\\|");
            }
            return mDefaultValue;
        } else {
            if (mSplit) {
                mSplitList = value.split("\\|");
            }
            return value;
        }
    }
}
