/*
 * Holds one master's profile for a single accompany skill and converts it to and from the JCE
 * tagged binary format. The fields cover level, price, order and customer counts, star, good rate,
 * voice intro, tags and discount info. writeTo and readFrom use tags 0 to 14 in the same field
 * order. The Parcelable code wraps those same JCE bytes in a Parcel, so the two methods must stay
 * in step. readFrom shares three static template objects across all instances, built on first use.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public class AccompanyMasterSkillProfile extends JceStruct implements Cloneable, Parcelable{

    public long lMasterUid = 0L;

    public int iSkillId = 0;

    public String sLevel = "";

    public int iOrderCount = 0;

    public int iPrice = 0;

    public String sVoiceIntro = "";

    /**
     * Null by default; writeTo skips it while null, so a freshly built profile sends no tag 6.
     */
    public ArrayList<AccompanyTag> vTags = null;

    public int iVoiceLength = 0;

    public String sSkillLicense = "";

    public int iStar = 0;

    public String sIntroduce = "";

    /**
     * Left null unless set or read; like the lists, it is written only when non-null.
     */
    public ACDiscountsPriceInfo tDiscountsInfo = null;

    public ArrayList<AccompanyTag> vExtTag = null;

    public int iCustomerCount = 0;

    public int iGoodRate = 0;

    public AccompanyMasterSkillProfile() {
    }

    /**
     * Stores each argument as given, so the lists and discount object stay shared with the caller.
     */
    public AccompanyMasterSkillProfile(
            long lMasterUid, 
            int iSkillId, 
            String sLevel, 
            int iOrderCount, 
            int iPrice, 
            String sVoiceIntro, 
            ArrayList<AccompanyTag> vTags, 
            int iVoiceLength, 
            String sSkillLicense, 
            int iStar, 
            String sIntroduce, 
            ACDiscountsPriceInfo tDiscountsInfo, 
            ArrayList<AccompanyTag> vExtTag, 
            int iCustomerCount, 
            int iGoodRate) {
        this.lMasterUid = lMasterUid;
        this.iSkillId = iSkillId;
        this.sLevel = sLevel;
        this.iOrderCount = iOrderCount;
        this.iPrice = iPrice;
        this.sVoiceIntro = sVoiceIntro;
        this.vTags = vTags;
        this.iVoiceLength = iVoiceLength;
        this.sSkillLicense = sSkillLicense;
        this.iStar = iStar;
        this.sIntroduce = sIntroduce;
        this.tDiscountsInfo = tDiscountsInfo;
        this.vExtTag = vExtTag;
        this.iCustomerCount = iCustomerCount;
        this.iGoodRate = iGoodRate;
    }

    /**
     * Primitive fields are always written, while each reference field is written only when
     * non-null. A null string or list therefore has no tag at all in the output. Tag numbers must
     * match readFrom exactly.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(lMasterUid, 0);
        _os.write(iSkillId, 1);
        if (null != sLevel) {
            _os.write(sLevel, 2);
        }
        _os.write(iOrderCount, 3);
        _os.write(iPrice, 4);
        if (null != sVoiceIntro) {
            _os.write(sVoiceIntro, 5);
        }
        if (null != vTags) {
            _os.write(vTags, 6);
        }
        _os.write(iVoiceLength, 7);
        if (null != sSkillLicense) {
            _os.write(sSkillLicense, 8);
        }
        _os.write(iStar, 9);
        if (null != sIntroduce) {
            _os.write(sIntroduce, 10);
        }
        if (null != tDiscountsInfo) {
            _os.write(tDiscountsInfo, 11);
        }
        if (null != vExtTag) {
            _os.write(vExtTag, 12);
        }
        _os.write(iCustomerCount, 13);
        _os.write(iGoodRate, 14);
    }

    /**
     * Every read passes false, marking the field optional, so a stream lacking a tag still
     * decodes. Primitives fall back to the value passed in, which is the field's current value.
     */
    public void readFrom(JceInputStream _is)
    {
        lMasterUid = _is.read(lMasterUid, 0, false);
        iSkillId = _is.read(iSkillId, 1, false);
        sLevel = _is.readString(2, false);
        iOrderCount = _is.read(iOrderCount, 3, false);
        iPrice = _is.read(iPrice, 4, false);
        sVoiceIntro = _is.readString(5, false);
        // The list carries one sample AccompanyTag so the reader knows which element type to
        // build. It is created only on the first call and reused afterwards.
        if (null == cache_vTags) {
            cache_vTags = new ArrayList<AccompanyTag>();
            AccompanyTag tag = new AccompanyTag();
            cache_vTags.add(tag);
        }
        vTags = (ArrayList<AccompanyTag>) _is.read(cache_vTags, 6, false);
        iVoiceLength = _is.read(iVoiceLength, 7, false);
        sSkillLicense = _is.readString(8, false);
        iStar = _is.read(iStar, 9, false);
        sIntroduce = _is.readString(10, false);
        if (null == cache_tDiscountsInfo) {
            cache_tDiscountsInfo = new ACDiscountsPriceInfo();
        }
        // The static cache serves only as a type template; the decoded object is what gets stored
        // in the field.
        tDiscountsInfo = (ACDiscountsPriceInfo) _is.read(cache_tDiscountsInfo, 11, false);
        if (null == cache_vExtTag) {
            cache_vExtTag = new ArrayList<AccompanyTag>();
            AccompanyTag tag = new AccompanyTag();
            cache_vExtTag.add(tag);
        }
        vExtTag = (ArrayList<AccompanyTag>) _is.read(cache_vExtTag, 12, false);
        iCustomerCount = _is.read(iCustomerCount, 13, false);
        iGoodRate = _is.read(iGoodRate, 14, false);
    }

    /**
     * Static, so one set of templates is shared by every instance and every call to readFrom.
     */
    static ArrayList<AccompanyTag> cache_vTags;
    static ArrayList<AccompanyTag> cache_vExtTag;
    static ACDiscountsPriceInfo cache_tDiscountsInfo;
    
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * flags is ignored; the whole struct travels as a single byte array holding its JCE encoding.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }
    
    public static final Creator<AccompanyMasterSkillProfile> CREATOR = new Creator<AccompanyMasterSkillProfile>() {
        // Reverses writeToParcel: it takes the byte array, wraps it in a JCE stream and runs
        // readFrom on a fresh default instance.
        public AccompanyMasterSkillProfile createFromParcel(Parcel parcel)
        {
            byte[] _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            AccompanyMasterSkillProfile profile = new AccompanyMasterSkillProfile();
            profile.readFrom(_is);
            return profile;
        }
        
        public AccompanyMasterSkillProfile[] newArray(int size)
        {
            return (new AccompanyMasterSkillProfile[size]);
        }
    };
    
    public String className()
    {
        return "HUYA.AccompanyMasterSkillProfile";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.AccompanyMasterSkillProfile";
    }
    
    /**
     * Writes each field with its name into the builder, at the indentation given by _level, in tag
     * order.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lMasterUid, "lMasterUid");
        _ds.display(iSkillId, "iSkillId");
        _ds.display(sLevel, "sLevel");
        _ds.display(iOrderCount, "iOrderCount");
        _ds.display(iPrice, "iPrice");
        _ds.display(sVoiceIntro, "sVoiceIntro");
        _ds.display(vTags, "vTags");
        _ds.display(iVoiceLength, "iVoiceLength");
        _ds.display(sSkillLicense, "sSkillLicense");
        _ds.display(iStar, "iStar");
        _ds.display(sIntroduce, "sIntroduce");
        _ds.display(tDiscountsInfo, "tDiscountsInfo");
        _ds.display(vExtTag, "vExtTag");
        _ds.display(iCustomerCount, "iCustomerCount");
        _ds.display(iGoodRate, "iGoodRate");
    }

    /**
     * Two profiles are equal only if they are the same class and all fifteen fields match through
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com.duowan.HUYA.AccompanyMasterSkillProfile t = (com.duowan.HUYA.AccompanyMasterSkillProfile) o;
        return (
            JceUtil.equals(lMasterUid, t.lMasterUid) && 
            JceUtil.equals(iSkillId, t.iSkillId) && 
            JceUtil.equals(sLevel, t.sLevel) && 
            JceUtil.equals(iOrderCount, t.iOrderCount) && 
            JceUtil.equals(iPrice, t.iPrice) && 
            JceUtil.equals(sVoiceIntro, t.sVoiceIntro) && 
            JceUtil.equals(vTags, t.vTags) && 
            JceUtil.equals(iVoiceLength, t.iVoiceLength) && 
            JceUtil.equals(sSkillLicense, t.sSkillLicense) && 
            JceUtil.equals(iStar, t.iStar) && 
            JceUtil.equals(sIntroduce, t.sIntroduce) && 
            JceUtil.equals(tDiscountsInfo, t.tDiscountsInfo) && 
            JceUtil.equals(vExtTag, t.vExtTag) && 
            JceUtil.equals(iCustomerCount, t.iCustomerCount) && 
            JceUtil.equals(iGoodRate, t.iGoodRate));
    }

    /**
     * Folds the same fields that equals compares, so equal profiles hash alike. For example, after
     * the first step result is 31 + hash(lMasterUid), and each later field multiplies the running
     * value by 31 again.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + JceUtil.hashCode(lMasterUid);
        result = 31 * result + JceUtil.hashCode(iSkillId);
        result = 31 * result + JceUtil.hashCode(sLevel);
        result = 31 * result + JceUtil.hashCode(iOrderCount);
        result = 31 * result + JceUtil.hashCode(iPrice);
        result = 31 * result + JceUtil.hashCode(sVoiceIntro);
        result = 31 * result + JceUtil.hashCode(vTags);
        result = 31 * result + JceUtil.hashCode(iVoiceLength);
        result = 31 * result + JceUtil.hashCode(sSkillLicense);
        result = 31 * result + JceUtil.hashCode(iStar);
        result = 31 * result + JceUtil.hashCode(sIntroduce);
        result = 31 * result + JceUtil.hashCode(tDiscountsInfo);
        result = 31 * result + JceUtil.hashCode(vExtTag);
        result = 31 * result + JceUtil.hashCode(iCustomerCount);
        result = 31 * result + JceUtil.hashCode(iGoodRate);
        return result;
    }

    /**
     * super.clone makes a shallow copy, so the clone shares vTags, vExtTag and tDiscountsInfo with
     * this object; the catch branch returns null.
     */
    public Object clone()
    {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
