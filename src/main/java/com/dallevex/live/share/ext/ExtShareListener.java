package com.dallevex.live.share.ext;

import com.duowan.live.common.widget.sharecore.XBaseShareItem;

/**
 * The result of sharing an extension's content from the ext share dialogs.
 */
public interface ExtShareListener {
    void onShareResult(XBaseShareItem shareItem, boolean success);
}
