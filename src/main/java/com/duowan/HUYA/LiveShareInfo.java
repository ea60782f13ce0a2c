/*
 * Holds fifteen fields of ids, counts and strings, and maps each to a fixed Jce tag from 0 to 14
 * in writeTo and readFrom. Nine of the fields are Strings: writeTo checks each one and leaves a
 * null out of the output, while the six numeric fields are always written. Parcelable support
 * wraps the same encoding: writeToParcel stores writeTo's bytes as one byte array, and CREATOR
 * decodes them into a new instance through readFrom. equals, hashCode and display each list all
 * fifteen fields in tag order.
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

public class LiveShareInfo extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Fields default to zero or the empty string, so a new instance carries no nulls until a
     * constructor argument or readFrom sets one.
     */
    public long lPresenterYYId = 0l;
    public long lPresenterUid = 0l;
    public int iPlatform = 0;
    public String sAction = "";
    public String sTitle = "";
    public String sContent = "";
    public String sImageUrl = "";
    public long lFromUid = 0l;
    public String sFromNick = "";
    public String sLiveScreenshot = "";
    public String sPageLink = "";
    public int iShareType = 0;
    public String sPictureUrl = "";
    public String sPresenterNick = "";
    public int iAttendeeCount = 0;

    public LiveShareInfo() {
	}

    /**
     * Stores all fifteen arguments without checks in parameter order, which matches tag order 0 to
     * 14; swapping two same-typed arguments, such as two Strings, would silently swap their
     * values.
     */
    public LiveShareInfo(long lPresenterYYId, long lPresenterUid, int iPlatform, String sAction, String sTitle, String sContent, String sImageUrl, long lFromUid, String sFromNick, String sLiveScreenshot, String sPageLink, int iShareType, String sPictureUrl, String sPresenterNick, int iAttendeeCount) {
		this.lPresenterYYId = lPresenterYYId;
		this.lPresenterUid = lPresenterUid;
		this.iPlatform = iPlatform;
		this.sAction = sAction;
		this.sTitle = sTitle;
		this.sContent = sContent;
		this.sImageUrl = sImageUrl;
		this.lFromUid = lFromUid;
		this.sFromNick = sFromNick;
		this.sLiveScreenshot = sLiveScreenshot;
		this.sPageLink = sPageLink;
		this.iShareType = iShareType;
		this.sPictureUrl = sPictureUrl;
		this.sPresenterNick = sPresenterNick;
		this.iAttendeeCount = iAttendeeCount;
    }

    public String className() {
        return "HUYA.LiveShareInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveShareInfo";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags follow declaration order, and readFrom must use the same number for each field
        // because the stream matches values by tag.
        _os.write(lPresenterYYId, 0);
        _os.write(lPresenterUid, 1);
        _os.write(iPlatform, 2);
        // Each String is written only when non-null; for example, a null sTitle leaves out tag 4
        // while tags 3 and 5 are still written.
        if (sAction != null) {
            _os.write(sAction, 3);
        }
        if (sTitle != null) {
            _os.write(sTitle, 4);
        }
        if (sContent != null) {
            _os.write(sContent, 5);
        }
        if (sImageUrl != null) {
            _os.write(sImageUrl, 6);
        }
        // Numeric fields sit between the strings in tag order and are written unconditionally.
        _os.write(lFromUid, 7);
        if (sFromNick != null) {
            _os.write(sFromNick, 8);
        }
        if (sLiveScreenshot != null) {
            _os.write(sLiveScreenshot, 9);
        }
        if (sPageLink != null) {
            _os.write(sPageLink, 10);
        }
        _os.write(iShareType, 11);
        if (sPictureUrl != null) {
            _os.write(sPictureUrl, 12);
        }
        if (sPresenterNick != null) {
            _os.write(sPresenterNick, 13);
        }
        _os.write(iAttendeeCount, 14);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads in the same tag order, with false marking each tag as optional; numeric reads pass
        // the current value, but string reads do not.
        lPresenterYYId = _is.read(lPresenterYYId, 0, false);
        lPresenterUid = _is.read(lPresenterUid, 1, false);
        iPlatform = _is.read(iPlatform, 2, false);
        // Each String field takes whatever readString returns for its tag, replacing the
        // empty-string default.
        sAction = _is.readString(3, false);
        sTitle = _is.readString(4, false);
        sContent = _is.readString(5, false);
        sImageUrl = _is.readString(6, false);
        lFromUid = _is.read(lFromUid, 7, false);
        sFromNick = _is.readString(8, false);
        sLiveScreenshot = _is.readString(9, false);
        sPageLink = _is.readString(10, false);
        iShareType = _is.read(iShareType, 11, false);
        sPictureUrl = _is.readString(12, false);
        sPresenterNick = _is.readString(13, false);
        iAttendeeCount = _is.read(iAttendeeCount, 14, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lPresenterYYId, "lPresenterYYId");
        _ds.display(lPresenterUid, "lPresenterUid");
        _ds.display(iPlatform, "iPlatform");
        _ds.display(sAction, "sAction");
        _ds.display(sTitle, "sTitle");
        _ds.display(sContent, "sContent");
        _ds.display(sImageUrl, "sImageUrl");
        _ds.display(lFromUid, "lFromUid");
        _ds.display(sFromNick, "sFromNick");
        _ds.display(sLiveScreenshot, "sLiveScreenshot");
        _ds.display(sPageLink, "sPageLink");
        _ds.display(iShareType, "iShareType");
        _ds.display(sPictureUrl, "sPictureUrl");
        _ds.display(sPresenterNick, "sPresenterNick");
        _ds.display(iAttendeeCount, "iAttendeeCount");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals a LiveShareInfo, even
        // with identical fields.
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        LiveShareInfo _t = (LiveShareInfo) _o;
        return (JceUtil.equals(lPresenterYYId, _t.lPresenterYYId) && JceUtil.equals(lPresenterUid, _t.lPresenterUid)
                && JceUtil.equals(iPlatform, _t.iPlatform) && JceUtil.equals(sAction, _t.sAction)
                && JceUtil.equals(sTitle, _t.sTitle) && JceUtil.equals(sContent, _t.sContent)
                && JceUtil.equals(sImageUrl, _t.sImageUrl) && JceUtil.equals(lFromUid, _t.lFromUid)
                && JceUtil.equals(sFromNick, _t.sFromNick) && JceUtil.equals(sLiveScreenshot, _t.sLiveScreenshot)
                && JceUtil.equals(sPageLink, _t.sPageLink) && JceUtil.equals(iShareType, _t.iShareType)
                && JceUtil.equals(sPictureUrl, _t.sPictureUrl) && JceUtil.equals(sPresenterNick, _t.sPresenterNick)
                && JceUtil.equals(iAttendeeCount, _t.iAttendeeCount));
    }

    @Override
    public int hashCode() {
        // The array lists the fifteen per-field hashes in tag order, and Arrays.hashCode combines
        // them as 31 * h + next from 1, so any field that equals compares also moves the hash.
        int[] hashcodes = new int[]{
            JceUtil.hashCode(lPresenterYYId),
            JceUtil.hashCode(lPresenterUid),
            JceUtil.hashCode(iPlatform),
            JceUtil.hashCode(sAction),
            JceUtil.hashCode(sTitle),
            JceUtil.hashCode(sContent),
            JceUtil.hashCode(sImageUrl),
            JceUtil.hashCode(lFromUid),
            JceUtil.hashCode(sFromNick),
            JceUtil.hashCode(sLiveScreenshot),
            JceUtil.hashCode(sPageLink),
            JceUtil.hashCode(iShareType),
            JceUtil.hashCode(sPictureUrl),
            JceUtil.hashCode(sPresenterNick),
            JceUtil.hashCode(iAttendeeCount),};
        return Arrays.hashCode(hashcodes);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone refers to the same String objects as the original, and null
            // is returned if the exception is caught.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel receives only the Jce bytes, so its content follows whatever writeTo emits,
        // null strings included as absent tags; flags is ignored.
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        byte[] bs = out.toByteArray();
        parcel.writeByteArray(bs);
    }

    public static final Creator<LiveShareInfo> CREATOR = new Creator<LiveShareInfo>() {
        @Override
        public LiveShareInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream in = new JceInputStream();
            // The bytes must be attached with warp before readFrom decodes them into the fresh
            // instance.
            in.warp(bytes);
            LiveShareInfo struct = new LiveShareInfo();
            struct.readFrom(in);
            return struct;
        }

        @Override
        public LiveShareInfo[] newArray(int size) {
            return new LiveShareInfo[size];
        }
    };
}
