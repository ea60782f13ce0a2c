package com.dallevex.live.interact.game.api.bean;

import android.os.Parcelable;

/**
 * An entry of the interaction panel: a local component (1), a net component (2) or a title (3).
 * The default order is by type; subclasses order by their own weight.
 */
public abstract class BaseComponentInfo implements Parcelable, Comparable<BaseComponentInfo> {
    public static final int TYPE_LOCAL_COMPONENT = 1;
    public static final int TYPE_NET_COMPONENT = 2;

    @Override
    public int compareTo(BaseComponentInfo other) {
        return getType() - other.getType();
    }

    public abstract int getType();

    public abstract int getIndex();
}
