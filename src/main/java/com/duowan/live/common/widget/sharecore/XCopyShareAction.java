/*
 * Copy-link share action. For a non-null item, doShareAction puts text on the system clipboard,
 * shows a toast and then reports success to the listener if there is one.
 */
package com.duowan.live.common.widget.sharecore;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.duowan.auk.NoProguard;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.mtp.utils.FP;

public class XCopyShareAction implements XShareAction, NoProguard {

    private final Context mContext;
    private final String mCopyContent;
    private long roomId;

    public XCopyShareAction(Context context, String copyContent, long roomId) {
        mContext = context;
        mCopyContent = copyContent;
        this.roomId = roomId;
    }

    private void shareToClipBoard() {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The room link for roomId takes the place of mCopyContent when FP.isTextEmpty is true for
        // it.
        cmb.setPrimaryClip(ClipData.newPlainText("simple text",
                FP.isTextEmpty(mCopyContent) ? ShareConstants.getRoomShareUrl(roomId)
                        : mCopyContent));
        ArkToast.show(R.string.hyzs_share_copy_succeed);
    }

    @Override
    public void doShareAction(XBaseShareItem shareItem, XBaseShareView.OnShareResultListener listener) {
        if (shareItem == null) {
            L.error(this, "share item is null");
            return;
        }
        // Success is reported as soon as the copy returns; this action has no failure callback.
        shareToClipBoard();
        if (listener != null) {
            listener.onShareSuccess(shareItem);
        }
    }
};
