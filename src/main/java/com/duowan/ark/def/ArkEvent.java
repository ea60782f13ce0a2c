/*
 * Defines marker event classes for network changes and the app lifecycle.
 */
package com.duowan.ark.def;

/**
 * 通用的事件定义
 * */
public class ArkEvent {

    /**网络状态改变*/
    public static class NetworkStatusChanged{
        public NetworkStatusChanged(Boolean bAvailable) {
        }
    }

    public static class AppLaunched{}

    public static class AppTerminate{}

    public static class AppLowMemory{}
}
