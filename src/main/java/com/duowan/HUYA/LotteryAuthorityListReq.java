/*
 * A request carrying a UserId, an lPid, and iOffset and iCount ints, serialized under tags 0 to 3.
 * writeTo skips tag 0 when tUserId is null, while the three numbers are always written. readFrom
 * passes a shared static UserId sample for tag 0 and stores whatever read returns. equals,
 * hashCode and display cover the same four fields in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LotteryAuthorityListReq extends JceStruct implements Cloneable {
    /**
     * Static and shared by all instances; it is built on the first readFrom and reused for every
     * later read.
     */
    static UserId cache_tUserId;
    /**
     * Null until set or read; a null value leaves tag 0 out of the written stream.
     */
    public UserId tUserId = null;
    public long lPid = 0L;
    public int iOffset = 0;
    public int iCount = 0;

    public LotteryAuthorityListReq(){
        setTUserId(this.tUserId);
        setLPid(this.lPid);
        setIOffset(this.iOffset);
        setICount(this.iCount);
    }

    /**
     * Stores the values as given. Neither tUserId nor the offset and count are validated.
     */
    public LotteryAuthorityListReq(UserId tUserId, long lPid, int iOffset, int iCount){
        setTUserId(tUserId);
        setLPid(lPid);
        setIOffset(iOffset);
        setICount(iCount);
    }

    public UserId getTUserId(){
        return this.tUserId;
    }

    public void setTUserId(UserId tUserId){
        this.tUserId = tUserId;
    }

    public long getLPid(){
        return this.lPid;
    }

    public void setLPid(long lPid){
        this.lPid = lPid;
    }

    public int getIOffset(){
        return this.iOffset;
    }

    public void setIOffset(int iOffset){
        this.iOffset = iOffset;
    }

    public int getICount(){
        return this.iCount;
    }

    public void setICount(int iCount){
        this.iCount = iCount;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // The local variable reuses the class name, so inside this method LotteryAuthorityListReq
        // refers to the cast argument, not the type.
        LotteryAuthorityListReq LotteryAuthorityListReq = (LotteryAuthorityListReq)obj;
    // tUserId is compared through JceUtil.equals, so the two requests must also agree on whether
    // it is null.
    return (JceUtil.equals(this.tUserId, LotteryAuthorityListReq.tUserId) && JceUtil.equals(this.lPid, LotteryAuthorityListReq.lPid) && JceUtil.equals(this.iOffset, LotteryAuthorityListReq.iOffset) && JceUtil.equals(this.iCount, LotteryAuthorityListReq.iCount));
    }

    public int hashCode() {
        // Folds the four field hashes with Arrays.hashCode, keeping the same field order as
        // equals.
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(this.tUserId),
            JceUtil.hashCode(this.lPid),
            JceUtil.hashCode(this.iOffset),
            JceUtil.hashCode(this.iCount)
        });
    }

    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            assert false;
        }
        return object;
    }

    /**
     * Writes tUserId first as tag 0 when it is present, then the three numbers, which are written
     * even when zero.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (null != this.tUserId)
        jceOutputStream.write(this.tUserId, 0);
        jceOutputStream.write(this.lPid, 1);
        jceOutputStream.write(this.iOffset, 2);
        jceOutputStream.write(this.iCount, 3);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Creates the static sample only once, before the read call that takes it as an argument.
        if (cache_tUserId == null)
            cache_tUserId = new UserId();
        // The object returned for optional tag 0 is cast to UserId and replaces tUserId.
        setTUserId((UserId) jceInputStream.read(cache_tUserId, 0, false));
        setLPid(jceInputStream.read(this.lPid, 1, false));
        setIOffset(jceInputStream.read(this.iOffset, 2, false));
        setICount(jceInputStream.read(this.iCount, 3, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int paramInt) {
        // Appends the four fields under their names through a JceDisplayer built from the builder
        // and paramInt.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, paramInt);
        jceDisplayer.display(this.tUserId, "tUserId");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.iOffset, "iOffset");
        jceDisplayer.display(this.iCount, "iCount");
    }

    public java.lang.String className() {
        return "HUYA.LotteryAuthorityListReq";
    }

    public java.lang.String fullClassName() {
        return "com.duowan.HUYA.LotteryAuthorityListReq";
    }
}
