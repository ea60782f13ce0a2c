package com.dallevex.live.cover.api;

/**
 * The cover module: it answers the cover queries and uploads (CoverKey, CoverTime,
 * CoverUploadRequest) that are sent through ArkUtils.call once it is registered at start.
 */
public interface ICoverModule {
}
