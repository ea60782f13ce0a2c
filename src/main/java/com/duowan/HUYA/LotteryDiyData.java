/*
 * Wraps a single map from Long keys to lists of LotteryDiyItem, serialized as tag 0. readFrom
 * first ensures that a static sample map exists: one entry with key 0L and a one-item list holding
 * a default LotteryDiyItem. It then passes that sample to the stream read and stores the returned
 * map. A null map is left out on write.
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

public class LotteryDiyData extends JceStruct implements Cloneable {
    /**
     * Static and shared by every instance. It is built once by the first readFrom and never
     * replaced.
     */
    static Map<Long, ArrayList<LotteryDiyItem>> cache_mType2Item;
    /**
     * Null by default, so writeTo writes nothing at all until a map is set or read.
     */
    public java.util.Map<Long, ArrayList<LotteryDiyItem>> mType2Item = null;

    public LotteryDiyData(){
        setMType2Item(this.mType2Item);
    }

    /**
     * Keeps the given map reference as is; null is allowed.
     */
    public LotteryDiyData(java.util.Map<Long, ArrayList<LotteryDiyItem>> mType2Item){
        setMType2Item(mType2Item);
    }
 
    public java.util.Map<Long, ArrayList<LotteryDiyItem>> getMType2Item(){
        return this.mType2Item;
    }

    public void setMType2Item(java.util.Map<Long, ArrayList<LotteryDiyItem>> mType2Item){
        this.mType2Item = mType2Item;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LotteryDiyData lotteryDiyData = (LotteryDiyData)obj;
    // Equality depends only on the map, compared through JceUtil.equals.
    return (JceUtil.equals(this.mType2Item, lotteryDiyData.mType2Item));
    }

    /**
     * With one element, Arrays.hashCode returns 31 + h. For example, a map hash of 5 gives 36.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(this.mType2Item)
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
        if (null != this.mType2Item)
        jceOutputStream.write(this.mType2Item, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The sample is created only while the static is still null, so the HashMap, its key and
        // its one-item list are built once.
        if (cache_mType2Item == null) {
            cache_mType2Item = new HashMap();
            Long long1 = Long.valueOf(0L);
            ArrayList<LotteryDiyItem> arrayList = new ArrayList();
            LotteryDiyItem lotteryDiyItem = new LotteryDiyItem();
            arrayList.add(lotteryDiyItem);
            cache_mType2Item.put(long1, arrayList);
        }
        // Optional tag 0; the returned object is cast unchecked to the typed map and becomes
        // mType2Item.
        setMType2Item((java.util.Map<Long, ArrayList<LotteryDiyItem>>) jceInputStream.read(cache_mType2Item, 0, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int paramInt) {
        // Appends the map under the name mType2Item through a JceDisplayer built from the builder
        // and paramInt.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, paramInt);
        jceDisplayer.display(this.mType2Item, "mType2Item");
    }

    public java.lang.String className() {
        return "HUYA.LotteryDiyData";
    }

    public java.lang.String fullClassName() {
        return "com.duowan.HUYA.LotteryDiyData";
    }
}
