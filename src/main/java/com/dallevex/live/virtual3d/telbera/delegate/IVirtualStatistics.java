package com.dallevex.live.virtual3d.telbera.delegate;

/**
 * Statistics codes handed to the virtual image sdk through TelbeRaBridge.
 */
public interface IVirtualStatistics {
    int getFirstCode();

    int getSecondCode();

    int getThirdCode();
}
