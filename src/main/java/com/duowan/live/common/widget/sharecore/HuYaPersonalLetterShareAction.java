/*
 * Handles sharing to a private letter. doShareAction logs an error and stops when the share item
 * is null. Otherwise it passes the item to shareToHuyaPersonalLetter, which only tells the
 * listener the share succeeded.
 */
package com.duowan.live.common.widget.sharecore;

import com.duowan.auk.util.L;

/**
 * 分享至私信
 */
public class HuYaPersonalLetterShareAction implements XShareAction {
    public final String url;
    public final String content;
    public final String imageUrl;
    private final String title;

    public HuYaPersonalLetterShareAction(String title, String url, String content, String imageUrl) {
        this.url = url;
        this.content = content;
        this.imageUrl = imageUrl;
        this.title = title;
    }

    @Override
    public void doShareAction(XBaseShareItem shareItem, XBaseShareView.OnShareResultListener listener) {
        if (shareItem == null) {
            L.error(this, "share item is null");
            return;
        }
        shareToHuyaPersonalLetter(shareItem, listener);
    }


    private void shareToHuyaPersonalLetter(XBaseShareItem shareItem, XBaseShareView.OnShareResultListener listener) {
        // Nothing is sent here: the same item is reported back with a success flag of true, and
        // when no listener is given the call does nothing.
        if (listener != null) {
            listener.onShareResultListener(shareItem, true);
        }
    }
}
