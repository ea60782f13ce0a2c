/*
 * Holds one extension's detail record and converts it to and from the JCE tagged binary format,
 * using one tag from 0 to 28 per field in declaration order. writeTo and readFrom are the two ends
 * of that encoding, and writeToParcel and CREATOR reuse them so an Android Parcel carries the
 * record as a single byte array. equals, hashCode and display each walk the same 29 fields in that
 * same order. The two static cache lists are shared by every instance and act as element-type
 * templates when the list fields are decoded.
 */
package com.duowan.MidExtAppStore;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 插件详情
 */
public class ExtDetailInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * Template for decoding tag 13. The first readFrom fills it with a single empty string so the
     * stream knows the list holds strings, and every instance reuses it afterwards.
     */
    static ArrayList<String> cache_extMarketSnapshots;
    /**
     * Template for decoding tag 27. The first readFrom fills it with one default ExtComponentType
     * so the decoder knows which struct type each list element has.
     */
    static ArrayList<ExtComponentType> cache_extTypes;
    /**
     * 插件ID
     */
    public String extUuid = "";
    /**
     * 插件名称
     */
    public String extName = "";
    /**
     * 插件状态
     */
    public int extStatus = 0;
    /**
     * 是否拖欠账单
     */
    public int userOverdueBillStatus = 0;
    public long extVersionId = 0L;
    /**
     * 当前版本，版本号
     */
    public String extVersion = "";
    /**
     * 版本类型
     */
    public int extVersionType = 0;
    /**
     * 可用版本，是否授权
     */
    public int extVersionDisable = 0;
    /**
     * 可用版本，是否上线
     */
    public int extVersionOnline = 0;
    public String extVersionTerms = "";
    public String extVersionPrivacy = "";
    /**
     * 插件logo
     */
    public String extLogo = "";
    /**
     * 插件icon
     */
    public String extIcon = "";
    /**
     * Starts as null, unlike the string fields, so writeTo leaves tag 13 out until a list is
     * assigned.
     */
    public ArrayList<String> extMarketSnapshots = null;
    /**
     * 插件简介
     */
    public String extBrief = "";
    /**
     * 插件详述
     */
    public String extDescription = "";
    /**
     * 插件作者名称
     */
    public String extAuthorName = "";
    /**
     * 作者邮箱
     */
    public String extAuthorEmail = "";
    /**
     * 售后支持邮箱
     */
    public String extSupportEmail = "";
    /**
     * 售后微信
     */
    public String extSupportWechat = "";
    public int createTime = 0;
    public int updateTime = 0;
    /**
     * 是否已经安装
     */
    public boolean hadInstall = true;
    /**
     * 安装费用
     */
    public long installationFee = 0L;
    /**
     * 是否已经缴纳服务费用
     */
    public boolean hadServiceFee = true;
    /**
     * 是否时常常用
     */
    public boolean isFrequent = true;
    /**
     * 插件权重
     */
    public String weights = "";
    /**
     * Also starts as null, so tag 27 is written only after a list has been set.
     */
    public ArrayList<ExtComponentType> extTypes = null;
    public String extAppStoreUrl = "";

    /**
     * Leaves every field at its initializer: empty strings, zeros, null lists, and true for the
     * three booleans hadInstall, hadServiceFee and isFrequent.
     */
    public ExtDetailInfo() {
    }

    /**
     * Assigns each argument as it is. The two lists are stored by reference, so later changes the
     * caller makes to them show through this object. Null strings are accepted here, and writeTo
     * then skips their tags.
     */
    public ExtDetailInfo(String extUuid, String extName, int extStatus, int userOverdueBillStatus, long extVersionId, String extVersion, int extVersionType, int extVersionDisable, int extVersionOnline, String extVersionTerms, String extVersionPrivacy, String extLogo, String extIcon, ArrayList<String> extMarketSnapshots, String extBrief, String extDescription, String extAuthorName, String extAuthorEmail, String extSupportEmail, String extSupportWechat, int createTime, int updateTime, boolean hadInstall, long installationFee, boolean hadServiceFee, boolean isFrequent, String weights, ArrayList<ExtComponentType> extTypes, String extAppStoreUrl) {
        this.extUuid = extUuid;
        this.extName = extName;
        this.extStatus = extStatus;
        this.userOverdueBillStatus = userOverdueBillStatus;
        this.extVersionId = extVersionId;
        this.extVersion = extVersion;
        this.extVersionType = extVersionType;
        this.extVersionDisable = extVersionDisable;
        this.extVersionOnline = extVersionOnline;
        this.extVersionTerms = extVersionTerms;
        this.extVersionPrivacy = extVersionPrivacy;
        this.extLogo = extLogo;
        this.extIcon = extIcon;
        this.extMarketSnapshots = extMarketSnapshots;
        this.extBrief = extBrief;
        this.extDescription = extDescription;
        this.extAuthorName = extAuthorName;
        this.extAuthorEmail = extAuthorEmail;
        this.extSupportEmail = extSupportEmail;
        this.extSupportWechat = extSupportWechat;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.hadInstall = hadInstall;
        this.installationFee = installationFee;
        this.hadServiceFee = hadServiceFee;
        this.isFrequent = isFrequent;
        this.weights = weights;
        this.extTypes = extTypes;
        this.extAppStoreUrl = extAppStoreUrl;
    }

    /**
     * Short name without the Java package prefix; fullClassName returns the same name with the
     * prefix.
     */
    public String className() {
        return "MidExtAppStore.ExtDetailInfo";
    }

    /**
     * Object.clone makes a shallow copy, so both ArrayList fields are shared between the original
     * and the copy. The class implements Cloneable, so the catch is not reached and null is not
     * returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    /**
     * Appends all 29 fields with their names to sb through JceDisplayer, indented by level and in
     * tag order.
     */
    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.extUuid, "extUuid");
        jd.display(this.extName, "extName");
        jd.display(this.extStatus, "extStatus");
        jd.display(this.userOverdueBillStatus, "userOverdueBillStatus");
        jd.display(this.extVersionId, "extVersionId");
        jd.display(this.extVersion, "extVersion");
        jd.display(this.extVersionType, "extVersionType");
        jd.display(this.extVersionDisable, "extVersionDisable");
        jd.display(this.extVersionOnline, "extVersionOnline");
        jd.display(this.extVersionTerms, "extVersionTerms");
        jd.display(this.extVersionPrivacy, "extVersionPrivacy");
        jd.display(this.extLogo, "extLogo");
        jd.display(this.extIcon, "extIcon");
        jd.display(this.extMarketSnapshots, "extMarketSnapshots");
        jd.display(this.extBrief, "extBrief");
        jd.display(this.extDescription, "extDescription");
        jd.display(this.extAuthorName, "extAuthorName");
        jd.display(this.extAuthorEmail, "extAuthorEmail");
        jd.display(this.extSupportEmail, "extSupportEmail");
        jd.display(this.extSupportWechat, "extSupportWechat");
        jd.display(this.createTime, "createTime");
        jd.display(this.updateTime, "updateTime");
        jd.display(this.hadInstall, "hadInstall");
        jd.display(this.installationFee, "installationFee");
        jd.display(this.hadServiceFee, "hadServiceFee");
        jd.display(this.isFrequent, "isFrequent");
        jd.display(this.weights, "weights");
        jd.display(this.extTypes, "extTypes");
        jd.display(this.extAppStoreUrl, "extAppStoreUrl");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain ExtDetailInfo.
        if (o != null && getClass() == o.getClass()) {
            ExtDetailInfo t = (ExtDetailInfo) o;
            // Compares every field through JceUtil.equals, which covers the nullable strings and
            // lists as well as the primitives. Keep this chain in step with hashCode so that equal
            // objects produce equal hashes.
            return JceUtil.equals(this.extUuid, t.extUuid) && JceUtil.equals(this.extName, t.extName) && JceUtil.equals(this.extStatus, t.extStatus) && JceUtil.equals(this.userOverdueBillStatus, t.userOverdueBillStatus) && JceUtil.equals(this.extVersionId, t.extVersionId) && JceUtil.equals(this.extVersion, t.extVersion) && JceUtil.equals(this.extVersionType, t.extVersionType) && JceUtil.equals(this.extVersionDisable, t.extVersionDisable) && JceUtil.equals(this.extVersionOnline, t.extVersionOnline) && JceUtil.equals(this.extVersionTerms, t.extVersionTerms) && JceUtil.equals(this.extVersionPrivacy, t.extVersionPrivacy) && JceUtil.equals(this.extLogo, t.extLogo) && JceUtil.equals(this.extIcon, t.extIcon) && JceUtil.equals(this.extMarketSnapshots, t.extMarketSnapshots) && JceUtil.equals(this.extBrief, t.extBrief) && JceUtil.equals(this.extDescription, t.extDescription) && JceUtil.equals(this.extAuthorName, t.extAuthorName) && JceUtil.equals(this.extAuthorEmail, t.extAuthorEmail) && JceUtil.equals(this.extSupportEmail, t.extSupportEmail) && JceUtil.equals(this.extSupportWechat, t.extSupportWechat) && JceUtil.equals(this.createTime, t.createTime) && JceUtil.equals(this.updateTime, t.updateTime) && JceUtil.equals(this.hadInstall, t.hadInstall) && JceUtil.equals(this.installationFee, t.installationFee) && JceUtil.equals(this.hadServiceFee, t.hadServiceFee) && JceUtil.equals(this.isFrequent, t.isFrequent) && JceUtil.equals(this.weights, t.weights) && JceUtil.equals(this.extTypes, t.extTypes) && JceUtil.equals(this.extAppStoreUrl, t.extAppStoreUrl);
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.MidExtAppStore.ExtDetailInfo";
    }

    @Override
    public int hashCode() {
        // One slot per field. The size 29 must grow with any new field, or writing the new index
        // throws ArrayIndexOutOfBoundsException.
        int[] arr = new int[29];
        arr[0] = JceUtil.hashCode(this.extUuid);
        arr[1] = JceUtil.hashCode(this.extName);
        arr[2] = JceUtil.hashCode(this.extStatus);
        arr[3] = JceUtil.hashCode(this.userOverdueBillStatus);
        arr[4] = JceUtil.hashCode(this.extVersionId);
        arr[5] = JceUtil.hashCode(this.extVersion);
        arr[6] = JceUtil.hashCode(this.extVersionType);
        arr[7] = JceUtil.hashCode(this.extVersionDisable);
        arr[8] = JceUtil.hashCode(this.extVersionOnline);
        arr[9] = JceUtil.hashCode(this.extVersionTerms);
        arr[10] = JceUtil.hashCode(this.extVersionPrivacy);
        arr[11] = JceUtil.hashCode(this.extLogo);
        arr[12] = JceUtil.hashCode(this.extIcon);
        arr[13] = JceUtil.hashCode(this.extMarketSnapshots);
        arr[14] = JceUtil.hashCode(this.extBrief);
        arr[15] = JceUtil.hashCode(this.extDescription);
        arr[16] = JceUtil.hashCode(this.extAuthorName);
        arr[17] = JceUtil.hashCode(this.extAuthorEmail);
        arr[18] = JceUtil.hashCode(this.extSupportEmail);
        arr[19] = JceUtil.hashCode(this.extSupportWechat);
        arr[20] = JceUtil.hashCode(this.createTime);
        arr[21] = JceUtil.hashCode(this.updateTime);
        arr[22] = JceUtil.hashCode(this.hadInstall);
        arr[23] = JceUtil.hashCode(this.installationFee);
        arr[24] = JceUtil.hashCode(this.hadServiceFee);
        arr[25] = JceUtil.hashCode(this.isFrequent);
        arr[26] = JceUtil.hashCode(this.weights);
        arr[27] = JceUtil.hashCode(this.extTypes);
        arr[28] = JceUtil.hashCode(this.extAppStoreUrl);
        // Arrays.hashCode folds the slots as 31*h + slot in order, so swapping two fields' slots
        // changes the result even when the values stay the same.
        return Arrays.hashCode(arr);
    }

    /**
     * Each tag must match the number writeTo uses for the same field. Every read passes false for
     * required, so a stream that lacks a tag does not abort the decode.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // readString takes no fallback argument, so for a missing tag the value the stream returns
        // replaces the "" initializer.
        this.extUuid = _is.readString(0, false);
        this.extName = _is.readString(1, false);
        // Primitive reads pass the field's current value as the fallback. On a fresh instance from
        // CREATOR this is the initializer: 0 here, and true for hadInstall if tag 22 is absent.
        this.extStatus = _is.read(this.extStatus, 2, false);
        this.userOverdueBillStatus = _is.read(this.userOverdueBillStatus, 3, false);
        this.extVersionId = _is.read(this.extVersionId, 4, false);
        this.extVersion = _is.readString(5, false);
        this.extVersionType = _is.read(this.extVersionType, 6, false);
        this.extVersionDisable = _is.read(this.extVersionDisable, 7, false);
        this.extVersionOnline = _is.read(this.extVersionOnline, 8, false);
        this.extVersionTerms = _is.readString(9, false);
        this.extVersionPrivacy = _is.readString(10, false);
        this.extLogo = _is.readString(11, false);
        this.extIcon = _is.readString(12, false);
        // Builds the shared template lazily on the first decode; every later decode reuses it.
        if (cache_extMarketSnapshots == null) {
            cache_extMarketSnapshots = new ArrayList<>();
            cache_extMarketSnapshots.add("");
        }
        // The stream returns Object, so a raw cast is needed; the elements are strings, as the
        // template shows.
        this.extMarketSnapshots = (ArrayList) _is.read(cache_extMarketSnapshots, 13, false);
        this.extBrief = _is.readString(14, false);
        this.extDescription = _is.readString(15, false);
        this.extAuthorName = _is.readString(16, false);
        this.extAuthorEmail = _is.readString(17, false);
        this.extSupportEmail = _is.readString(18, false);
        this.extSupportWechat = _is.readString(19, false);
        this.createTime = _is.read(this.createTime, 20, false);
        this.updateTime = _is.read(this.updateTime, 21, false);
        // Because of the fallback, a stream that lacks tag 22 keeps hadInstall at its current
        // value instead of resetting it to false.
        this.hadInstall = _is.read(this.hadInstall, 22, false);
        this.installationFee = _is.read(this.installationFee, 23, false);
        this.hadServiceFee = _is.read(this.hadServiceFee, 24, false);
        this.isFrequent = _is.read(this.isFrequent, 25, false);
        this.weights = _is.readString(26, false);
        if (cache_extTypes == null) {
            cache_extTypes = new ArrayList<>();
            cache_extTypes.add(new ExtComponentType());
        }
        // Decodes the ExtComponentType list against its one-element template. A stream without tag
        // 27 uses the fallback the stream gives, not a null list.
        this.extTypes = (ArrayList) _is.read(cache_extTypes, 27, false);
        this.extAppStoreUrl = _is.readString(28, false);
    }

    /**
     * Writes the fields in ascending tag order, 0 to 28. Object fields are checked for null and
     * skipped when null, so a null string or list is simply missing from the output.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.extUuid != null) {
            _os.write(this.extUuid, 0);
        }
        if (this.extName != null) {
            _os.write(this.extName, 1);
        }
        // The int, long and boolean fields cannot be null, so they are always written; a reader
        // therefore sees tags 2 to 4, 6 to 8 and 20 to 25 in every encoding.
        _os.write(this.extStatus, 2);
        _os.write(this.userOverdueBillStatus, 3);
        _os.write(this.extVersionId, 4);
        if (this.extVersion != null) {
            _os.write(this.extVersion, 5);
        }
        _os.write(this.extVersionType, 6);
        _os.write(this.extVersionDisable, 7);
        _os.write(this.extVersionOnline, 8);
        if (this.extVersionTerms != null) {
            _os.write(this.extVersionTerms, 9);
        }
        if (this.extVersionPrivacy != null) {
            _os.write(this.extVersionPrivacy, 10);
        }
        if (this.extLogo != null) {
            _os.write(this.extLogo, 11);
        }
        if (this.extIcon != null) {
            _os.write(this.extIcon, 12);
        }
        if (this.extMarketSnapshots != null) {
            _os.write(this.extMarketSnapshots, 13);
        }
        if (this.extBrief != null) {
            _os.write(this.extBrief, 14);
        }
        if (this.extDescription != null) {
            _os.write(this.extDescription, 15);
        }
        if (this.extAuthorName != null) {
            _os.write(this.extAuthorName, 16);
        }
        if (this.extAuthorEmail != null) {
            _os.write(this.extAuthorEmail, 17);
        }
        if (this.extSupportEmail != null) {
            _os.write(this.extSupportEmail, 18);
        }
        if (this.extSupportWechat != null) {
            _os.write(this.extSupportWechat, 19);
        }
        _os.write(this.createTime, 20);
        _os.write(this.updateTime, 21);
        _os.write(this.hadInstall, 22);
        _os.write(this.installationFee, 23);
        _os.write(this.hadServiceFee, 24);
        _os.write(this.isFrequent, 25);
        if (this.weights != null) {
            _os.write(this.weights, 26);
        }
        if (this.extTypes != null) {
            _os.write(this.extTypes, 27);
        }
        if (this.extAppStoreUrl != null) {
            _os.write(this.extAppStoreUrl, 28);
        }
    }

    /**
     * Returning 0 tells the Parcel that the record holds no file descriptors; it travels only as
     * bytes.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the whole record with writeTo into a new JceOutputStream and writes the result as
     * one length-prefixed byte array. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] out = _os.toByteArray();
        dest.writeByteArray(out);
    }

    /**
     * Reverses writeToParcel: it reads the byte array, wraps it in a JceInputStream and decodes it
     * into a new default instance. Fields whose tags are missing from the bytes then keep the
     * initializer wherever readFrom passes the current value as a fallback.
     */
    public static final Creator<ExtDetailInfo> CREATOR = new Creator<ExtDetailInfo>() {
        @Override
        public ExtDetailInfo createFromParcel(Parcel source) {
            byte[] out = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(out);
            ExtDetailInfo result = new ExtDetailInfo();
            result.readFrom(_is);
            return result;
        }

        @Override
        public ExtDetailInfo[] newArray(int size) {
            return new ExtDetailInfo[size];
        }
    };
}
