/*
 * Carries new VideoCodecParams to a running 3D session as a VirtualBeanBase, the type
 * IVirtual3DSession.changeCodecparam accepts; params is null until setParams is called.
 */
package com.dallevex.live.virtual3d.session.bean;

import com.dallevex.live.virtualbase.bean.VirtualBeanBase;
import com.duowan.HUYA.VideoCodecParams;

/**
 * New encoder settings for a running 3D session (type 8).
 */
public class VirtualCode3DParamSdk extends VirtualBeanBase {
    private VideoCodecParams params;

    public VirtualCode3DParamSdk() {
        setType(8);
    }

    public VideoCodecParams getParams() {
        return params;
    }

    public void setParams(VideoCodecParams params) {
        this.params = params;
    }
}
