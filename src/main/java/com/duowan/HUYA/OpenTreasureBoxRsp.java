/*
 * Carries the reply to opening a treasure box as a JCE record: a result code at tag 0, a numeric
 * id at tag 1 and a list of AwardInfo at tag 2. writeTo writes the tags in ascending order, and
 * readFrom reads the same tags back. To decode the award list, readFrom uses a shared one-element
 * list as the pattern.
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
public final class OpenTreasureBoxRsp extends JceStruct implements Cloneable {

    public int iRspCode = 0;
    public long lPid = 0L;
    /**
     * May be null; a null list is omitted from the encoding rather than written as empty.
     */
    public ArrayList<AwardInfo> vAwardList = null;

    public OpenTreasureBoxRsp() {
        setIRspCode(this.iRspCode);
        setLPid(this.lPid);
        setVAwardList(this.vAwardList);
    }

    public OpenTreasureBoxRsp(int iRspCode, long lPid, ArrayList<AwardInfo> vAwardList) {
        setIRspCode(iRspCode);
        setLPid(lPid);
        setVAwardList(vAwardList);
    }

    public String className() {
        return "HUYA.OpenTreasureBoxRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OpenTreasureBoxRsp";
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

    public ArrayList<AwardInfo> getVAwardList() {
        return this.vAwardList;
    }

    public void setVAwardList(ArrayList<AwardInfo> vAwardList) {
        this.vAwardList = vAwardList;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OpenTreasureBoxRsp t = (OpenTreasureBoxRsp) o;

        // Equality requires exactly the same class and equal code, id and award list.
        return JceUtil.equals(this.iRspCode, t.iRspCode)
            && JceUtil.equals(this.lPid, t.lPid)
            && JceUtil.equals(this.vAwardList, t.vAwardList);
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
        if (null != this.vAwardList) {
            _os.write(this.vAwardList, 2);
        }
    }

    /**
     * Shared by all instances and built on the first read; the single default AwardInfo it holds
     * tells the stream the element type of the list at tag 2.
     */
    static ArrayList<AwardInfo> cache_vAwardList;

    public void readFrom(JceInputStream _is) {
        setIRspCode(_is.read(this.iRspCode, 0, false));

        setLPid(_is.read(this.lPid, 1, false));

        // The null check means the prototype list is built once, on the first decode, and reused
        // afterwards.
        if (null == cache_vAwardList) {
            cache_vAwardList = new ArrayList<>();
            AwardInfo defaultAward = new AwardInfo();
            cache_vAwardList.add(defaultAward);
        }
        // The unchecked cast turns the stream's generic result back into the award list type.
        setVAwardList((ArrayList<AwardInfo>) _is.read(cache_vAwardList, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRspCode, "iRspCode");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.vAwardList, "vAwardList");
    }
}
