/*
 * Describes one configuration entry as seven JCE fields: four int fields and a string at tags 0 to
 * 4, and two integer-keyed maps at tags 5 and 6. The second map nests a map<int,long> inside each
 * value. writeTo skips any null string or map, and readFrom decodes each field by tag through the
 * setters. The two maps are decoded against static prototype maps built on the first read and
 * shared by all instances, whose single dummy entry only shows the stream the key and value types.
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

//开奖播报-单个播报配置
public class LotteryAnncCfg extends JceStruct implements Cloneable {
    /**
     * Prototype for tag 5; its single 0 -> 0L entry marks Integer keys and Long values.
     */
    static Map<Integer, Long> cache_mTerms;
    /**
     * Prototype for tag 6; the outer key 0 maps to an inner 0 -> 0L map, giving the nested key and
     * value types.
     */
    static Map<Integer, Map<Integer, Long>> cache_mScopeTerms;
    public int iId = 0;
    public int iType = 0;
    /**
     * Tag 2; a null value is not written.
     */
    public String sMsg = "";
    public int iGameId = 0;
    public int iLv = 0;
    /**
     * Tag 5; null by default, and a null map is not written.
     */
    public Map<Integer, Long> mTerms = null;
    /**
     * Tag 6; each outer key holds its own map from int to long.
     */
    public Map<Integer, Map<Integer, Long>> mScopeTerms = null;

    public String className() {
        return "HUYA.LotteryAnncCfg";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryAnncCfg";
    }

    /**
     * Every default comes from the field initializers: zeros, an empty string and null maps.
     */
    public LotteryAnncCfg() {
        setIId(this.iId);
        setIType(this.iType);
        setSMsg(this.sMsg);
        setIGameId(this.iGameId);
        setILv(this.iLv);
        setMTerms(this.mTerms);
        setMScopeTerms(this.mScopeTerms);
    }

    public LotteryAnncCfg(int iId, int iType, String sMsg, int iGameId, int iLv, Map<Integer, Long> mTerms, Map<Integer, Map<Integer, Long>> mScopeTerms) {
        setIId(iId);
        setIType(iType);
        setSMsg(sMsg);
        setIGameId(iGameId);
        setILv(iLv);
        setMTerms(mTerms);
        setMScopeTerms(mScopeTerms);
    }

    public int getIId() {
        return this.iId;
    }

    public void setIId(int pay) {
        this.iId = pay;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int pay) {
        this.iType = pay;
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public void setSMsg(String pay) {
        this.sMsg = pay;
    }

    public int getIGameId() {
        return this.iGameId;
    }

    public void setIGameId(int pay) {
        this.iGameId = pay;
    }

    public int getILv() {
        return this.iLv;
    }

    public void setILv(int pay) {
        this.iLv = pay;
    }

    public Map<Integer, Long> getMTerms() {
        return this.mTerms;
    }

    public void setMTerms(Map<Integer, Long> pay) {
        this.mTerms = pay;
    }

    public Map<Integer, Map<Integer, Long>> getMScopeTerms() {
        return this.mScopeTerms;
    }

    public void setMScopeTerms(Map<Integer, Map<Integer, Long>> pay) {
        this.mScopeTerms = pay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LotteryAnncCfg t = (LotteryAnncCfg) o;
        // The maps are compared by content through JceUtil, so two separately built maps with the
        // same entries count as equal.
        return JceUtil.equals(this.iId, t.iId)
                && JceUtil.equals(this.iType, t.iType)
                && JceUtil.equals(this.sMsg, t.sMsg)
                && JceUtil.equals(this.iGameId, t.iGameId)
                && JceUtil.equals(this.iLv, t.iLv)
                && JceUtil.equals(this.mTerms, t.mTerms)
                && JceUtil.equals(this.mScopeTerms, t.mScopeTerms);
    }

    @Override
    public int hashCode() {
        // One slot per field in tag order; Arrays.hashCode then folds them with multiplier 31, so
        // the same values in different fields give different hashes.
        int[] value = new int[7];
        value[0] = JceUtil.hashCode(this.iId);
        value[1] = JceUtil.hashCode(this.iType);
        value[2] = JceUtil.hashCode(this.sMsg);
        value[3] = JceUtil.hashCode(this.iGameId);
        value[4] = JceUtil.hashCode(this.iLv);
        value[5] = JceUtil.hashCode(this.mTerms);
        value[6] = JceUtil.hashCode(this.mScopeTerms);
        return Arrays.hashCode(value);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow: the copy shares the mTerms and mScopeTerms maps, so changing a map through
            // the copy also changes the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // write 'iId' type is 'int', value is 'iId'
        _os.write(iId, 0);
        // write 'iType' type is 'int', value is 'iType'
        _os.write(iType, 1);
        // write 'sMsg' type is 'string', value is 'sMsg'
        if (null != sMsg) {
            _os.write(sMsg, 2);
        }
        // write 'iGameId' type is 'int', value is 'iGameId'
        _os.write(iGameId, 3);
        // write 'iLv' type is 'int', value is 'iLv'
        _os.write(iLv, 4);
        // write 'mTerms' type is 'map<int, long>', value is 'mTerms'
        if (null != mTerms) {
            // The whole map is written under tag 5 in one call.
            _os.write(mTerms, 5);
        }
        // write 'mScopeTerms' type is 'map<int, map<int, long>>', value is 'mScopeTerms'
        if (null != mScopeTerms) {
            // Nested maps are written whole under tag 6, inner maps included.
            _os.write(mScopeTerms, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setIId(_is.read(iId, 0, false));
        setIType(_is.read(iType, 1, false));
        setSMsg(_is.readString(2, false));
        setIGameId(_is.read(iGameId, 3, false));
        setILv(_is.read(iLv, 4, false));
        // Built once per class on the first readFrom; later reads reuse the same prototype.
        if (null == cache_mTerms) {
            cache_mTerms = new HashMap<>();
            // The 0 -> 0L entry is there only so the stream can see the Integer and Long types.
            cache_mTerms.put(0, 0L);
        }
        // Unchecked cast; the element types of the result follow the prototype passed in.
        setMTerms((Map<Integer, Long>) _is.read(cache_mTerms, 5, false));
        if (null == cache_mScopeTerms) {
            cache_mScopeTerms = new HashMap<>();
            // The inner prototype map gives the value type of each outer entry.
            Map<Integer, Long> innerTerms = new HashMap<>();
            innerTerms.put(0, 0L);
            cache_mScopeTerms.put(0, innerTerms);
        }
        // Tag 6 is read last, after the five fields before it, in the same order as writeTo.
        setMScopeTerms((Map<Integer, Map<Integer, Long>>) _is.read(cache_mScopeTerms, 6, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iId, "iId");
        _ds.display(iType, "iType");
        _ds.display(sMsg, "sMsg");
        _ds.display(iGameId, "iGameId");
        _ds.display(iLv, "iLv");
        _ds.display(mTerms, "mTerms");
        _ds.display(mScopeTerms, "mScopeTerms");
    }

}
