package com.dallevex.live.pridator.preference;

/**
 * Marker interface with no keys declared; it contributes nothing to implementers.
 */
public interface PreferenceKey {
}
