/*
 * Declares MusicPreferenceKey, an interface with no keys or methods.
 */
package com.duowan.live.music;

public interface MusicPreferenceKey {
}
