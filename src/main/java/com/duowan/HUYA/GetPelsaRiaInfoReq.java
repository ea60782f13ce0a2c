/*
 * Carries a request made of two optional parts, a UserId and a list of strings. It moves this
 * request through two encodings: JCE tagged binary via writeTo and readFrom, and an Android Parcel
 * that simply wraps those JCE bytes. Each field is matched by its tag number (tId 0, vId 1), not
 * by position, so writeTo and readFrom must keep the same tags, and writeToParcel and
 * createFromParcel must stay mirror images. The static cache fields are shared by every instance
 * and serve readFrom only as type templates.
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

public class GetPelsaRiaInfoReq extends JceStruct implements Parcelable, Cloneable {
    /**
     * Class-wide template, built lazily on the first readFrom, that tells the JCE reader which
     * struct type to decode at tag 0.
     */
    static UserId cache_tId;
    /**
     * Holds one empty string so the reader can tell the list elements are strings; it is a type
     * template, not data.
     */
    static ArrayList<String> cache_vId;
    public ArrayList<String> vId = null;
    public UserId tId = null;

    public String className() {
        return "HUYA.GetPelsaRiaInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPelsaRiaInfoReq";
    }

    /**
     * Routes the null defaults through the setters, so a fresh instance has both fields null until
     * set or filled by readFrom.
     */
    public GetPelsaRiaInfoReq() {
        setTId(this.tId);
        setVId(this.vId);
    }

    public GetPelsaRiaInfoReq(UserId tId2, ArrayList<String> vId2) {
        setTId(tId2);
        setVId(vId2);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId2) {
        this.tId = tId2;
    }

    public ArrayList<String> getVId() {
        return this.vId;
    }

    public void setVId(ArrayList<String> vId2) {
        this.vId = vId2;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means an instance of a subclass is never equal to this class,
        // even when the fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetPelsaRiaInfoReq t = (GetPelsaRiaInfoReq) o;
        if (!JceUtil.equals(this.tId, t.tId) || !JceUtil.equals(this.vId, t.vId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes the same two fields that equals compares, in the same order, so equal objects
        // give equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vId)});
    }

    public Object clone() {
        try {
            // Object.clone copies field references, so the copy shares the same UserId and list
            // with this one.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // A null field is left out of the stream entirely; it is not written as an empty value.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.vId != null) {
            _os.write(this.vId, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false flag marks tag 0 as optional, so a stream without it does not raise an error.
        setTId((UserId) _is.read(cache_tId, 0, false));
        if (cache_vId == null) {
            cache_vId = new ArrayList<>();
            cache_vId.add("");
        }
        // The raw cast is needed because the reader returns Object, shaped by the template.
        setVId((ArrayList) _is.read(cache_vId, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.vId, "vId");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The whole struct becomes one byte array inside the parcel, so the reading side must use
        // createByteArray to get it back.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetPelsaRiaInfoReq> CREATOR = new Creator<GetPelsaRiaInfoReq>() {
        public GetPelsaRiaInfoReq createFromParcel(Parcel pc) {
            // Reverses writeToParcel: it unwraps the byte array, decodes it with a new stream, and
            // fills a default-constructed instance.
            byte[] _bs = pc.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            GetPelsaRiaInfoReq _jp = new GetPelsaRiaInfoReq();
            _jp.readFrom(_is);
            return _jp;
        }

        public GetPelsaRiaInfoReq[] newArray(int i) {
            return new GetPelsaRiaInfoReq[i];
        }
    };
}
