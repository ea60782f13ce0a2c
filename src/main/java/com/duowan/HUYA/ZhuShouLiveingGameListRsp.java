/*
 * Wraps one list of ZhuShouGameNameInfo at tag 0 as a JCE response struct. writeTo omits the tag
 * when the list is null, and readFrom decodes it against a one-element prototype list held
 * statically and created on the first read. equals compares the lists through JceUtil, and
 * hashCode hashes the same list so equal responses hash alike.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The game list of the channel picker.
 */
public class ZhuShouLiveingGameListRsp extends JceStruct implements Cloneable {

    public ArrayList<ZhuShouGameNameInfo> vGameInfo = null;

    public ZhuShouLiveingGameListRsp() {
    }

    public ZhuShouLiveingGameListRsp(ArrayList<ZhuShouGameNameInfo> vGameInfo) {
        this.vGameInfo = vGameInfo;
    }

    public ArrayList<ZhuShouGameNameInfo> getVGameInfo() {
        return vGameInfo;
    }

    public String className() {
        return "HUYA.ZhuShouLiveingGameListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ZhuShouLiveingGameListRsp";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // A refused clone yields null rather than passing the checked exception on to the caller.
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(vGameInfo, "vGameInfo");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZhuShouLiveingGameListRsp t = (ZhuShouLiveingGameListRsp) o;
        return JceUtil.equals(vGameInfo, t.vGameInfo);
    }

    @Override
    public int hashCode() {
        // Wrapping one hash in an array makes the result follow Arrays.hashCode, which is 31 plus
        // the list hash: a list hash of 5 gives 36.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vGameInfo)});
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (vGameInfo != null) {
            os.write(vGameInfo, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        // The prototype holds one element so the stream knows the element type of tag 0.
        if (cache_vGameInfo == null) {
            cache_vGameInfo = new ArrayList<>();
            cache_vGameInfo.add(new ZhuShouGameNameInfo());
        }
        vGameInfo = (ArrayList<ZhuShouGameNameInfo>) is.read(cache_vGameInfo, 0, false);
    }

    /**
     * Static and shared by all instances; it is filled once in readFrom and only read after that.
     */
    static ArrayList<ZhuShouGameNameInfo> cache_vGameInfo;
}
