package com.duowan.live.virtual.event;

/**
 * 3D选中编辑框的item
 */

public class Virtual3DLastSelectChangeEvent {
}
