/*
 * Installs the host's implementations into the virtual module by passing each argument to the
 * matching delegate's static setDelegate, one method per service. Nothing here checks for null or
 * enforces an order, so the caller decides when each service is installed.
 */
package app.virtual4;

import com.dallevex.live.virtualbase.delegate.IVirtualContext;
import com.dallevex.live.virtualbase.delegate.ITelbeRa;
import com.dallevex.live.virtualbase.delegate.IVirtualKVConfig;
import com.dallevex.live.virtualbase.delegate.IVirtualLog;
import com.dallevex.live.virtualbase.delegate.IVirtualThreadDelegate;
import com.dallevex.live.virtualbase.delegate.IVirtualToast;

import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.TelbeRaDelegate;
import app.virtual.delegate.VirtualKVConfigDelegate;
import app.virtual.delegate.VirtualLogDelegate;
import app.virtual.delegate.VirtualThreadDelegate;
import app.virtual.delegate.VirtualToastDelegate;

/**
 * 为虚拟形象模块注入各项代理实现
 */
public class VirtualSdkInitializer {

    public static void initContext(IVirtualContext context) {
        VirtualContextDelegate.setDelegate(context);
    }

    public static void initKvConfig(IVirtualKVConfig kvConfig) {
        VirtualKVConfigDelegate.setDelegate(kvConfig);
    }

    public static void initLog(IVirtualLog log) {
        VirtualLogDelegate.setDelegate(log);
    }

    public static void initThreadDelegate(IVirtualThreadDelegate threadDelegate) {
        VirtualThreadDelegate.setDelegate(threadDelegate);
    }

    public static void initToast(IVirtualToast toast) {
        VirtualToastDelegate.setDelegate(toast);
    }

    public static void initImage(ITelbeRa img) {
        TelbeRaDelegate.setDelegate(img);
    }

}
