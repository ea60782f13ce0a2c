/*
 * Two callbacks: one takes a start/end pair and two flags; the other takes nothing.
 */
package com.duowan.live.anchor.uploadvideo.widget;

public interface ILineStartListener {
    void onLineStart(long start,long end,boolean flag, boolean loop);

    void onLineReset();
}
