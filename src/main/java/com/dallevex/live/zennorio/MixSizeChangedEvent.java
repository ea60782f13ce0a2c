package com.dallevex.live.zennorio;

/**
 * Sent with ArkUtils.send after the session mix size changes. It carries no data, so listeners
 * read getZennoRioMixSize.
 */
public class MixSizeChangedEvent {
}
