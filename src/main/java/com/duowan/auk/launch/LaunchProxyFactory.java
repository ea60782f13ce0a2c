package com.duowan.auk.launch;

/**
 * Hands out launch proxies; they all share the one Launcher.
 */
public class LaunchProxyFactory {

    public static LaunchProxy create() {
        return new LaunchProxyImp();
    }
}
