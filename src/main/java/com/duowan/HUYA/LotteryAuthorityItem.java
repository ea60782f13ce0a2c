/*
 * Holds one lottery authority record made of lPid, lYYid, sNickName, iStatus, lOpUid, sOpNickName
 * and lOpTS, and serializes it to and from a JCE stream under tags 0 through 6. writeTo and
 * readFrom must give each field the same tag, because the tag number is what links a written value
 * to the field it fills on read. equals, hashCode and display all walk the same seven fields in
 * declaration order. Instances start with zero numbers and empty strings.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LotteryAuthorityItem extends JceStruct implements Cloneable {
    public long lPid = 0L;

    public long lYYid = 0L;
    public java.lang.String sNickName = "";
    public int iStatus = 0;
    public long lOpUid = 0L;
    public java.lang.String sOpNickName = "";
    public long lOpTS = 0L;

    /**
     * Passes the field initializer values through the setters, so a new item has zero numbers and
     * empty, non-null strings.
     */
    public LotteryAuthorityItem() {
        setLPid(this.lPid);
        setLYYid(this.lYYid);
        setSNickName(this.sNickName);
        setIStatus(this.iStatus);
        setLOpUid(this.lOpUid);
        setSOpNickName(this.sOpNickName);
        setLOpTS(this.lOpTS);
    }

    /**
     * No argument is checked, so a null string passed here is stored as is and later left out by
     * writeTo.
     */
    public LotteryAuthorityItem(long lPid,  long lYYid, java.lang.String sNickName, int iStatus, long lOpUid, java.lang.String sOpNickName, long lOpTS){
        setLPid(lPid);
        setLYYid(lYYid);
        setSNickName(sNickName);
        setIStatus(iStatus);
        setLOpUid(lOpUid);
        setSOpNickName(sOpNickName);
        setLOpTS(lOpTS);
    }

    public long getLPid(){
        return this.lPid;
    }

    public void setLPid(long lPid){
        this.lPid = lPid;
    }

    public long getLYYid(){
        return this.lYYid;
    }

    public void setLYYid(long lYYid){
        this.lYYid = lYYid;
    }

    public java.lang.String getSNickName(){
        return this.sNickName;
    }

    public void setSNickName(java.lang.String sNickName){
        this.sNickName = sNickName;
    }

    public int getIStatus(){
        return this.iStatus;
    }

    public void setIStatus(int iStatus){
        this.iStatus = iStatus;
    }

    public long getLOpUid(){
        return this.lOpUid;
    }

    public void setLOpUid(long lOpUid){
        this.lOpUid = lOpUid;
    }

    public java.lang.String getSOpNickName(){
        return this.sOpNickName;
    }

    public void setSOpNickName(java.lang.String sOpNickName){
        this.sOpNickName = sOpNickName;
    }

    public long getLOpTS(){
        return this.lOpTS;
    }

    public void setLOpTS(long lOpTS){
        this.lOpTS = lOpTS;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain
     * LotteryAuthorityItem. All seven fields must match through JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LotteryAuthorityItem lotteryAuthorityItem = (LotteryAuthorityItem)obj;
    return (JceUtil.equals(this.lPid, lotteryAuthorityItem.lPid) && JceUtil.equals(this.lYYid , lotteryAuthorityItem.lYYid) 
                    && JceUtil.equals(this.sNickName , lotteryAuthorityItem.sNickName) && JceUtil.equals(this.iStatus , lotteryAuthorityItem.iStatus) 
                    && JceUtil.equals(this.lOpUid , lotteryAuthorityItem.lOpUid) 
                    && JceUtil.equals(this.sOpNickName , lotteryAuthorityItem.sOpNickName) && JceUtil.equals(this.lOpTS , lotteryAuthorityItem.lOpTS));
    }

    /**
     * Packs the JceUtil hash of each field into an int array, in the same order that equals
     * compares them. Arrays.hashCode then folds the array as result = 31 * result + element,
     * starting from 1.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(this.lPid),
            JceUtil.hashCode(this.lYYid),
            JceUtil.hashCode(this.sNickName),
            JceUtil.hashCode(this.iStatus),
            JceUtil.hashCode(this.lOpUid),
            JceUtil.hashCode(this.sOpNickName),
            JceUtil.hashCode(this.lOpTS)
        });
    }

    /**
     * If super.clone throws, the assert fails only when assertions are enabled. Otherwise the
     * method returns null.
     */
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
     * The numbers are always written, even when they are zero. The two strings are written only
     * when non-null, so a null nickname leaves tag 2 or tag 5 out of the stream instead of
     * failing.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lPid, 0);
        jceOutputStream.write(this.lYYid, 1);
        if (null != this.sNickName)
        jceOutputStream.write(this.sNickName, 2);
        jceOutputStream.write(this.iStatus, 3);
        jceOutputStream.write(this.lOpUid, 4);
        if (null != this.sOpNickName)
        jceOutputStream.write(this.sOpNickName, 5);
        jceOutputStream.write(this.lOpTS, 6);
    }

    /**
     * Every tag is read as optional (false). Numeric reads pass the current field value to read,
     * while strings go through readString without it. The tags here must stay aligned with
     * writeTo's 0 to 6.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setLPid(jceInputStream.read(this.lPid, 0, false));
        setLYYid(jceInputStream.read(this.lYYid, 1, false));
        setSNickName(jceInputStream.readString(2, false));
        setIStatus(jceInputStream.read(this.iStatus, 3, false));
        setLOpUid(jceInputStream.read(this.lOpUid, 4, false));
        setSOpNickName(jceInputStream.readString(5, false));
        setLOpTS(jceInputStream.read(this.lOpTS, 6, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int paramInt) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, paramInt);
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.lYYid, "lYYid");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.iStatus, "iStatus");
        jceDisplayer.display(this.lOpUid, "lOpUid");
        jceDisplayer.display(this.sOpNickName, "sOpNickName");
        jceDisplayer.display(this.lOpTS, "lOpTS");
    }

    /**
     * Returns the short name without the com.duowan prefix. fullClassName below returns the
     * package-qualified form.
     */
    public java.lang.String className() {
        return "HUYA.LotteryAuthorityItem";
    }

    public java.lang.String fullClassName() {
        return "com.duowan.HUYA.LotteryAuthorityItem";
    }
}
