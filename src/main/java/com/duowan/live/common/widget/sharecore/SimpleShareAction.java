/*
 * Share action that does no sharing of its own: for a non-null item it only reports success. Its
 * label, title, content and url are stored for callers to read and are not used here.
 */
package com.duowan.live.common.widget.sharecore;

import com.duowan.auk.util.L;

public class SimpleShareAction implements XShareAction {

    public final String title;
    public final String content;
    public final String url;
    public final String label;

    public SimpleShareAction(String label, String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.label = label;
    }

    /**
     * Does nothing when the listener is null.
     */
    public final void notifySuccess(XBaseShareItem shareItem, XBaseShareView.OnShareResultListener listener) {
        if (listener != null) {
            listener.onShareSuccess(shareItem);
        }
    }

    @Override
    public void doShareAction(XBaseShareItem shareItem, XBaseShareView.OnShareResultListener listener) {
        if (shareItem == null) {
            L.error(this, "share item is null");
            return;
        }
        notifySuccess(shareItem, listener);
    }

}
