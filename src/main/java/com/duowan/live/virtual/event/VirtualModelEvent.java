/*
 * Only groups the nested field-less DismissLoadingNotice type; the outer class holds nothing.
 */
package com.duowan.live.virtual.event;

/**
 * 3D特效事件
 */

public class VirtualModelEvent {
    public static class DismissLoadingNotice {
    }
}
