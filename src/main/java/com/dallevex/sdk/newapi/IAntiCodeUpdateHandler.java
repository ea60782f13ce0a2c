package com.dallevex.sdk.newapi;

/**
 * A handler for anti-theft code updates of one stream. HYAntiTheftHelper registers it with
 * ChannelSession.createAntiCodeHandler, which hands it to the media library, and keeps the
 * returned native handle for removal.
 */
public interface IAntiCodeUpdateHandler {
}
