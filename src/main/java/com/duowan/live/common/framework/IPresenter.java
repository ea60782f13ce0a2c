/*
 * Lifecycle callbacks a presenter receives: create, resume, pause and destroy.
 */
package com.duowan.live.common.framework;

public interface IPresenter {
    void onCreate();
    void onResume();
    void onPause();
    void onDestroy();
}
