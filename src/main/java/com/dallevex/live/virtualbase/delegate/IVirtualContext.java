package com.dallevex.live.virtualbase.delegate;

import android.content.Context;

/**
 * The application context of the host, and whether it is a debuggable build.
 */
public interface IVirtualContext {
    boolean debuggable();

    Context getContext();
}
