/*
 * Abstract SignalPresenter that adds no members and cannot be created directly.
 */
package com.duowan.live.common.framework;

public abstract class BaseSignalPresenter extends SignalPresenter {
}
