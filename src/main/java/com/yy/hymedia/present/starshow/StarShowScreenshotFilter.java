/*
 * Screenshot filter that keeps ScreenshotFilter's constructor arguments and behavior but overrides
 * resizeEncodeSize with an empty body, so the inherited resize step is not run.
 */
package com.yy.hymedia.present.starshow;

import android.content.Context;

import com.yy.hymedia.glyy.BitmapCoverMgr;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.present.common.ScreenshotFilter;

public class StarShowScreenshotFilter extends ScreenshotFilter {

    public StarShowScreenshotFilter(Context ctx, GlManager glMgr, boolean bOutputByteBuffer, BitmapCoverMgr bitmapCoverMgr) {
        super(ctx, glMgr, bOutputByteBuffer, bitmapCoverMgr);
    }

    @Override
    protected void resizeEncodeSize(){
    }
}
