package com.duowan.live.virtual.impl;

import android.content.Context;

import com.duowan.auk.ArkValue;
import com.dallevex.live.virtualbase.delegate.IVirtualContext;

/**
 * The app context and debug flag, as the virtual modules see them.
 */
public class VirtualContextImpl implements IVirtualContext {
    @Override
    public boolean debuggable() {
        return ArkValue.debuggable();
    }

    @Override
    public Context getContext() {
        return ArkValue.gContext;
    }
}
