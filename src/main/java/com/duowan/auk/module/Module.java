package com.duowan.auk.module;

import android.os.Handler;

import com.duowan.auk.app.BaseApp;

/**
 * The framework's module base as ServiceModule reads it: the main thread's handler.
 */
public class Module {
    public static final Handler gMainHandler = BaseApp.gMainHandler;
}
