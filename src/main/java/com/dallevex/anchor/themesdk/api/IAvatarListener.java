package com.dallevex.anchor.themesdk.api;

/**
 * Told when the theme avatar has changed.
 */
public interface IAvatarListener {

    void onUpdate();
}
