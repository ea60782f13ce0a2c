/*
 * Carries a UserId, an int type code and a correlation string, encoded with JCE tags 0 to 2 and
 * sent across Android parcels as one encoded byte array. writeTo leaves out null object fields but
 * always writes the int. readFrom decodes tag 0 against a static UserId prototype that all
 * instances share and that is created on the first read. Parcels reuse the same layout:
 * writeToParcel goes through writeTo, and CREATOR goes through readFrom on a new instance.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class Mobile4GStopSpeedUpReq extends JceStruct implements Parcelable, Cloneable {

    public String className() {
        return "HUYA.Mobile4GStopSpeedUpReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.Mobile4GStopSpeedUpReq";
    }



    public UserId tId = null;
    public int iSpeedUpType = 0;
    public String sCorrelationId = "";

    /**
     * Reapplies the initializers through the setters, so tId starts null, the type at 0 and the
     * correlation string empty.
     */
    public Mobile4GStopSpeedUpReq() {

        setTId(this.tId);
        setISpeedUpType(this.iSpeedUpType);
        setSCorrelationId(this.sCorrelationId);
    }

    public Mobile4GStopSpeedUpReq(UserId tId, int iSpeedUpType, String sCorrelationId) {

        setTId(tId);
        setISpeedUpType(iSpeedUpType);
        setSCorrelationId(sCorrelationId);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getISpeedUpType() {
        return this.iSpeedUpType;
    }

    public void setISpeedUpType(int iSpeedUpType) {
        this.iSpeedUpType = iSpeedUpType;
    }

    public String getSCorrelationId() {
        return this.sCorrelationId;
    }

    public void setSCorrelationId(String sCorrelationId) {
        this.sCorrelationId = sCorrelationId;
    }

    /**
     * Equality needs the exact same class and all three fields equal under JceUtil.equals,
     * including the nested UserId.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Mobile4GStopSpeedUpReq t = (Mobile4GStopSpeedUpReq) obj;
        return (JceUtil.equals(this.tId, t.tId) )&&
                (JceUtil.equals(this.iSpeedUpType, t.iSpeedUpType) )&&
                (JceUtil.equals(this.sCorrelationId, t.sCorrelationId) );
    }

    /**
     * Combines per-field JceUtil hashes in tag order through Arrays.hashCode, keeping it
     * consistent with equals.
     */
    public int hashCode() {
        int[] array = new int[3];
        array[0] = JceUtil.hashCode(this.tId);
        array[1] = JceUtil.hashCode(this.iSpeedUpType);
        array[2] = JceUtil.hashCode(this.sCorrelationId);
        return Arrays.hashCode(array);
    }

    /**
     * Delegates to super.clone(); on CloneNotSupportedException only an enabled assert reacts, and
     * null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }

        return o;
    }

    public void writeTo(JceOutputStream os) {
        // A null tId writes nothing for tag 0, so a reader decodes the struct without it.
        if (null != this.tId) {
            os.write(this.tId, 0);
        }

        // iSpeedUpType is written even when it is 0, so tag 1 is always present.
        os.write(this.iSpeedUpType, 1);

        if (null != this.sCorrelationId) {
            os.write(this.sCorrelationId, 2);
        }
    }

    /**
     * Prototype that tells the stream which struct type tag 0 holds; it is static, so a single
     * object serves every readFrom call.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream is) {
        // Created lazily on the first decode and reused on later ones.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }

        // read returns a general struct type, so the result is cast back to UserId before it is
        // stored.
        setTId((UserId) is.read(cache_tId, 0, false));

        // With required false, the current value acts as the fallback when tag 1 is absent.
        setISpeedUpType(is.read(this.iSpeedUpType, 1, false));

        setSCorrelationId(is.readString(2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.tId, "tId");
        _os.display(this.iSpeedUpType, "iSpeedUpType");
        _os.display(this.sCorrelationId, "sCorrelationId");
    }



    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<Mobile4GStopSpeedUpReq> CREATOR=new Creator() {
        public Object createFromParcel(Parcel parcel) {
            return this.parseParcel(parcel);
        }

        public Object[] newArray(int size) {
            return this.createArray(size);
        }

        // Unwraps the byte array from writeToParcel and decodes it into a fresh instance through
        // readFrom.
        public Mobile4GStopSpeedUpReq parseParcel(Parcel parcel) {
            byte[] vData = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(vData);
            Mobile4GStopSpeedUpReq stu = new Mobile4GStopSpeedUpReq();
            stu.readFrom(_is);
            return stu;
        }

        public Mobile4GStopSpeedUpReq[] createArray(int size) {
            return new Mobile4GStopSpeedUpReq[size];
        }
    };
}
