/*
 * Describes one resource entry: id, name, description, icon link, file link, file checksum, extra
 * files, terminal content and tags. It converts the entry to and from the tagged JCE binary form,
 * an Android Parcel and a text dump. writeTo emits tags 0 to 8 and skips any null string or list.
 * readFrom reads the same tags back and decodes the two lists of nested structs with a shared
 * static sample list for each. equals and hashCode cover all nine fields, including the lists.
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

public class PresenterResourceConf extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<PresenterResourceConf> CREATOR = new Parcelable.Creator<PresenterResourceConf>() {
        @Override // android.os.Parcelable.Creator
        public PresenterResourceConf createFromParcel(Parcel _aParcel) {
            byte[] _ds = _aParcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_ds);
            PresenterResourceConf _jceStructTmp = new PresenterResourceConf();
            _jceStructTmp.readFrom(_is);
            return _jceStructTmp;
        }

        @Override // android.os.Parcelable.Creator
        public PresenterResourceConf[] newArray(int size) {
            return new PresenterResourceConf[size];
        }
    };
    /**
     * These static lists are shared by every instance. Each is built once, on the first readFrom,
     * holding a single default element, and is passed to read so it knows which element type to
     * decode.
     */
    static ArrayList<ResourceExtFile> cache_vExtFile;
    static ArrayList<ResourceTagInfo> cache_vTagInfo;
    public String sDesc;
    public String sFileMD5;
    public String sFileUrl;
    public String sIconUrl;
    public String sName;
    public String sTerminalContent;
    public int iId = 0;
    /**
     * Unlike the strings, both lists default to null, so a default instance writes neither tag 6
     * nor tag 8.
     */
    public ArrayList<ResourceExtFile> vExtFile = null;
    public ArrayList<ResourceTagInfo> vTagInfo = null;

    /**
     * Sets every string to empty and leaves the id at zero and both lists null.
     */
    public PresenterResourceConf() {
        this.sName = "";
        this.sDesc = "";
        this.sIconUrl = "";
        this.sFileUrl = "";
        this.sFileMD5 = "";
        this.sTerminalContent = "";
    }

    /**
     * Stores the arguments as given, including the list references. Null values are allowed, and
     * writeTo skips them.
     */
    public PresenterResourceConf(int iId, String sName, String sDesc, String sIconUrl, String sFileUrl, String sFileMD5, ArrayList<ResourceExtFile> vExtFile, String sTerminalContent, ArrayList<ResourceTagInfo> vTagInfo) {
        this.iId = iId;
        this.sName = sName;
        this.sDesc = sDesc;
        this.sIconUrl = sIconUrl;
        this.sFileUrl = sFileUrl;
        this.sFileMD5 = sFileMD5;
        this.vExtFile = vExtFile;
        this.sTerminalContent = sTerminalContent;
        this.vTagInfo = vTagInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterResourceConf t = (PresenterResourceConf) o;
        // Compares all nine fields through JceUtil, including the two lists. A null list and an
        // empty list are passed to JceUtil as they are, so JceUtil decides whether they match.
        return JceUtil.equals(this.iId, t.iId) && JceUtil.equals(this.sName, t.sName) && JceUtil.equals(this.sDesc, t.sDesc) && JceUtil.equals(this.sIconUrl, t.sIconUrl) && JceUtil.equals(this.sFileUrl, t.sFileUrl) && JceUtil.equals(this.sFileMD5, t.sFileMD5) && JceUtil.equals(this.vExtFile, t.vExtFile) && JceUtil.equals(this.sTerminalContent, t.sTerminalContent) && JceUtil.equals(this.vTagInfo, t.vTagInfo);
    }

    @Override
    public int hashCode() {
        // Uses the same nine fields, in the same order as equals, so equal configs hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iId), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sDesc), JceUtil.hashCode(this.sIconUrl), JceUtil.hashCode(this.sFileUrl), JceUtil.hashCode(this.sFileMD5), JceUtil.hashCode(this.vExtFile), JceUtil.hashCode(this.sTerminalContent), JceUtil.hashCode(this.vTagInfo)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // The id is always written. Every other field is written only when non-null, so a null
        // field leaves its tag out of the stream.
        _os.write(this.iId, 0);
        if (this.sName != null) {
            _os.write(this.sName, 1);
        }
        if (this.sDesc != null) {
            _os.write(this.sDesc, 2);
        }
        if (this.sIconUrl != null) {
            _os.write(this.sIconUrl, 3);
        }
        if (this.sFileUrl != null) {
            _os.write(this.sFileUrl, 4);
        }
        if (this.sFileMD5 != null) {
            _os.write(this.sFileMD5, 5);
        }
        // The list of nested structs goes out under tag 6, between the checksum at tag 5 and the
        // terminal content at tag 7, matching the order readFrom expects.
        if (this.vExtFile != null) {
            _os.write(this.vExtFile, 6);
        }
        if (this.sTerminalContent != null) {
            _os.write(this.sTerminalContent, 7);
        }
        if (this.vTagInfo != null) {
            _os.write(this.vTagInfo, 8);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Reads back by the tag numbers writeTo used, with no tag required. The current id is
        // passed as the default for a missing tag 0.
        this.iId = _is.read(this.iId, 0, false);
        this.sName = _is.readString(1, false);
        this.sDesc = _is.readString(2, false);
        this.sIconUrl = _is.readString(3, false);
        this.sFileUrl = _is.readString(4, false);
        this.sFileMD5 = _is.readString(5, false);
        // Creates the sample list only once, so later reads reuse it rather than allocating a new
        // one each time.
        if (cache_vExtFile == null) {
            cache_vExtFile = new ArrayList<>();
            cache_vExtFile.add(new ResourceExtFile());
        }
        // The result comes back as a raw list and is cast to the field's list type.
        this.vExtFile = (ArrayList) _is.read(cache_vExtFile, 6, false);
        this.sTerminalContent = _is.readString(7, false);
        if (cache_vTagInfo == null) {
            cache_vTagInfo = new ArrayList<>();
            cache_vTagInfo.add(new ResourceTagInfo());
        }
        // Uses the second shared sample list, which holds one default tag-info element, to decode
        // tag 8.
        this.vTagInfo = (ArrayList) _is.read(cache_vTagInfo, 8, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Appends all nine fields, including both lists, by name at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iId, "iId");
        _ds.display(this.sName, "sName");
        _ds.display(this.sDesc, "sDesc");
        _ds.display(this.sIconUrl, "sIconUrl");
        _ds.display(this.sFileUrl, "sFileUrl");
        _ds.display(this.sFileMD5, "sFileMD5");
        _ds.display(this.vExtFile, "vExtFile");
        _ds.display(this.sTerminalContent, "sTerminalContent");
        _ds.display(this.vTagInfo, "vTagInfo");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero signals that the parcel carries no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel _parcel, int flags) {
        // Encodes the whole object, lists included, into one JCE byte array. createFromParcel
        // reads it back with createByteArray.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        _parcel.writeByteArray(_os.toByteArray());
    }

    public String className() {
        return "HUYA.PresenterResourceConf";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterResourceConf";
    }

    @Override
    public Object clone() {
        try {
            // The class implements Cloneable, so the null return in the catch is not expected to
            // happen.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
