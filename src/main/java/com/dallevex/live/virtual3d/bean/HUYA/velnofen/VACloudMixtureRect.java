/*
 * Holds a pixel rectangle as four ints under JCE tags 0 to 3, used as the clip and output areas of
 * a cloud-mix layout. Every field defaults to 0 and is optional on read, so a partly filled
 * message yields a rect whose missing parts keep their prior values, 0 on a new object.
 */
package com.dallevex.live.virtual3d.bean.HUYA.velnofen;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A rectangle in pixels: origin (top-left) and size.
 */
public class VACloudMixtureRect extends JceStruct implements Cloneable {

    public int originX = 0;
    public int originY = 0;
    public int width = 0;
    public int height = 0;

    public VACloudMixtureRect() {
    }

    public String className() {
        return "HuyaVirtualActor.VACloudMixtureRect";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.VACloudMixtureRect";
    }

    @Override
    public Object clone() {
        // All four fields are ints, so the copy made by super.clone shares nothing with the
        // original.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jce) {
        // For example a 1280 by 720 output at the top-left writes originX 0, originY 0, width 1280
        // and height 720 as tags 0, 1, 2 and 3; readFrom takes them back in the same ascending
        // order.
        jce.write(originX, 0);
        jce.write(originY, 1);
        jce.write(width, 2);
        jce.write(height, 3);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        originX = jis.read(originX, 0, false);
        originY = jis.read(originY, 1, false);
        width = jis.read(width, 2, false);
        height = jis.read(height, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(originX, "originX");
        jd.display(originY, "originY");
        jd.display(width, "width");
        jd.display(height, "height");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VACloudMixtureRect t = (VACloudMixtureRect) o;
        return JceUtil.equals(originX, t.originX) && JceUtil.equals(originY, t.originY)
                && JceUtil.equals(width, t.width) && JceUtil.equals(height, t.height);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(originX), JceUtil.hashCode(originY),
                JceUtil.hashCode(width), JceUtil.hashCode(height)});
    }
}
