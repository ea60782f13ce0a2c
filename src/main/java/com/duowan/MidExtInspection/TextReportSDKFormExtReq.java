/*
 * Holds a text report request as a JCE struct that can also travel in an Android Parcel. It
 * carries a user id, an app id, an extension uuid, a numeric pid and the text content. writeTo and
 * readFrom use tags 0 to 4 in the same order, so a change to one must be matched in the other.
 * writeToParcel wraps the writeTo output in a byte array, and CREATOR unwraps it through readFrom.
 * The static cache_tId is shared by all instances as the tag 0 template in readFrom.
 */
package com.duowan.MidExtInspection;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class TextReportSDKFormExtReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * tId starts null and is omitted from the encoding until set. The string fields start empty
     * and are still written.
     */
    public UserId tId = null;
    public String appId = "";
    public String extUuid = "";
    /**
     * This is a primitive long, so writeTo always emits tag 3 for it, even when it is 0.
     */
    public long pid = 0L;
    public String content = "";

    public TextReportSDKFormExtReq() {
    }

    public TextReportSDKFormExtReq(UserId tId, String appId, String extUuid, long pid, String content) {
        this.tId = tId;
        this.appId = appId;
        this.extUuid = extUuid;
        this.pid = pid;
        this.content = content;
    }

    public String className() {
        return "MidExtInspection.TextReportSDKFormExtReq";
    }

    /**
     * The shallow copy shares the tId object with the original. The catch yields null only if the
     * superclass refuses to clone.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tId, "tId");
        jd.display(this.appId, "appId");
        jd.display(this.extUuid, "extUuid");
        jd.display(this.pid, "pid");
        jd.display(this.content, "content");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass makes instances of subclasses compare unequal. After that, all five fields must
        // match.
        if (o == null || getClass() != o.getClass()) return false;
        TextReportSDKFormExtReq other = (TextReportSDKFormExtReq) o;
        if (!JceUtil.equals(this.tId, other.tId)) return false;
        if (!JceUtil.equals(this.appId, other.appId)) return false;
        if (!JceUtil.equals(this.extUuid, other.extUuid)) return false;
        if (!JceUtil.equals(this.pid, other.pid)) return false;
        if (!JceUtil.equals(this.content, other.content)) return false;
        return true;
    }

    public String fullClassName() {
        return "com.duowan.MidExtInspection.TextReportSDKFormExtReq";
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals. Arrays.hashCode starts at 1 and applies result = 31
        // * result + h for each entry.
        int[] hashes = new int[]{
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.appId),
                JceUtil.hashCode(this.extUuid),
                JceUtil.hashCode(this.pid),
                JceUtil.hashCode(this.content)
        };

        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // The template is built once on first decode and reused afterwards by every instance.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jis.read(cache_tId, 0, false);

        this.appId = jis.readString(1, false);

        this.extUuid = jis.readString(2, false);

        // The current pid serves as the fallback, so an absent tag 3 leaves it unchanged, 0 on a
        // new instance.
        this.pid = jis.read(this.pid, 3, false);

        this.content = jis.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // Null fields are skipped, so their tags do not appear in the output.
        if (null != this.tId) {
            jos.write(this.tId, 0);
        }
        if (null != this.appId) {
            jos.write(this.appId, 1);
        }
        if (null != this.extUuid) {
            jos.write(this.extUuid, 2);
        }
        jos.write(this.pid, 3);
        if (null != this.content) {
            jos.write(this.content, 4);
        }
    }

    static UserId cache_tId;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used. The parcel receives one array that holds the complete JCE encoding.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<TextReportSDKFormExtReq> CREATOR = new Parcelable.Creator<TextReportSDKFormExtReq>() {
        @Override
        public TextReportSDKFormExtReq createFromParcel(Parcel source) {
            // Decodes the array that writeToParcel wrote by running readFrom on a fresh instance.
            byte[] _bytes = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bytes);
            TextReportSDKFormExtReq _o = new TextReportSDKFormExtReq();
            _o.readFrom(_is);
            return _o;
        }

        @Override
        public TextReportSDKFormExtReq[] newArray(int size) {
            return new TextReportSDKFormExtReq[size];
        }
    };
}
