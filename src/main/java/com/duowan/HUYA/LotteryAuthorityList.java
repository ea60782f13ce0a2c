/*
 * Wraps a list of LotteryAuthorityItem records together with an int iTotal, serialized as tag 0
 * (the list) and tag 1 (the total). On the first readFrom, a static sample list holding one
 * default item is built and shared by every instance. That sample is passed to the stream's read
 * call for tag 0, and the list that read returns, not the sample, becomes vItem.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class LotteryAuthorityList extends JceStruct implements Cloneable {
    /**
     * Static, so it is shared by all instances. It is created on the first readFrom and reused
     * afterwards, and its only content is one default LotteryAuthorityItem.
     */
    static ArrayList<LotteryAuthorityItem> cache_vItem;
    /**
     * Starts as null, not as an empty list; while it is null, writeTo leaves tag 0 out.
     */
    public java.util.ArrayList<LotteryAuthorityItem> vItem = null;
    public int iTotal = 0;

    public LotteryAuthorityList(){
        setVItem(this.vItem);
        setITotal(this.iTotal);
    }

    public LotteryAuthorityList(java.util.ArrayList<LotteryAuthorityItem> vItem, int iTotal){
        setVItem(vItem);
        setITotal(iTotal);
    }
 
    public java.util.ArrayList<LotteryAuthorityItem> getVItem(){
        return this.vItem;
    }

    public void setVItem(java.util.ArrayList<LotteryAuthorityItem> vItem){
        this.vItem = vItem;
    }

    public int getITotal(){
        return this.iTotal;
    }

    public void setITotal(int iTotal){
        this.iTotal = iTotal;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LotteryAuthorityList lotteryAuthorityList = (LotteryAuthorityList)obj;
    // Compares the list through JceUtil.equals and the total by value. iTotal is a separate field
    // and is never checked against vItem's size.
    return ( JceUtil.equals(this.vItem , lotteryAuthorityList.vItem) && JceUtil.equals(this.iTotal , lotteryAuthorityList.iTotal));
    }

    public int hashCode() {
        // Arrays.hashCode over the two field hashes gives (31 + h(vItem)) * 31 + h(iTotal).
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(this.vItem),
            JceUtil.hashCode(this.iTotal)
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

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null list writes nothing for tag 0, but iTotal is always written as tag 1.
        if (null != this.vItem)
        jceOutputStream.write(this.vItem, 0);
        jceOutputStream.write(this.iTotal, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The sample is built only while the static is still null, so the raw ArrayList and its
        // default item are created once.
        if (cache_vItem == null) {
            cache_vItem = new ArrayList();
            LotteryAuthorityItem lotteryAuthorityItem = new LotteryAuthorityItem();
            cache_vItem.add(lotteryAuthorityItem);
        }
        // Tag 0 is optional, and the object returned by read is cast back to the typed list
        // without a check.
        setVItem((java.util.ArrayList<LotteryAuthorityItem>) jceInputStream.read(cache_vItem, 0, false));
        setITotal(jceInputStream.read(this.iTotal, 1, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int paramInt) {
        // Appends vItem and then iTotal under their own names through a JceDisplayer built from
        // the builder and paramInt.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, paramInt);
        jceDisplayer.display(this.vItem, "vItem");
        jceDisplayer.display(this.iTotal, "iTotal");
    }

    public java.lang.String className() {
        return "HUYA.LotteryAuthorityList";
    }

    public java.lang.String fullClassName() {
        return "com.duowan.HUYA.LotteryAuthorityList";
    }
}
