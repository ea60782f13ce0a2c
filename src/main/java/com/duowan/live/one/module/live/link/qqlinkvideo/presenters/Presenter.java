/*
 * Abstract base whose subclasses must implement onDestory cleanup.
 */
package com.duowan.live.one.module.live.link.qqlinkvideo.presenters;

/**
 * presenter 抽象类
 */

public abstract class Presenter {
    public abstract void onDestory();
}
