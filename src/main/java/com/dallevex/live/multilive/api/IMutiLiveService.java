package com.dallevex.live.multilive.api;

/**
 * The multi-device live service (MutiLiveService): whether other devices are linked to this
 * broadcast, and whether this device is the main one.
 */
public interface IMutiLiveService {

    boolean deviceIsEmpty();

    boolean deviceIsMain();
}
