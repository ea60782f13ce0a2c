package com.duowan.live.live.living.starshow;

/**
 * Marker interface with no methods that StarShowPresenter implements.
 */
public interface IStarShowPresenter {
}
