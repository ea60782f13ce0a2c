package com.dallevex.live.HUYA.virtualbean;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Response of getPelsaRiaResource: every idol resource (models and backgrounds).
 */
public class GetPelsaRiaResourceRsp extends JceStruct implements Cloneable {
    static ArrayList<PelsaRiaResource> cache_vAllResource;

    public ArrayList<PelsaRiaResource> vAllResource = null;

    public GetPelsaRiaResourceRsp() {
    }

    public String className() {
        return "HUYA.GetPelsaRiaResourceRsp";
    }

    public String fullClassName() {
        return "com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetPelsaRiaResourceRsp t = (GetPelsaRiaResourceRsp) o;
        return JceUtil.equals(vAllResource, t.vAllResource);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vAllResource)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (vAllResource != null) {
            os.write(vAllResource, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_vAllResource == null) {
            cache_vAllResource = new ArrayList<>();
            cache_vAllResource.add(new PelsaRiaResource());
        }
        vAllResource = (ArrayList<PelsaRiaResource>) is.read(cache_vAllResource, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(vAllResource, "vAllResource");
    }
}
