/*
 * Value key joining business name, module name and md5, for use in hash-based collections. Two
 * keys are equal only when all three strings are equal.
 */
package com.dallevex.hybrid.react.pkg;

import java.util.Objects;

public class DownloadKey {

    private final String busi;
    private final String module;
    private final String md5;

    public DownloadKey(String busi, String module, String md5) {
        this.busi = busi;
        this.module = module;
        this.md5 = md5;
    }

    public static DownloadKey create(String busi, String module, String md5){
        return new DownloadKey(busi, module, md5);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadKey that = (DownloadKey) o;
        // Calls equals on this key's own fields, so they must be non-null; the other key's fields
        // may be null.
        return busi.equals(that.busi) &&
                module.equals(that.module) &&
                md5.equals(that.md5);
    }

    @Override
    public int hashCode() {
        return Objects.hash(busi, module, md5);
    }
}
