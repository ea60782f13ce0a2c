/*
 * Draws the link picture with one of two drawers, chosen at start by config.hardDecode. The data
 * setters and onDraw delegate to that drawer and do nothing before start or after stop.
 */
package com.yy.hymedia.link;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.yy.hymedia.link.draw.ILinkDrawer;
import com.yy.hymedia.link.draw.NorviRenConfig;
import com.yy.hymedia.link.draw.LinkHardData;
import com.yy.hymedia.link.draw.LinkHardDrawer;
import com.yy.hymedia.link.draw.LinkSoftData;
import com.yy.hymedia.link.draw.LinkSoftDrawer;

public class NorviRenManager {
    private static final String TAG = "NorviRenManager";

    private ILinkDrawer mLinkDrawer;

    public void start(final NorviRenConfig config) {
        // Repeated start calls are ignored until stop, so the drawer type cannot change
        // mid-session.
        if (mLinkDrawer == null) {
            mLinkDrawer = config.hardDecode ? new LinkHardDrawer() : new LinkSoftDrawer();
            mLinkDrawer.start(config);
        }
    }

    public void stop() {
        if (mLinkDrawer != null) {
            mLinkDrawer.stop();
            mLinkDrawer = null;
        }
    }

    public void setSoftData(final LinkSoftData data) {
        if (mLinkDrawer != null) {
            mLinkDrawer.setData(data);
        }
    }

    public void setHardData(final LinkHardData data) {
        if (mLinkDrawer != null) {
            mLinkDrawer.setData(data);
        }
    }

    public void onDraw(final Rect rect) {
        if (mLinkDrawer != null) {
            // glViewport takes x, y, width and height, so the Rect's size is passed rather than
            // its right and bottom. This needs a current GL context on the calling thread.
            GLES20.glViewport(rect.left, rect.top, rect.width(), rect.height());
            mLinkDrawer.onDraw();
        }
    }
}
