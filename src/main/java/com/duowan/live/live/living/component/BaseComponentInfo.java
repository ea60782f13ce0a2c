/*
 * Parcelable base for component entries, ordered by type through subtraction, so local components
 * (1) sort before net components (2).
 */
package com.duowan.live.live.living.component;

import android.os.Parcelable;
import android.support.annotation.NonNull;

public abstract class BaseComponentInfo implements Parcelable,Comparable<BaseComponentInfo> {
    public static final int TYPE_LOCAL_COMPONENT = 1;
    public static final int TYPE_NET_COMPONENT = 2;
    @Override
    public int compareTo(@NonNull BaseComponentInfo other) {
        return getType()-other.getType();
    }
    public abstract int getType();
}
