package com.dallevex.svkit.edit.drawable;

/**
 * Stand-in for the video-edit engine's demuxed-packet record (filled by the engine's native
 * extractor, which no registry serves; no native code runs on the host, so nothing fills it).
 */
public class PacketInfo {
}
