package com.duowan.live.virtual.event;

/**
 * A 3D image of the mine list was clicked and is being selected.
 */
public class VirtualClickSelectModelEvent {
}
