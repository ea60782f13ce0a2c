/*
 * Wraps a single immutable boolean so it can be passed around as an object.
 */
package com.duowan.live.audiokit;

public class BooleanHolder {
    public final boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
