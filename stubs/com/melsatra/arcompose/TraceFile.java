package com.melsatra.arcompose;

/**
 * Stand-in for the 360 camera AR compose SDK's debug trace file (the SDK is not served by any
 * registry); the player holds one only for debugging and writes nothing through it here.
 */
public class TraceFile {
}
