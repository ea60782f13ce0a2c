/*
 * Holds "my image" selection state in one process-wide instance. It keeps the selected image id,
 * compared through equalImageId, and an official image id that falls back to a built-in default
 * when unset.
 */
package com.duowan.live.virtual.util;

import android.text.TextUtils;

public class VirtualMyImageSelectMnagaer {

    public static class Inner{
        /**
         * The instance is created eagerly when Inner is first loaded, which happens on the first
         * getInstance call.
         */
        private static VirtualMyImageSelectMnagaer one = new VirtualMyImageSelectMnagaer();

        private Inner() {}
    }

    private String mImageId;
    private String officialImageId;

    public static VirtualMyImageSelectMnagaer getInstance()
    {
        return Inner.one;
    }

    public String getImageId()
    {
        return mImageId;
    }

    public void setImageId(String mImageId)
    {
        this.mImageId = mImageId;
    }

    public void clear()
    {
        // Sets the id to "" rather than null. equalImageId treats both the same way, so after
        // clear it returns false for any input.
        mImageId = "";
    }

    /**
     * Returns false when either id is null or empty, so two empty ids never count as equal.
     */
    public boolean equalImageId(String set)
    {
        if (TextUtils.isEmpty(set) || TextUtils.isEmpty(mImageId))
        {
            return false;
        }
        return set.equals(mImageId);
    }

    public VirtualMyImageSelectMnagaer setOfficialImageId(String officialImageId) {
        this.officialImageId = officialImageId;
        // Returns this so that calls can be chained.
        return this;
    }

    public String getOfficialImageId() {
        // A null or empty official id returns the built-in default name instead.
        if (TextUtils.isEmpty(officialImageId)) {
            return "girl_lilian1";
        }
        return officialImageId;
    }
}
