package com.facebook.react;

/**
 * Stand-in for the customised React Native fork's ReactInstanceManagerPackage (not in the served
 * react-android): a ReactPackage that knows the ReactInstanceManager it is added to, so that its
 * modules can reach it. The instance manager hands itself in through setReactInstanceManager.
 */
public abstract class ReactInstanceManagerPackage implements ReactPackage {

    private ReactInstanceManager mReactInstanceManager;

    public void setReactInstanceManager(ReactInstanceManager reactInstanceManager) {
        mReactInstanceManager = reactInstanceManager;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }
}
