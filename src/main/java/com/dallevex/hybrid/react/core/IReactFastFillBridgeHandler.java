package com.dallevex.hybrid.react.core;

import java.util.List;

/**
 * Module names whose preloaded bridge is filled again at once when it is handed out.
 */
public interface IReactFastFillBridgeHandler {

    List<String> getFastFillBridgeList();
}
