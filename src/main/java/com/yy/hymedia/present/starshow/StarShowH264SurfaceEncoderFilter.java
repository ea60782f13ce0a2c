/*
 * H264 surface encoder filter whose only change from its parent is an empty resizeEncodeSize
 * override, so the inherited resize step never runs.
 */
package com.yy.hymedia.present.starshow;

import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.present.common.H264SurfaceEncoderFilter;

public class StarShowH264SurfaceEncoderFilter extends H264SurfaceEncoderFilter {

    public StarShowH264SurfaceEncoderFilter(GlManager glMgr) {
        super(glMgr);
    }

    @Override
    protected void resizeEncodeSize(){
    }
}
