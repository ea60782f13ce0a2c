package com.duowan.live.common.framework;

/**
 * Base of the older screens' presenters and managers: the lifecycle hooks that a container or
 * screen calls (see BaseViewContainer), each doing nothing here, so subclasses override the stages
 * they use and call super. BasePresenter is the one that adds a Lifecycle and main-thread posting.
 */
public class BaseManager implements IPresenter {

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
