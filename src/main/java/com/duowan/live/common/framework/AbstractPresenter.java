/*
 * Registers with ArkUtils in onCreate and unregisters in onDestroy, so the two calls must be
 * paired; resume and pause are no-ops.
 */
package com.duowan.live.common.framework;

import com.duowan.auk.ArkUtils;

public abstract class AbstractPresenter implements ILifeCycle {


    @Override
    public void onResume() {

    }


    @Override
    public void onPause() {

    }


    public void onCreate() {
        ArkUtils.register(this);
    }

    public void onDestroy() {
        ArkUtils.unregister(this);
    }
}
