package com.melsatra.arcompose;

/**
 * Stand-in for the 360 camera AR compose SDK's choice of live player (the SDK is not served by any
 * registry).
 */
public enum PlayerBackend {
    ARPlayer,
    InstaPlayer
}
