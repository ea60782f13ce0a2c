/*
 * Forwards every LaunchProxy call to the single Launcher instance and adds no logic of its own;
 * setPostFinish maps to Launcher.postFinish, and isSetPostFinish reads the flag that call sets.
 */
package com.duowan.auk.launch;

class LaunchProxyImp implements LaunchProxy {


    @Override
    public void init() {
        Launcher.instance().init();
    }

    @Override
    public boolean isLaunchDone() {
        return Launcher.instance().isLaunchDone();
    }

    @Override
    public boolean isSetPostFinish() {
        return Launcher.instance().isPostFinish();
    }


    @Override
    public void postRunnable(Runnable runnable, LaunchType type) {
        Launcher.instance().postRunnable(runnable, type);
    }

    @Override
    public void registListener(StateChangeListener listener) {
        Launcher.instance().registListener(listener);
    }

    @Override
    public void setPostFinish() {
        // Later postRunnable calls are rejected by Launcher, and Normal-type tasks are then run on
        // a new thread instead.
        Launcher.instance().postFinish();
    }

    @Override
    public void waitingForFinish() {
        Launcher.instance().waitingForFinish();
    }


}
