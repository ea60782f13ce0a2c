/*
 * Wraps one list of UserProfile entries as the single field of a tagged JCE struct under tag 0.
 * writeTo emits the list only when it is non-null, readFrom reads it back as an optional tag, and
 * a static one-element list serves as the read template.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ModPresenterListRsp extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.ModPresenterListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModPresenterListRsp";
    }    public ArrayList<UserProfile> vUserProfile = null;

    /**
     * Starts with vUserProfile null, which writeTo turns into an encoding with no tag at all.
     */
    public ModPresenterListRsp() {
        setVUserProfile( this.vUserProfile );
    }

    public ModPresenterListRsp(ArrayList<UserProfile> vUserProfile) {
        setVUserProfile( vUserProfile );
    }

    public ArrayList<UserProfile> getVUserProfile() {
        return this.vUserProfile;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through this
     * object.
     */
    public void setVUserProfile( ArrayList<UserProfile> vUserProfile ) {
        this.vUserProfile = vUserProfile;
    }

    @Override
    public boolean equals(Object __o) {
        boolean ret = false;
        if (this == __o) {
            ret = true;
        } else if (__o != null && this.getClass() == __o.getClass()) {
            ModPresenterListRsp t = (ModPresenterListRsp) __o;
            ret = (
                    JceUtil.equals(this.vUserProfile, t.vUserProfile)
            );
        }
        return ret;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // should not happen
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.vUserProfile) {
            _os.write(this.vUserProfile, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Generic types are erased at run time, so the template list carries one sample
        // UserProfile to show the stream what kind of element tag 0 holds; it is built once and
        // shared by every instance.
        if (null == cache_vUserProfile) {
            cache_vUserProfile = new ArrayList<UserProfile>();
            UserProfile _elem = new UserProfile();
            cache_vUserProfile.add(_elem);
        }
        this.setVUserProfile(	(ArrayList<UserProfile>) _is.read(cache_vUserProfile, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vUserProfile, "vUserProfile");
    }    static ArrayList<UserProfile> cache_vUserProfile;
}
