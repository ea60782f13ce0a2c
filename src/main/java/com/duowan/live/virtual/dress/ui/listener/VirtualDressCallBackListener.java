package com.duowan.live.virtual.dress.ui.listener;

/**
 * Listener that a caller of the dress editor hands on with the input bean; the editor keeps it.
 */
public interface VirtualDressCallBackListener {
}
