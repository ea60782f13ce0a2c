/*
 * Resume and pause callbacks that AbstractPresenter implements as empty defaults.
 */
package com.duowan.live.common.framework;

public interface ILifeCycle {

    public void onResume();

    public void onPause();

}
