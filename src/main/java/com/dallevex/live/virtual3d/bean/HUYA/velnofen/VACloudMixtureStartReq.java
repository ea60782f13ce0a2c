/*
 * Wraps one VACloudMixtureLayoutInfo under JCE tag 0, which in turn carries the clip and output
 * rects, so writing this request serializes the whole nested layout; display prints it under the
 * name layoutInfo.
 */
package com.dallevex.live.virtual3d.bean.HUYA.velnofen;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Request to join the cloud mix, handed over by the live config delegate. Tag 0 is the layout of
 * the virtual image, as in VACloudMixtureUpdateParameterReq.
 */
public class VACloudMixtureStartReq extends JceStruct implements Cloneable {
    /**
     * Shared template for decoding tag 0, made on the first readFrom and kept for every later one.
     */
    static VACloudMixtureLayoutInfo cache_layoutInfo;
    public VACloudMixtureLayoutInfo layoutInfo;

    public VACloudMixtureStartReq() {
    }

    public String className() {
        return "HuyaVirtualActor.VACloudMixtureStartReq";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.VACloudMixtureStartReq";
    }

    public void writeTo(JceOutputStream jce) {
        // With no layout set, the request is written with no fields at all.
        if (this.layoutInfo != null) {
            jce.write(this.layoutInfo, 0);
        }
    }

    public void readFrom(JceInputStream jis) {
        if (cache_layoutInfo == null) {
            cache_layoutInfo = new VACloudMixtureLayoutInfo();
        }
        this.layoutInfo = (VACloudMixtureLayoutInfo) jis.read(cache_layoutInfo, 0, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.layoutInfo, "layoutInfo");
    }
}
