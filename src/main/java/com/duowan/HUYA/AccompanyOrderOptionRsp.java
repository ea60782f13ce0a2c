/*
 * Wraps a list of AccompanySkillProfile entries for an order-option response, encoded as the
 * single optional JCE tag 0. The list is written only when non-null. readFrom decodes it using a
 * static one-element list as the type template, created on first use and shared by all instances.
 * Parcel transport, equals and hashCode all go through this one field.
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

public class AccompanyOrderOptionRsp extends JceStruct implements Cloneable, Parcelable{

    public ArrayList<AccompanySkillProfile> vSkill = null;

    public AccompanyOrderOptionRsp() {
    }

    public AccompanyOrderOptionRsp(
            ArrayList<AccompanySkillProfile> vSkill) {
        this.vSkill = vSkill;
    }

    /**
     * When vSkill is null nothing is written, giving an empty encoding.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != vSkill) {
            _os.write(vSkill, 0);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // The single sample AccompanySkillProfile tells the reader the element type. The cached
        // list itself is never handed out as vSkill.
        if (null == cache_vSkill) {
            cache_vSkill = new ArrayList<AccompanySkillProfile>();
            AccompanySkillProfile profile = new AccompanySkillProfile();
            cache_vSkill.add(profile);
        }
        vSkill = (ArrayList<AccompanySkillProfile>) _is.read(cache_vSkill, 0, false);
    }

    static ArrayList<AccompanySkillProfile> cache_vSkill;
    
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * Packs the JCE encoding into the parcel as one byte array; CREATOR reads it back through
     * readFrom.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }
    
    public static final Creator<AccompanyOrderOptionRsp> CREATOR = new Creator<AccompanyOrderOptionRsp>() {
        public AccompanyOrderOptionRsp createFromParcel(Parcel parcel)
        {
            byte[] _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            AccompanyOrderOptionRsp rsp = new AccompanyOrderOptionRsp();
            rsp.readFrom(_is);
            return rsp;
        }
        
        public AccompanyOrderOptionRsp[] newArray(int size)
        {
            return (new AccompanyOrderOptionRsp[size]);
        }
    };
    
    public String className()
    {
        return "HUYA.AccompanyOrderOptionRsp";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.AccompanyOrderOptionRsp";
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vSkill, "vSkill");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com.duowan.HUYA.AccompanyOrderOptionRsp t = (com.duowan.HUYA.AccompanyOrderOptionRsp) o;
        return (
            JceUtil.equals(vSkill, t.vSkill));
    }

    /**
     * Starts at 1 and adds 31 times the prior result plus the list's JceUtil hash.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + JceUtil.hashCode(vSkill);
        return result;
    }

    /**
     * Shallow copy: the clone and the original share the same vSkill list.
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
