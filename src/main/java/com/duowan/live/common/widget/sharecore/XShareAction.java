package com.duowan.live.common.widget.sharecore;

/**
 * Carries out the share of one item and reports the result to the listener.
 */
public interface XShareAction {
    void doShareAction(XBaseShareItem shareItem, XBaseShareView.OnShareResultListener listener);
}
