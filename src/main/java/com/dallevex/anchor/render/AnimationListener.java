package com.dallevex.anchor.render;

/**
 * What a player of an effect animation (webp, vap) tells its owner: the animation is loaded and
 * ready, it started, it ended, or it could not be loaded.
 */
public interface AnimationListener {

    void onAnimPrepare();

    void onAnimStart();

    void onAnimEnd();

    void onAnimLoadFailed(String error);
}
