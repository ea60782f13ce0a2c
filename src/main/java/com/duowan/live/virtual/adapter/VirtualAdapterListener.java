/*
 * Callback that reports the position of a clicked item to its listener.
 */
package com.duowan.live.virtual.adapter;

public interface VirtualAdapterListener {
    public void onClickPosition(int position);
}
