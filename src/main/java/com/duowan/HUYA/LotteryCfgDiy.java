/*
 * Holds a configuration made of an iGameId, an lAwardStorageId, three strings and a map from
 * Integer keys to lists of LotteryCfgDiyAward, serialized under tags 0 through 5. The map is read
 * by passing a static sample map built on the first readFrom. That sample has one entry, key 0,
 * mapping to a one-element list with a default award. writeTo skips the three strings and the map
 * when they are null, and readFrom treats every tag as optional. equals, hashCode and display
 * cover all six fields in declaration order.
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

public class LotteryCfgDiy extends JceStruct implements Cloneable {
    public int iGameId = 0;
    public long lAwardStorageId = 0L;
    public java.lang.String sOwnerName = "";
    public java.lang.String sTermKey = "";
    public java.lang.String sTermDesc = "";

    /**
     * Static and shared by all instances. It is filled only once, with a single key 0 whose list
     * holds one default LotteryCfgDiyAward.
     */
    static Map<Integer, ArrayList<LotteryCfgDiyAward>> cache_mMatchNum2Awards;
    /**
     * Null by default, so writeTo omits tag 5 until a map is set or read.
     */
    public java.util.Map<Integer, ArrayList<LotteryCfgDiyAward>> mMatchNum2Awards = null;

    /**
     * Passes the initializer values through the setters: zero numbers, empty strings and a null
     * map.
     */
    public LotteryCfgDiy() {
        setIGameId(this.iGameId);
        setLAwardStorageId(this.lAwardStorageId);
        setSOwnerName(this.sOwnerName);
        setSTermKey(this.sTermKey);
        setSTermDesc(this.sTermDesc);
        setMMatchNum2Awards(this.mMatchNum2Awards);
    }
 
    /**
     * No argument is checked, and the map reference is stored as given, not copied.
     */
    public LotteryCfgDiy(int iGameId, long lAwardStorageId, java.lang.String sOwnerName, java.lang.String sTermKey, java.lang.String sTermDesc, java.util.Map<Integer, ArrayList<LotteryCfgDiyAward>> mMatchNum2Awards) {
        setIGameId(iGameId);
        setLAwardStorageId(lAwardStorageId);
        setSOwnerName(sOwnerName);
        setSTermKey(sTermKey);
        setSTermDesc(sTermDesc);
        setMMatchNum2Awards(mMatchNum2Awards);
    }

    public int getIGameId() {
        return this.iGameId;
    }

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public long getLAwardStorageId() {
        return this.lAwardStorageId;
    }

    public void setLAwardStorageId(long lAwardStorageId) {
        this.lAwardStorageId = lAwardStorageId;
    }

    public java.lang.String getSOwnerName() {
        return this.sOwnerName;
    }

    public void setSOwnerName(java.lang.String sOwnerName) {
        this.sOwnerName = sOwnerName;
    }

    public java.lang.String getSTermKey() {
        return this.sTermKey;
    }

    public void setSTermKey(java.lang.String sTermKey) {
        this.sTermKey = sTermKey;
    }

    public java.lang.String getSTermDesc() {
        return this.sTermDesc;
    }

    public void setSTermDesc(java.lang.String sTermDesc) {
        this.sTermDesc = sTermDesc;
    }

    public java.util.Map<Integer, ArrayList<LotteryCfgDiyAward>> getMMatchNum2Awards() {
        return this.mMatchNum2Awards;
    }

    public void setMMatchNum2Awards(java.util.Map<Integer, ArrayList<LotteryCfgDiyAward>> mMatchNum2Awards) {
        this.mMatchNum2Awards = mMatchNum2Awards;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // The local variable reuses the class name, so inside this method LotteryCfgDiy names the
        // cast argument.
        LotteryCfgDiy LotteryCfgDiy = (LotteryCfgDiy)obj;
    // The map is compared as a whole through JceUtil.equals, after the five scalar and string
    // fields.
    return (JceUtil.equals(this.iGameId, LotteryCfgDiy.iGameId) && JceUtil.equals(this.lAwardStorageId, LotteryCfgDiy.lAwardStorageId) && JceUtil.equals(this.sOwnerName, LotteryCfgDiy.sOwnerName) && JceUtil.equals(this.sTermKey, LotteryCfgDiy.sTermKey) && JceUtil.equals(this.sTermDesc, LotteryCfgDiy.sTermDesc) && JceUtil.equals(this.mMatchNum2Awards, LotteryCfgDiy.mMatchNum2Awards));
    }

    public int hashCode() {
        // Arrays.hashCode over the six field hashes, in the same order that equals uses.
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(this.iGameId),
            JceUtil.hashCode(this.lAwardStorageId),
            JceUtil.hashCode(this.sOwnerName),
            JceUtil.hashCode(this.sTermKey),
            JceUtil.hashCode(this.sTermDesc),
            JceUtil.hashCode(this.mMatchNum2Awards)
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
     * iGameId and lAwardStorageId are always written. Tags 2 to 5 are written only when their
     * field is non-null, so a reader may find any of them missing.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iGameId, 0);
        jceOutputStream.write(this.lAwardStorageId, 1);
        if (null != this.sOwnerName)
        jceOutputStream.write(this.sOwnerName, 2);
        if (null != this.sTermKey)
        jceOutputStream.write(this.sTermKey, 3);
        if (null != this.sTermDesc)
        jceOutputStream.write(this.sTermDesc, 4);
        if (null != this.mMatchNum2Awards)
        jceOutputStream.write(this.mMatchNum2Awards, 5);
    }

    /**
     * Reads the scalars and strings first, then the map. The sample map must exist before that
     * last read, because the read call receives it as an argument.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setIGameId(jceInputStream.read(this.iGameId, 0, false));
        setLAwardStorageId(jceInputStream.read(this.lAwardStorageId, 1, false));
        setSOwnerName(jceInputStream.readString(2, false));
        setSTermKey(jceInputStream.readString(3, false));
        setSTermDesc(jceInputStream.readString(4, false));
        // The guard on the static means the raw-typed map and list below are built only on the
        // first call to readFrom.
        if (cache_mMatchNum2Awards == null) {
            cache_mMatchNum2Awards = new HashMap<Integer, ArrayList<LotteryCfgDiyAward>>();
            Integer matchNum = Integer.valueOf(0);
            ArrayList awardList = new ArrayList();
            LotteryCfgDiyAward lotteryCfgDiyAward = new LotteryCfgDiyAward();
            awardList.add(lotteryCfgDiyAward);
            cache_mMatchNum2Awards.put(matchNum, awardList);
        }
        // The raw Map cast assigns the result returned for optional tag 5 to the typed field
        // without a check.
        setMMatchNum2Awards((java.util.Map) jceInputStream.read(cache_mMatchNum2Awards, 5, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int paramInt) {
        // Appends all six fields under their own names, with the map last.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, paramInt);
        jceDisplayer.display(this.iGameId, "iGameId");
        jceDisplayer.display(this.lAwardStorageId, "lAwardStorageId");
        jceDisplayer.display(this.sOwnerName, "sOwnerName");
        jceDisplayer.display(this.sTermKey, "sTermKey");
        jceDisplayer.display(this.sTermDesc, "sTermDesc");
        jceDisplayer.display(this.mMatchNum2Awards, "mMatchNum2Awards");
    }

    /**
     * Short name without the com.duowan prefix.
     */
    public java.lang.String className() {
        return "HUYA.LotteryCfgDiy";
    }

    public java.lang.String fullClassName() {
        return "com.duowan.HUYA.LotteryCfgDiy";
    }
}
