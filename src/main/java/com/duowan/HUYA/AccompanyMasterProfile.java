/*
 * Bundles user base data, channel strings, a skill list, a star count, tags, a level, a customer
 * count and a good rate into a JCE struct that is also an Android Parcelable. writeTo and readFrom
 * pair each field with a fixed tag from 0 to 12, and neither uses tag 7. readFrom decodes object
 * and list fields through five static templates, built on its first call and then shared by all
 * instances. The parcel form is the JCE encoding held in one byte array, which CREATOR turns back
 * into an object through readFrom.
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
import java.util.Arrays;

public class AccompanyMasterProfile extends JceStruct implements Cloneable, Parcelable {

    public AccompanyMasterProfile() {
    }

    /**
     * Stores each argument by reference, so the caller and this object share the vSkill and vTags
     * lists.
     */
    public AccompanyMasterProfile(UserBase tUserBase, String sSignChannel, String sSignChannelName, ArrayList<AccompanyMasterSkillDetail> vSkill, String sSingnChannelLogo, String sClickMTJump, int iStar, AccompanyTag tTag, ArrayList<AccompanyTag> vTags, MasterLevelBase tLevel, int iCustomerCount, int iGoodRate) {
        this.tUserBase = tUserBase;
        this.sSignChannel = sSignChannel;
        this.sSignChannelName = sSignChannelName;
        this.vSkill = vSkill;
        this.sSingnChannelLogo = sSingnChannelLogo;
        this.sClickMTJump = sClickMTJump;
        this.iStar = iStar;
        this.tTag = tTag;
        this.vTags = vTags;
        this.tLevel = tLevel;
        this.iCustomerCount = iCustomerCount;
        this.iGoodRate = iGoodRate;
    }

    public String className() {
        return "HUYA.AccompanyMasterProfile";
    }

    public UserBase tUserBase = null;

    public String sSignChannel = "";

    public String sSignChannelName = "";

    public ArrayList<AccompanyMasterSkillDetail> vSkill = null;

    public String sSingnChannelLogo = "";

    public String sClickMTJump = "";

    /**
     * iStar, iCustomerCount and iGoodRate are always encoded, even when 0, because writeTo has no
     * null check for primitives.
     */
    public int iStar = 0;

    public AccompanyTag tTag = null;

    public ArrayList<AccompanyTag> vTags = null;

    public MasterLevelBase tLevel = null;

    public int iCustomerCount = 0;

    public int iGoodRate = 0;

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserBase, "tUserBase");
        _ds.display(sSignChannel, "sSignChannel");
        _ds.display(sSignChannelName, "sSignChannelName");
        _ds.display(vSkill, "vSkill");
        _ds.display(sSingnChannelLogo, "sSingnChannelLogo");
        _ds.display(sClickMTJump, "sClickMTJump");
        _ds.display(iStar, "iStar");
        _ds.display(tTag, "tTag");
        _ds.display(vTags, "vTags");
        _ds.display(tLevel, "tLevel");
        _ds.display(iCustomerCount, "iCustomerCount");
        _ds.display(iGoodRate, "iGoodRate");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        AccompanyMasterProfile that = (AccompanyMasterProfile) o;
        // Fields are compared in declaration order through JceUtil.equals, and && stops at the
        // first mismatch. hashCode covers the same twelve fields so that equal objects hash alike.
        return JceUtil.equals(this.tUserBase, that.tUserBase) &&
                JceUtil.equals(this.sSignChannel, that.sSignChannel) &&
                JceUtil.equals(this.sSignChannelName, that.sSignChannelName) &&
                JceUtil.equals(this.vSkill, that.vSkill) &&
                JceUtil.equals(this.sSingnChannelLogo, that.sSingnChannelLogo) &&
                JceUtil.equals(this.sClickMTJump, that.sClickMTJump) &&
                JceUtil.equals(this.iStar, that.iStar) &&
                JceUtil.equals(this.tTag, that.tTag) &&
                JceUtil.equals(this.vTags, that.vTags) &&
                JceUtil.equals(this.tLevel, that.tLevel) &&
                JceUtil.equals(this.iCustomerCount, that.iCustomerCount) &&
                JceUtil.equals(this.iGoodRate, that.iGoodRate);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the twelve field hashes as 31 times the running total plus the
        // next hash. At this length the int arithmetic overflows and wraps, which only changes how
        // the values spread.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserBase),
                JceUtil.hashCode(this.sSignChannel),
                JceUtil.hashCode(this.sSignChannelName),
                JceUtil.hashCode(this.vSkill),
                JceUtil.hashCode(this.sSingnChannelLogo),
                JceUtil.hashCode(this.sClickMTJump),
                JceUtil.hashCode(this.iStar),
                JceUtil.hashCode(this.tTag),
                JceUtil.hashCode(this.vTags),
                JceUtil.hashCode(this.tLevel),
                JceUtil.hashCode(this.iCustomerCount),
                JceUtil.hashCode(this.iGoodRate)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AccompanyMasterProfile";
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each template is created only while its static field is null, so after the first decode
        // the stream receives the same objects on every call.
        if (null == cache_tUserBase) {
            cache_tUserBase = new UserBase();
        }
        this.tUserBase = (UserBase) _is.read(cache_tUserBase, 0, false);
        this.sSignChannel = _is.readString(1, false);
        this.sSignChannelName = _is.readString(2, false);
        // Each list template gets one sample element, an AccompanyMasterSkillDetail here and an
        // AccompanyTag for tag 9, so the stream knows the item type.
        if (null == cache_vSkill) {
            cache_vSkill = new ArrayList<AccompanyMasterSkillDetail>();
            cache_vSkill.add(new AccompanyMasterSkillDetail());
        }
        this.vSkill = (ArrayList<AccompanyMasterSkillDetail>) _is.read(cache_vSkill, 3, false);
        this.sSingnChannelLogo = _is.readString(4, false);
        this.sClickMTJump = _is.readString(5, false);
        // The current iStar is the fallback for a missing tag 6; on a fresh instance that value is
        // 0.
        this.iStar = _is.read(this.iStar, 6, false);
        if (null == cache_tTag) {
            cache_tTag = new AccompanyTag();
        }
        // The tag jumps from 6 to 8 here, and writeTo also uses 8, so the two stay aligned.
        this.tTag = (AccompanyTag) _is.read(cache_tTag, 8, false);
        if (null == cache_vTags) {
            cache_vTags = new ArrayList<AccompanyTag>();
            cache_vTags.add(new AccompanyTag());
        }
        this.vTags = (ArrayList<AccompanyTag>) _is.read(cache_vTags, 9, false);
        if (null == cache_tLevel) {
            cache_tLevel = new MasterLevelBase();
        }
        this.tLevel = (MasterLevelBase) _is.read(cache_tLevel, 10, false);
        this.iCustomerCount = _is.read(this.iCustomerCount, 11, false);
        this.iGoodRate = _is.read(this.iGoodRate, 12, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null references are skipped, so a profile whose objects, lists and strings are all null
        // writes only tags 6, 11 and 12.
        if (null != tUserBase) {
            _os.write(tUserBase, 0);
        }
        // Strings default to the empty string rather than null, so a default instance still writes
        // tags 1, 2, 4 and 5.
        if (null != sSignChannel) {
            _os.write(sSignChannel, 1);
        }
        if (null != sSignChannelName) {
            _os.write(sSignChannelName, 2);
        }
        if (null != vSkill) {
            _os.write(vSkill, 3);
        }
        if (null != sSingnChannelLogo) {
            _os.write(sSingnChannelLogo, 4);
        }
        if (null != sClickMTJump) {
            _os.write(sClickMTJump, 5);
        }
        _os.write(iStar, 6);
        if (null != tTag) {
            _os.write(tTag, 8);
        }
        if (null != vTags) {
            _os.write(vTags, 9);
        }
        if (null != tLevel) {
            _os.write(tLevel, 10);
        }
        _os.write(iCustomerCount, 11);
        _os.write(iGoodRate, 12);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The parcel carries the whole JCE encoding as one byte array, which CREATOR reads back
        // with createByteArray.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<AccompanyMasterProfile> CREATOR = new Creator<AccompanyMasterProfile>() {
        @Override
        public AccompanyMasterProfile createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            AccompanyMasterProfile outItem = new AccompanyMasterProfile();
            outItem.readFrom(_is);
            return outItem;
        }

        @Override
        public AccompanyMasterProfile[] newArray(int size) {
            return new AccompanyMasterProfile[size];
        }
    };

    /**
     * These shared, lazily built templates are used only by readFrom; writeTo never touches them.
     */
    static UserBase cache_tUserBase;
    static ArrayList<AccompanyMasterSkillDetail> cache_vSkill;
    static AccompanyTag cache_tTag;
    static ArrayList<AccompanyTag> cache_vTags;
    static MasterLevelBase cache_tLevel;

}
