/*
 * Holds one record of sixteen optional tagged fields and converts it to and from the JCE binary
 * format, and through that format to and from an Android Parcel. readFrom and writeTo use the same
 * tag numbers, 0 to 15, one per field. writeToParcel encodes the record with writeTo and stores
 * the bytes as one array. CREATOR reads that array back and decodes it with readFrom. The static
 * cache_ fields are created once and shared by every instance, and readFrom uses them as type
 * templates when decoding nested structures.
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

public class VipEnterBanner extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from a Parcel that writeToParcel filled, so the two must agree that the
     * parcel carries exactly one JCE-encoded byte array.
     */
    public static final Parcelable.Creator<VipEnterBanner> CREATOR = new Parcelable.Creator<VipEnterBanner>() {
        @Override
        public VipEnterBanner createFromParcel(Parcel parcel) {
            // Reads the length-prefixed array written by parcel.writeByteArray; reading anything
            // else first would misalign the parcel.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            // A fresh instance supplies the defaults that readFrom passes back in for the
            // primitive fields.
            VipEnterBanner jceStruct = new VipEnterBanner();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public VipEnterBanner[] newArray(int i) {
            return new VipEnterBanner[i];
        }
    };
    /**
     * Template shared by all instances and built lazily inside readFrom; it only tells the stream
     * which struct type to decode at its tag.
     */
    static ACEnterBanner cache_tACInfo;
    static DecorationInfoRsp cache_tDecorationInfo;
    static GuardInfo cache_tGuardInfo;
    static NobleInfo cache_tNobleInfo;
    static UserRidePetInfo cache_tRidePetInfo;
    static WeekRankInfo cache_tWeekHeartBlockRankInfo;
    static WeekRankInfo cache_tWeekHeartStirRankInfo;
    static WeekRankInfo cache_tWeekRankInfo;
    /**
     * Template list whose single element gives the element type for decoding tag 14.
     */
    static ArrayList<CommEnterBanner> cache_vCommEnterBanner;
    /**
     * Wire tags are lUid 0, sNickName 1, lPid 2, tNobleInfo 3, tGuardInfo 4, tWeekRankInfo 5,
     * sLogoURL 6, bFromNearby 7, sLocation 8, tDecorationInfo 9, tWeekHeartStirRankInfo 10,
     * tWeekHeartBlockRankInfo 11, iMasterRank 12, tACInfo 13, vCommEnterBanner 14 and tRidePetInfo
     * 15.
     */
    public boolean bFromNearby;
    public int iMasterRank;
    public long lPid;
    public long lUid;
    public String sLocation;
    public String sLogoURL;
    public String sNickName;
    public ACEnterBanner tACInfo;
    public DecorationInfoRsp tDecorationInfo;
    public GuardInfo tGuardInfo;
    public NobleInfo tNobleInfo;
    public UserRidePetInfo tRidePetInfo;
    public WeekRankInfo tWeekHeartBlockRankInfo;
    public WeekRankInfo tWeekHeartStirRankInfo;
    public WeekRankInfo tWeekRankInfo;
    public ArrayList<CommEnterBanner> vCommEnterBanner;

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0, so the parcel is marked as holding no file descriptors; its only content is a
        // byte array.
        return 0;
    }

    /**
     * Strings start empty rather than null and nested values start null. A default instance
     * therefore writes tags 0, 1, 2, 6, 7, 8 and 12, and writeTo skips the null nested fields.
     */
    public VipEnterBanner() {
        this.lUid = 0;
        this.sNickName = "";
        this.lPid = 0;
        this.tNobleInfo = null;
        this.tGuardInfo = null;
        this.tWeekRankInfo = null;
        this.sLogoURL = "";
        this.bFromNearby = false;
        this.sLocation = "";
        this.tDecorationInfo = null;
        this.tWeekHeartStirRankInfo = null;
        this.tWeekHeartBlockRankInfo = null;
        this.iMasterRank = 0;
        this.tACInfo = null;
        this.vCommEnterBanner = null;
        this.tRidePetInfo = null;
    }

    /**
     * Assigns each argument directly, so the caller's list and nested objects are shared with this
     * instance, not copied.
     */
    public VipEnterBanner(long lUid, String sNickName, long lPid, NobleInfo tNobleInfo, GuardInfo tGuardInfo, WeekRankInfo tWeekRankInfo, String sLogoURL, boolean bFromNearby, String sLocation, DecorationInfoRsp tDecorationInfo, WeekRankInfo tWeekHeartStirRankInfo, WeekRankInfo tWeekHeartBlockRankInfo, int iMasterRank, ACEnterBanner tACInfo, ArrayList<CommEnterBanner> vCommEnterBanner, UserRidePetInfo tRidePetInfo) {
        this.lUid = lUid;
        this.sNickName = sNickName;
        this.lPid = lPid;
        this.tNobleInfo = tNobleInfo;
        this.tGuardInfo = tGuardInfo;
        this.tWeekRankInfo = tWeekRankInfo;
        this.sLogoURL = sLogoURL;
        this.bFromNearby = bFromNearby;
        this.sLocation = sLocation;
        this.tDecorationInfo = tDecorationInfo;
        this.tWeekHeartStirRankInfo = tWeekHeartStirRankInfo;
        this.tWeekHeartBlockRankInfo = tWeekHeartBlockRankInfo;
        this.iMasterRank = iMasterRank;
        this.tACInfo = tACInfo;
        this.vCommEnterBanner = vCommEnterBanner;
        this.tRidePetInfo = tRidePetInfo;
    }

    /**
     * Short type name; fullClassName adds the Java package.
     */
    public String className() {
        return "HUYA.VipEnterBanner";
    }

    /**
     * super.clone copies field references only, so the clone shares its nested structs and list
     * with this instance. The class implements Cloneable, so the null branch is not reached.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Appends each field with its name in tag order through a JceDisplayer, passing i through to
     * it.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display((JceStruct) this.tNobleInfo, "tNobleInfo");
        jceDisplayer.display((JceStruct) this.tGuardInfo, "tGuardInfo");
        jceDisplayer.display((JceStruct) this.tWeekRankInfo, "tWeekRankInfo");
        jceDisplayer.display(this.sLogoURL, "sLogoURL");
        jceDisplayer.display(this.bFromNearby, "bFromNearby");
        jceDisplayer.display(this.sLocation, "sLocation");
        jceDisplayer.display((JceStruct) this.tDecorationInfo, "tDecorationInfo");
        jceDisplayer.display((JceStruct) this.tWeekHeartStirRankInfo, "tWeekHeartStirRankInfo");
        jceDisplayer.display((JceStruct) this.tWeekHeartBlockRankInfo, "tWeekHeartBlockRankInfo");
        jceDisplayer.display(this.iMasterRank, "iMasterRank");
        jceDisplayer.display((JceStruct) this.tACInfo, "tACInfo");
        jceDisplayer.display(this.vCommEnterBanner, "vCommEnterBanner");
        jceDisplayer.display((JceStruct) this.tRidePetInfo, "tRidePetInfo");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same runtime class, so a subclass instance never equals a
        // VipEnterBanner.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VipEnterBanner vipEnterBanner = (VipEnterBanner) obj;
        // Compares all sixteen fields, nested structs and the list included, through
        // JceUtil.equals. hashCode uses the same fields, so equal objects hash alike.
        return JceUtil.equals(this.lUid, vipEnterBanner.lUid) && JceUtil.equals(this.sNickName, vipEnterBanner.sNickName) && JceUtil.equals(this.lPid, vipEnterBanner.lPid) && JceUtil.equals(this.tNobleInfo, vipEnterBanner.tNobleInfo) && JceUtil.equals(this.tGuardInfo, vipEnterBanner.tGuardInfo) && JceUtil.equals(this.tWeekRankInfo, vipEnterBanner.tWeekRankInfo) && JceUtil.equals(this.sLogoURL, vipEnterBanner.sLogoURL) && JceUtil.equals(this.bFromNearby, vipEnterBanner.bFromNearby) && JceUtil.equals(this.sLocation, vipEnterBanner.sLocation) && JceUtil.equals(this.tDecorationInfo, vipEnterBanner.tDecorationInfo) && JceUtil.equals(this.tWeekHeartStirRankInfo, vipEnterBanner.tWeekHeartStirRankInfo) && JceUtil.equals(this.tWeekHeartBlockRankInfo, vipEnterBanner.tWeekHeartBlockRankInfo) && JceUtil.equals(this.iMasterRank, vipEnterBanner.iMasterRank) && JceUtil.equals(this.tACInfo, vipEnterBanner.tACInfo) && JceUtil.equals(this.vCommEnterBanner, vipEnterBanner.vCommEnterBanner) && JceUtil.equals(this.tRidePetInfo, vipEnterBanner.tRidePetInfo);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VipEnterBanner";
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Each field is reduced to an int by JceUtil.hashCode and boxed, and Arrays.hashCode
        // combines them in tag order. Adding a field here without adding it to equals would break
        // the equals/hashCode contract.
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.lUid)), Integer.valueOf(JceUtil.hashCode(this.sNickName)), Integer.valueOf(JceUtil.hashCode(this.lPid)), Integer.valueOf(JceUtil.hashCode(this.tNobleInfo)), Integer.valueOf(JceUtil.hashCode(this.tGuardInfo)), Integer.valueOf(JceUtil.hashCode(this.tWeekRankInfo)), Integer.valueOf(JceUtil.hashCode(this.sLogoURL)), Integer.valueOf(JceUtil.hashCode(this.bFromNearby)), Integer.valueOf(JceUtil.hashCode(this.sLocation)), Integer.valueOf(JceUtil.hashCode(this.tDecorationInfo)), Integer.valueOf(JceUtil.hashCode(this.tWeekHeartStirRankInfo)), Integer.valueOf(JceUtil.hashCode(this.tWeekHeartBlockRankInfo)), Integer.valueOf(JceUtil.hashCode(this.iMasterRank)), Integer.valueOf(JceUtil.hashCode(this.tACInfo)), Integer.valueOf(JceUtil.hashCode(this.vCommEnterBanner)), Integer.valueOf(JceUtil.hashCode(this.tRidePetInfo))});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Fields are read in tag order with required=false. Each primitive passes its current
        // value in, which keeps the constructor default when the tag is absent.
        this.lUid = jceInputStream.read(this.lUid, 0, false);
        this.sNickName = jceInputStream.readString(1, false);
        this.lPid = jceInputStream.read(this.lPid, 2, false);
        // Each template is created once on first decode and then reused by every later readFrom on
        // any instance.
        if (cache_tNobleInfo == null) {
            cache_tNobleInfo = new NobleInfo();
        }
        // The template only fixes the type decoded at tag 3; the cast matches the class of the
        // template.
        this.tNobleInfo = (NobleInfo) jceInputStream.read((JceStruct) cache_tNobleInfo, 3, false);
        if (cache_tGuardInfo == null) {
            cache_tGuardInfo = new GuardInfo();
        }
        this.tGuardInfo = (GuardInfo) jceInputStream.read((JceStruct) cache_tGuardInfo, 4, false);
        if (cache_tWeekRankInfo == null) {
            cache_tWeekRankInfo = new WeekRankInfo();
        }
        this.tWeekRankInfo = (WeekRankInfo) jceInputStream.read((JceStruct) cache_tWeekRankInfo, 5, false);
        this.sLogoURL = jceInputStream.readString(6, false);
        this.bFromNearby = jceInputStream.read(this.bFromNearby, 7, false);
        this.sLocation = jceInputStream.readString(8, false);
        if (cache_tDecorationInfo == null) {
            cache_tDecorationInfo = new DecorationInfoRsp();
        }
        this.tDecorationInfo = (DecorationInfoRsp) jceInputStream.read((JceStruct) cache_tDecorationInfo, 9, false);
        if (cache_tWeekHeartStirRankInfo == null) {
            cache_tWeekHeartStirRankInfo = new WeekRankInfo();
        }
        this.tWeekHeartStirRankInfo = (WeekRankInfo) jceInputStream.read((JceStruct) cache_tWeekHeartStirRankInfo, 10, false);
        if (cache_tWeekHeartBlockRankInfo == null) {
            cache_tWeekHeartBlockRankInfo = new WeekRankInfo();
        }
        this.tWeekHeartBlockRankInfo = (WeekRankInfo) jceInputStream.read((JceStruct) cache_tWeekHeartBlockRankInfo, 11, false);
        this.iMasterRank = jceInputStream.read(this.iMasterRank, 12, false);
        if (cache_tACInfo == null) {
            cache_tACInfo = new ACEnterBanner();
        }
        this.tACInfo = (ACEnterBanner) jceInputStream.read((JceStruct) cache_tACInfo, 13, false);
        // The template list needs one element so the stream knows which type to decode each entry
        // of tag 14 as; an empty list carries no element type.
        if (cache_vCommEnterBanner == null) {
            cache_vCommEnterBanner = new ArrayList<>();
            cache_vCommEnterBanner.add(new CommEnterBanner());
        }
        // Raw ArrayList cast; the entries decode as CommEnterBanner because of the template
        // element.
        this.vCommEnterBanner = (ArrayList) jceInputStream.read(cache_vCommEnterBanner, 14, false);
        if (cache_tRidePetInfo == null) {
            cache_tRidePetInfo = new UserRidePetInfo();
        }
        this.tRidePetInfo = (UserRidePetInfo) jceInputStream.read((JceStruct) cache_tRidePetInfo, 15, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Primitives (tags 0, 2, 7, 12) are always written. References are written only when
        // non-null, so a null field is simply absent from the encoded bytes.
        jceOutputStream.write(this.lUid, 0);
        // Copying the field to a local keeps the null check and the write on the same reference.
        String sNickName = this.sNickName;
        if (sNickName != null) {
            jceOutputStream.write(sNickName, 1);
        }
        jceOutputStream.write(this.lPid, 2);
        NobleInfo nobleInfo = this.tNobleInfo;
        if (nobleInfo != null) {
            jceOutputStream.write((JceStruct) nobleInfo, 3);
        }
        GuardInfo guardInfo = this.tGuardInfo;
        if (guardInfo != null) {
            jceOutputStream.write((JceStruct) guardInfo, 4);
        }
        WeekRankInfo weekRankInfo = this.tWeekRankInfo;
        if (weekRankInfo != null) {
            jceOutputStream.write((JceStruct) weekRankInfo, 5);
        }
        String sLogoURL = this.sLogoURL;
        if (sLogoURL != null) {
            jceOutputStream.write(sLogoURL, 6);
        }
        jceOutputStream.write(this.bFromNearby, 7);
        String sLocation = this.sLocation;
        if (sLocation != null) {
            jceOutputStream.write(sLocation, 8);
        }
        DecorationInfoRsp decorationInfoRsp = this.tDecorationInfo;
        if (decorationInfoRsp != null) {
            jceOutputStream.write((JceStruct) decorationInfoRsp, 9);
        }
        WeekRankInfo tWeekHeartStirRankInfo = this.tWeekHeartStirRankInfo;
        if (tWeekHeartStirRankInfo != null) {
            jceOutputStream.write((JceStruct) tWeekHeartStirRankInfo, 10);
        }
        WeekRankInfo tWeekHeartBlockRankInfo = this.tWeekHeartBlockRankInfo;
        if (tWeekHeartBlockRankInfo != null) {
            jceOutputStream.write((JceStruct) tWeekHeartBlockRankInfo, 11);
        }
        jceOutputStream.write(this.iMasterRank, 12);
        ACEnterBanner tACInfo = this.tACInfo;
        if (tACInfo != null) {
            jceOutputStream.write((JceStruct) tACInfo, 13);
        }
        ArrayList<CommEnterBanner> vCommEnterBanner = this.vCommEnterBanner;
        if (vCommEnterBanner != null) {
            // A non-null list is written even when empty, which is distinct on the wire from a
            // null list, which writes nothing.
            jceOutputStream.write(vCommEnterBanner, 14);
        }
        UserRidePetInfo userRidePetInfo = this.tRidePetInfo;
        if (userRidePetInfo != null) {
            // Last tag written; writeTo and readFrom must keep the same tag for each field, or
            // decoding puts values in the wrong fields.
            jceOutputStream.write((JceStruct) userRidePetInfo, 15);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes the whole record into a fresh JCE buffer first, because the parcel stores only
        // the resulting bytes and CREATOR decodes them with readFrom.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
