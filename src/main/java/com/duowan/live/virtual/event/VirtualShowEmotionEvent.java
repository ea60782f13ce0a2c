package com.duowan.live.virtual.event;

/**
 * The emotions of the selected 2D model are to be shown.
 */
public class VirtualShowEmotionEvent {
}
