package com.dallevex.hybrid.react.core;

import com.facebook.react.bridge.ReadableMap;

import java.util.List;

/**
 * A business line's RN events: the event classes built for each bridge (ReactEventHelper), and
 * the sink for events that JS posts to native (HYRNNativeEventCenter).
 */
public interface IReactEventRegistry {

    List<Class<BaseReactEvent>> events();

    void postEventToNative(String name, ReadableMap eventMap);
}
