/*
 * Pairs an int iGameId with a map from int to lists of LotteryAnncCfg, serialized as JCE tags 0
 * and 1. readFrom decodes the map against a static three-level prototype (a map, a list and one
 * default LotteryAnncCfg) built on the first read and shared by all instances. That prototype lets
 * the stream know the list element type, and each element is then decoded as a LotteryAnncCfg.
 * writeTo omits the map when it is null.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

//开奖播报-单个游戏下的
public class LotteryAnncInfo extends JceStruct implements Cloneable {
    /**
     * Class-wide decoding prototype for tag 1; only readFrom touches it.
     */
    static Map<Integer, ArrayList<LotteryAnncCfg>> cache_mType2AnncCfgs;
    public int iGameId = 0;
    /**
     * Tag 1; null by default and then not written.
     */
    public Map<Integer, ArrayList<LotteryAnncCfg>> mType2AnncCfgs = null;

    public String className() {
        return "HUYA.LotteryAnncInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryAnncInfo";
    }

    public LotteryAnncInfo() {
        setIGameId(this.iGameId);
        setMType2AnncCfgs(this.mType2AnncCfgs);
    }

    public LotteryAnncInfo(int iGameId, Map<Integer, ArrayList<LotteryAnncCfg>> mType2AnncCfgs) {
        setIGameId(iGameId);
        setMType2AnncCfgs(mType2AnncCfgs);
    }

    public int getIGameId() {
        return this.iGameId;
    }

    public void setIGameId(int pay) {
        this.iGameId = pay;
    }

    public Map<Integer, ArrayList<LotteryAnncCfg>> getMType2AnncCfgs() {
        return this.mType2AnncCfgs;
    }

    public void setMType2AnncCfgs(Map<Integer, ArrayList<LotteryAnncCfg>> pay) {
        this.mType2AnncCfgs = pay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LotteryAnncInfo t = (LotteryAnncInfo) o;
        // The lists inside the map are compared element by element through JceUtil.
        return JceUtil.equals(this.iGameId, t.iGameId)
                && JceUtil.equals(this.mType2AnncCfgs, t.mType2AnncCfgs);
    }

    @Override
    public int hashCode() {
        int[] value = new int[2];
        value[0] = JceUtil.hashCode(this.iGameId);
        value[1] = JceUtil.hashCode(this.mType2AnncCfgs);
        return Arrays.hashCode(value);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the map and its lists stay shared with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // write 'iGameId' type is 'int', value is 'iGameId'
        _os.write(iGameId, 0);
        // write 'mType2AnncCfgs' type is 'map<int, vector<LotteryAnncCfg>>', value is 'mType2AnncCfgs'
        if (null != mType2AnncCfgs) {
            _os.write(mType2AnncCfgs, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setIGameId(_is.read(iGameId, 0, false));
        // Built once on the first readFrom and reused afterward.
        if (null == cache_mType2AnncCfgs) {
            cache_mType2AnncCfgs = new HashMap<>();
            ArrayList<LotteryAnncCfg> cfgList = new ArrayList<>();
            // The one default LotteryAnncCfg in the list tells the stream the element struct type.
            cfgList.add(new LotteryAnncCfg());
            cache_mType2AnncCfgs.put(0, cfgList);
        }
        // Unchecked cast; the stream's result follows the map, list and struct types of the
        // prototype.
        setMType2AnncCfgs((Map<Integer, ArrayList<LotteryAnncCfg>>) _is.read(cache_mType2AnncCfgs, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iGameId, "iGameId");
        _ds.display(mType2AnncCfgs, "mType2AnncCfgs");
    }

}
