/*
 * Response holding one Integer-to-Integer map under Jce tag 0, with Jce stream encoding and
 * decoding but no Parcel form. readFrom decodes the map using a static sample map, built once and
 * shared by every instance. writeTo omits tag 0 when the map is null. equals compares the map
 * through JceUtil.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GuestWeekRankRsp extends JceStruct implements Cloneable {

    /**
     * Built lazily by the first readFrom and reused afterwards.
     */
    static Map<Integer, Integer> cache_mapRank;
    public Map<Integer, Integer> mapRank = null;

    public String className() {
        return "HUYA.GuestWeekRankRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GuestWeekRankRsp";
    }

    public GuestWeekRankRsp() { setMapRank(this.mapRank); }

    public GuestWeekRankRsp(Map<Integer, Integer> mapRank) { setMapRank(mapRank); }

    public Map<Integer, Integer> getMapRank() {
        return this.mapRank;
    }

    public void setMapRank(Map<Integer, Integer> mapRank) {
        this.mapRank = mapRank;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        GuestWeekRankRsp rhs = (GuestWeekRankRsp) obj;
        return (JceUtil.equals(this.mapRank, rhs.mapRank));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // This is a shallow copy, so the clone shares the same map instance.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream os) {
        // A null map writes nothing, leaving the output empty.
        if (this.mapRank != null)
            os.write(this.mapRank, 0);
    }

    public void readFrom(JceInputStream is) {
        if (cache_mapRank == null) {
            cache_mapRank = new HashMap<Integer, Integer>();
            int mapValueTmp1 = 0;
            // A single 0-to-0 entry gives the stream sample key and value types to decode into.
            cache_mapRank.put(0, mapValueTmp1);
        }
        setMapRank((Map < Integer, Integer >) is.read(cache_mapRank, 0, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.mapRank, "mapRank");
    }

}
