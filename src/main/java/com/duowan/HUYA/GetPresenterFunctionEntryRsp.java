/*
 * Response holding a message string and three lists of function classes, labels and entries, each
 * under its own tag. readFrom decodes each list by passing a static one-element list as a
 * template, so the stream knows which element type to build. writeTo emits only non-null fields.
 * Parcel support reuses the same codec: writeToParcel serialises to bytes, and CREATOR wraps those
 * bytes and runs readFrom on a new instance. equals, hashCode and display cover the same four
 * fields.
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

// 主播玩法列表
public class GetPresenterFunctionEntryRsp extends JceStruct implements Cloneable, Parcelable {

    // 接口返回信息
    public String sMessage = "";

    // 玩法分区列表
    public ArrayList<PresenterFunctionClass> vClass = null;

    // 玩法标签列表
    public ArrayList<PresenterFunctionLabel> vLabel = null;

    // 玩法列表
    public ArrayList<PresenterFunctionEntry> vEntry = null;

    public GetPresenterFunctionEntryRsp() {
    }

    public GetPresenterFunctionEntryRsp(String sMessage, ArrayList<PresenterFunctionClass> vClass, ArrayList<PresenterFunctionLabel> vLabel, ArrayList<PresenterFunctionEntry> vEntry) {
        this.sMessage = sMessage;
        this.vClass = vClass;
        this.vLabel = vLabel;
        this.vEntry = vEntry;
    }

    public String className() {
        return "HUYA.GetPresenterFunctionEntryRsp";
    }

    @Override
    public Object clone() {
        Object o = null;

        // A CloneNotSupportedException from super.clone is ignored, and the method then returns
        // null.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(sMessage, "sMessage");
        _jd.display(vClass, "vClass");
        _jd.display(vLabel, "vLabel");
        _jd.display(vEntry, "vEntry");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (null == other || getClass() != other.getClass()) {
            return false;
        }

        GetPresenterFunctionEntryRsp t = (GetPresenterFunctionEntryRsp) other;
        return (JceUtil.equals(sMessage, t.sMessage) && JceUtil.equals(vClass, t.vClass) && JceUtil.equals(vLabel, t.vLabel) && JceUtil.equals(vEntry, t.vEntry));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterFunctionEntryRsp";
    }

    @Override
    public int hashCode() {
        // With four hashes h0 to h3, Arrays.hashCode yields 31*(31*(31*(31+h0)+h1)+h2)+h3.
        // Reordering the array therefore changes every hash value.
        int[] result = new int[]{ JceUtil.hashCode(sMessage), JceUtil.hashCode(vClass), JceUtil.hashCode(vLabel), JceUtil.hashCode(vEntry) };
        return Arrays.hashCode(result);
    }

    /**
     * These three static templates are shared by all instances and built lazily on the first
     * readFrom. Each holds one default element that stands for the list's element type.
     */
    static ArrayList<PresenterFunctionClass> cache_vClass;

    static ArrayList<PresenterFunctionLabel> cache_vLabel;

    static ArrayList<PresenterFunctionEntry> cache_vEntry;

    @Override
    public void readFrom(JceInputStream _is) {
        // The message uses tag 0 and the lists use tags 1 to 3, the same numbers writeTo uses.
        // Changing one side alone would make decoded fields land in the wrong place.
        this.sMessage = _is.readString(0, false);
        if (null == cache_vClass) {
            cache_vClass = new ArrayList<PresenterFunctionClass>();
            // A default element is added because a generic list's element type is erased at
            // runtime, so an empty template would give the stream no element to copy the type
            // from.
            PresenterFunctionClass functionClass = new PresenterFunctionClass();
            cache_vClass.add(functionClass);
        }

        this.vClass = (ArrayList<PresenterFunctionClass>) _is.read(cache_vClass, 1, false);
        if (null == cache_vLabel) {
            cache_vLabel = new ArrayList<PresenterFunctionLabel>();
            PresenterFunctionLabel label = new PresenterFunctionLabel();
            cache_vLabel.add(label);
        }

        this.vLabel = (ArrayList<PresenterFunctionLabel>) _is.read(cache_vLabel, 2, false);
        if (null == cache_vEntry) {
            cache_vEntry = new ArrayList<PresenterFunctionEntry>();
            PresenterFunctionEntry entry = new PresenterFunctionEntry();
            cache_vEntry.add(entry);
        }

        this.vEntry = (ArrayList<PresenterFunctionEntry>) _is.read(cache_vEntry, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each field is skipped when null. An instance from the no-arg constructor therefore
        // writes only the empty message string, since all three lists start as null.
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }

        if (null != this.vClass) {
            _os.write(this.vClass, 1);
        }

        if (null != this.vLabel) {
            _os.write(this.vLabel, 2);
        }

        if (null != this.vEntry) {
            _os.write(this.vEntry, 3);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel gets one byte array from writeTo. createFromParcel relies on it being written
        // with writeByteArray so that createByteArray returns the same bytes.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetPresenterFunctionEntryRsp> CREATOR = new Creator<GetPresenterFunctionEntryRsp>() {
        @Override
        public GetPresenterFunctionEntryRsp createFromParcel(Parcel parcel) {
            byte[] _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            GetPresenterFunctionEntryRsp _obj = new GetPresenterFunctionEntryRsp();
            _obj.readFrom(_is);
            return _obj;
        }

        @Override
        public GetPresenterFunctionEntryRsp[] newArray(int i) {
            return new GetPresenterFunctionEntryRsp[i];
        }
    };
}
