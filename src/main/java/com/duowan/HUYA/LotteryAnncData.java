/*
 * Wraps one LotteryAnncInfo and an integer-keyed map of LotteryAnncInfo values for the JCE tagged
 * format, at tags 0 and 1. writeTo omits either field when it is null. readFrom decodes both
 * against static prototypes that are built on the first read and shared class-wide, and these tell
 * the stream which struct type to build. Each LotteryAnncInfo in turn carries lists of
 * LotteryAnncCfg, so reading one LotteryAnncData descends through all three classes.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LotteryAnncData extends JceStruct implements Cloneable {
    /**
     * Tag 0; null by default and then left out of writeTo.
     */
    public LotteryAnncInfo tNormalCfg = null;
    /**
     * Tag 1; keyed by int, and each value is a full LotteryAnncInfo.
     */
    public Map<Integer, LotteryAnncInfo> mGameId2Cfg = null;

    public String className() {
        return "HUYA.LotteryAnncData";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryAnncData";
    }

    public LotteryAnncData() {
        setTNormalCfg(this.tNormalCfg);
        setMGameId2Cfg(this.mGameId2Cfg);
    }

    public LotteryAnncData(LotteryAnncInfo tNormalCfg, Map<Integer, LotteryAnncInfo> mGameId2Cfg) {
        setTNormalCfg(tNormalCfg);
        setMGameId2Cfg(mGameId2Cfg);
    }

    public LotteryAnncInfo getTNormalCfg() {
        return this.tNormalCfg;
    }

    public void setTNormalCfg(LotteryAnncInfo pay) {
        this.tNormalCfg = pay;
    }

    public Map<Integer, LotteryAnncInfo> getMGameId2Cfg() {
        return this.mGameId2Cfg;
    }

    public void setMGameId2Cfg(Map<Integer, LotteryAnncInfo> pay) {
        this.mGameId2Cfg = pay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LotteryAnncData t = (LotteryAnncData) o;
        // Both fields are compared by content, so nested infos and their config lists must match
        // all the way down.
        return JceUtil.equals(this.tNormalCfg, t.tNormalCfg)
                && JceUtil.equals(this.mGameId2Cfg, t.mGameId2Cfg);
    }

    @Override
    public int hashCode() {
        int[] value = new int[2];
        value[0] = JceUtil.hashCode(this.tNormalCfg);
        value[1] = JceUtil.hashCode(this.mGameId2Cfg);
        return Arrays.hashCode(value);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: tNormalCfg and the map object stay shared with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // write 'tNormalCfg' type is 'LotteryAnncInfo', value is 'tNormalCfg'
        if (null != tNormalCfg) {
            _os.write(tNormalCfg, 0);
        }
        // write 'mGameId2Cfg' type is 'map<int, LotteryAnncInfo>', value is 'mGameId2Cfg'
        if (null != mGameId2Cfg) {
            _os.write(mGameId2Cfg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Lazy prototype for tag 0, created on the first read and then reused.
        if (null == cache_tNormalCfg) {
            cache_tNormalCfg = new LotteryAnncInfo();
        }
        setTNormalCfg((LotteryAnncInfo) _is.read(cache_tNormalCfg, 0, false));
        // The single entry, 0 mapped to a default LotteryAnncInfo, tells the stream the map's key
        // and value types.
        if (null == cache_mGameId2Cfg) {
            cache_mGameId2Cfg = new HashMap<>();
            LotteryAnncInfo info = new LotteryAnncInfo();
            cache_mGameId2Cfg.put(0, info);
        }
        // Unchecked cast; the stream builds the map following the prototype's types.
        setMGameId2Cfg((Map<Integer, LotteryAnncInfo>) _is.read(cache_mGameId2Cfg, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tNormalCfg, "tNormalCfg");
        _ds.display(mGameId2Cfg, "mGameId2Cfg");
    }

    /**
     * Shared by all instances; it is only used as a decoding prototype.
     */
    static LotteryAnncInfo cache_tNormalCfg;
    /**
     * Shared map prototype for tag 1, filled once with its one dummy entry.
     */
    static Map<Integer, LotteryAnncInfo> cache_mGameId2Cfg;
}
