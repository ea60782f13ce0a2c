/*
 * Carries a fourteen-field response (nine int fields, a String, two structs and two lists) and
 * moves it through the JCE stream classes under tags 0 to 13. writeTo and readFrom use the same
 * tag for each field. writeToParcel and CREATOR wrap that encoding so an Android Parcel carries it
 * as one byte array. display, equals and hashCode visit the fields in tag order. readFrom relies
 * on four static template objects that are created lazily and then shared by every instance.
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

public class GetMiroroProfileRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Tag 0; every int field is always written by writeTo, so a value of 0 still appears in the
     * encoding.
     */
    public int iRetCode;
    /**
     * Tag 1; it starts as an empty string rather than null, so a default response writes an empty
     * string for tag 1 instead of skipping it.
     */
    public String sErrMsg;
    public int iUserRole;
    /**
     * Tag 3; null by default and then left out of the encoding, as are tBanner, vMember and
     * vBanner.
     */
    public MiroroDetailInfo tDetailInfo;
    /**
     * Tag 4; the constructor with arguments stores the caller's list itself, so later changes to
     * that list show up in this response.
     */
    public ArrayList<MiroroMember> vMember;
    public int iManagerLimit;
    public int iManagerCount;
    public int iDismissPunish;
    public int iGatherStatus;
    public MiroroAdBanner tBanner;
    public int iEditName;
    public int iEditNotice;
    public int iEditGuardPid;
    /**
     * Tag 13; a list of the same banner type as the single tBanner at tag 9.
     */
    public ArrayList<MiroroAdBanner> vBanner;

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRetCode, "iRetCode");
        _ds.display(this.sErrMsg, "sErrMsg");
        _ds.display(this.iUserRole, "iUserRole");
        _ds.display(this.tDetailInfo, "tDetailInfo");
        _ds.display(this.vMember, "vMember");
        _ds.display(this.iManagerLimit, "iManagerLimit");
        _ds.display(this.iManagerCount, "iManagerCount");
        _ds.display(this.iDismissPunish, "iDismissPunish");
        _ds.display(this.iGatherStatus, "iGatherStatus");
        _ds.display(this.tBanner, "tBanner");
        _ds.display(this.iEditName, "iEditName");
        _ds.display(this.iEditNotice, "iEditNotice");
        _ds.display(this.iEditGuardPid, "iEditGuardPid");
        _ds.display(this.vBanner, "vBanner");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only an object of exactly this class can be equal. All fourteen fields are then compared
        // in tag order through JceUtil, stopping at the first mismatch.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetMiroroProfileRsp other = (GetMiroroProfileRsp) obj;
        return JceUtil.equals(this.iRetCode, other.iRetCode) &&
                JceUtil.equals(this.sErrMsg, other.sErrMsg) &&
                JceUtil.equals(this.iUserRole, other.iUserRole) &&
                JceUtil.equals(this.tDetailInfo, other.tDetailInfo) &&
                JceUtil.equals(this.vMember, other.vMember) &&
                JceUtil.equals(this.iManagerLimit, other.iManagerLimit) &&
                JceUtil.equals(this.iManagerCount, other.iManagerCount) &&
                JceUtil.equals(this.iDismissPunish, other.iDismissPunish) &&
                JceUtil.equals(this.iGatherStatus, other.iGatherStatus) &&
                JceUtil.equals(this.tBanner, other.tBanner) &&
                JceUtil.equals(this.iEditName, other.iEditName) &&
                JceUtil.equals(this.iEditNotice, other.iEditNotice) &&
                JceUtil.equals(this.iEditGuardPid, other.iEditGuardPid) &&
                JceUtil.equals(this.vBanner, other.vBanner);
    }

    @Override
    public int hashCode() {
        // The field hashes are combined in the same order that equals checks them, so equal
        // responses give equal arrays and equal results.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.iRetCode),
                JceUtil.hashCode(this.sErrMsg),
                JceUtil.hashCode(this.iUserRole),
                JceUtil.hashCode(this.tDetailInfo),
                JceUtil.hashCode(this.vMember),
                JceUtil.hashCode(this.iManagerLimit),
                JceUtil.hashCode(this.iManagerCount),
                JceUtil.hashCode(this.iDismissPunish),
                JceUtil.hashCode(this.iGatherStatus),
                JceUtil.hashCode(this.tBanner),
                JceUtil.hashCode(this.iEditName),
                JceUtil.hashCode(this.iEditNotice),
                JceUtil.hashCode(this.iEditGuardPid),
                JceUtil.hashCode(this.vBanner)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // A CloneNotSupportedException from super.clone is swallowed, and null is returned in
            // that case.
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    /**
     * Every int is 0, sErrMsg is empty and the four object fields are null. So writeTo on a fresh
     * instance emits tags 0, 1, 2, 5 to 8 and 10 to 12 only.
     */
    public GetMiroroProfileRsp() {
        this.iRetCode = 0;
        this.sErrMsg = "";
        this.iUserRole = 0;
        this.tDetailInfo = null;
        this.vMember = null;
        this.iManagerLimit = 0;
        this.iManagerCount = 0;
        this.iDismissPunish = 0;
        this.iGatherStatus = 0;
        this.tBanner = null;
        this.iEditName = 0;
        this.iEditNotice = 0;
        this.iEditGuardPid = 0;
        this.vBanner = null;
    }

    public String className() {
        return "HUYA.GetMiroroProfileRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMiroroProfileRsp";
    }

    public GetMiroroProfileRsp(int iRetCode, String sErrMsg, int iUserRole, MiroroDetailInfo tDetailInfo, ArrayList<MiroroMember> vMember, int iManagerLimit, int iManagerCount, int iDismissPunish, int iGatherStatus, MiroroAdBanner tBanner, int iEditName, int iEditNotice, int iEditGuardPid, ArrayList<MiroroAdBanner> vBanner) {
        this.iRetCode = iRetCode;
        this.sErrMsg = sErrMsg;
        this.iUserRole = iUserRole;
        this.tDetailInfo = tDetailInfo;
        this.vMember = vMember;
        this.iManagerLimit = iManagerLimit;
        this.iManagerCount = iManagerCount;
        this.iDismissPunish = iDismissPunish;
        this.iGatherStatus = iGatherStatus;
        this.tBanner = tBanner;
        this.iEditName = iEditName;
        this.iEditNotice = iEditNotice;
        this.iEditGuardPid = iEditGuardPid;
        this.vBanner = vBanner;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel carries the same bytes writeTo produces, so any tag change there changes the
        // parcel format too.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] bytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public static final Creator<GetMiroroProfileRsp> CREATOR = new Creator<GetMiroroProfileRsp>() {
        @Override
        public GetMiroroProfileRsp createFromParcel(Parcel source) {
            // Mirrors writeToParcel: the bytes are wrapped in a new stream and decoded into a
            // default-constructed response through readFrom.
            byte[] bytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetMiroroProfileRsp jceStruct = new GetMiroroProfileRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public GetMiroroProfileRsp[] newArray(int size) {
            return new GetMiroroProfileRsp[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because only a byte array is written and no file descriptors.
        return 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the field's current value and its tag, and false marks the tag as not
        // required. The tag numbers here must stay identical to those in writeTo.
        this.iRetCode = _is.read(this.iRetCode, 0, false);
        this.sErrMsg = _is.readString(1, false);
        this.iUserRole = _is.read(this.iUserRole, 2, false);
        // The detail template tells the stream which struct type to build for tag 3; it is created
        // only on the first call and reused afterwards.
        if (cache_tDetailInfo == null) {
            cache_tDetailInfo = new MiroroDetailInfo();
        }
        this.tDetailInfo = (MiroroDetailInfo) _is.read(cache_tDetailInfo, 3, false);
        // The list template holds one MiroroMember, which gives the stream the element type for
        // decoding the items of tag 4.
        if (cache_vMember == null) {
            cache_vMember = new ArrayList<MiroroMember>();
            cache_vMember.add(new MiroroMember());
        }
        this.vMember = (ArrayList<MiroroMember>) _is.read(cache_vMember, 4, false);
        this.iManagerLimit = _is.read(this.iManagerLimit, 5, false);
        this.iManagerCount = _is.read(this.iManagerCount, 6, false);
        this.iDismissPunish = _is.read(this.iDismissPunish, 7, false);
        this.iGatherStatus = _is.read(this.iGatherStatus, 8, false);
        // A separate banner template serves tag 9; the list at tag 13 has its own template below.
        if (cache_tBanner == null) {
            cache_tBanner = new MiroroAdBanner();
        }
        this.tBanner = (MiroroAdBanner) _is.read(cache_tBanner, 9, false);
        this.iEditName = _is.read(this.iEditName, 10, false);
        this.iEditNotice = _is.read(this.iEditNotice, 11, false);
        this.iEditGuardPid = _is.read(this.iEditGuardPid, 12, false);
        // Built like cache_vMember: one MiroroAdBanner element supplies the item type for the list
        // at tag 13.
        if (cache_vBanner == null) {
            cache_vBanner = new ArrayList<MiroroAdBanner>();
            cache_vBanner.add(new MiroroAdBanner());
        }
        this.vBanner = (ArrayList<MiroroAdBanner>) _is.read(cache_vBanner, 13, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags ascend from 0 to 13 in the same order as readFrom. Null object fields are skipped,
        // so a response whose vMember is null simply has no tag 4.
        _os.write(this.iRetCode, 0);
        if (this.sErrMsg != null) {
            _os.write(this.sErrMsg, 1);
        }
        _os.write(this.iUserRole, 2);
        if (this.tDetailInfo != null) {
            _os.write(this.tDetailInfo, 3);
        }
        if (this.vMember != null) {
            _os.write(this.vMember, 4);
        }
        _os.write(this.iManagerLimit, 5);
        _os.write(this.iManagerCount, 6);
        _os.write(this.iDismissPunish, 7);
        _os.write(this.iGatherStatus, 8);
        if (this.tBanner != null) {
            _os.write(this.tBanner, 9);
        }
        _os.write(this.iEditName, 10);
        _os.write(this.iEditNotice, 11);
        _os.write(this.iEditGuardPid, 12);
        if (this.vBanner != null) {
            _os.write(this.vBanner, 13);
        }
    }

    /**
     * These static templates are used only by readFrom. They are created on the first decode and
     * shared by all instances of this class.
     */
    static MiroroDetailInfo cache_tDetailInfo;
    static ArrayList<MiroroMember> cache_vMember;
    static MiroroAdBanner cache_tBanner;
    static ArrayList<MiroroAdBanner> cache_vBanner;
}
