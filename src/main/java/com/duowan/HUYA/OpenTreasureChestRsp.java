/*
 * Carries the reply to opening a treasure chest: a result code, a numeric id and a list of
 * ChestAwardInfo under tags 0, 1 and 2 of a JCE record. It matches the box reply except for the
 * list's element type. readFrom decodes the list with the help of a class-wide prototype list that
 * holds one default element.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 打开宝箱回包
 */
public final class OpenTreasureChestRsp extends JceStruct implements Cloneable {

    public int iRspCode = 0;
    public long lPid = 0L;
    /**
     * Null until set or decoded; when it is null, writeTo writes only tags 0 and 1.
     */
    public ArrayList<ChestAwardInfo> vChestAwardList = null;

    public OpenTreasureChestRsp() {
        setIRspCode(this.iRspCode);
        setLPid(this.lPid);
        setVChestAwardList(this.vChestAwardList);
    }

    /**
     * The list reference is stored as passed, so later changes to the caller's list show in this
     * response.
     */
    public OpenTreasureChestRsp(int iRspCode, long lPid, ArrayList<ChestAwardInfo> vChestAwardList) {
        setIRspCode(iRspCode);
        setLPid(lPid);
        setVChestAwardList(vChestAwardList);
    }

    public String className() {
        return "HUYA.OpenTreasureChestRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OpenTreasureChestRsp";
    }

    public int getIRspCode() {
        return this.iRspCode;
    }

    public void setIRspCode(int iRspCode) {
        this.iRspCode = iRspCode;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public ArrayList<ChestAwardInfo> getVChestAwardList() {
        return this.vChestAwardList;
    }

    public void setVChestAwardList(ArrayList<ChestAwardInfo> vChestAwardList) {
        this.vChestAwardList = vChestAwardList;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OpenTreasureChestRsp t = (OpenTreasureChestRsp) o;

        // Only an object of exactly this class can be equal, and then all three fields must match
        // through JceUtil.equals.
        return JceUtil.equals(this.iRspCode, t.iRspCode)
            && JceUtil.equals(this.lPid, t.lPid)
            && JceUtil.equals(this.vChestAwardList, t.vChestAwardList);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRspCode, 0);
        _os.write(this.lPid, 1);
        if (null != this.vChestAwardList) {
            _os.write(this.vChestAwardList, 2);
        }
    }

    /**
     * Prototype for tag 2, shared across instances; its one ChestAwardInfo gives the stream the
     * element type to build while decoding.
     */
    static ArrayList<ChestAwardInfo> cache_vChestAwardList;

    public void readFrom(JceInputStream _is) {
        setIRspCode(_is.read(this.iRspCode, 0, false));

        setLPid(_is.read(this.lPid, 1, false));

        // Building the prototype inside this check means it is created once, on the first decode,
        // and reused for every later response.
        if (null == cache_vChestAwardList) {
            cache_vChestAwardList = new ArrayList<>();
            ChestAwardInfo defaultChestAward = new ChestAwardInfo();
            cache_vChestAwardList.add(defaultChestAward);
        }
        setVChestAwardList((ArrayList<ChestAwardInfo>) _is.read(cache_vChestAwardList, 2, false));
    }

    /**
     * Prints the three fields with their names at the given nesting level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRspCode, "iRspCode");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.vChestAwardList, "vChestAwardList");
    }
}
