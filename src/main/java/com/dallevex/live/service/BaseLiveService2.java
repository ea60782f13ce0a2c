package com.dallevex.live.service;

/**
 * Base of the live room's per-screen managers: a LifecycleHandlerManager that the screen creates
 * and drives (onCreate, onResume, onPause, onDestroy).
 */
public abstract class BaseLiveService2 extends LifecycleHandlerManager {
}
