package com.duowan.live.live.living.starshow;

/**
 * Empty view interface for the star-show screen; it declares no methods.
 */
public interface IStarShowView {

}
