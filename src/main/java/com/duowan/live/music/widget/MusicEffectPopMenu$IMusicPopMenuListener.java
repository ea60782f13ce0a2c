/*
 * Declares an empty listener interface that has no methods to implement.
 */
package com.duowan.live.music.widget;

public interface MusicEffectPopMenu$IMusicPopMenuListener {
    }
