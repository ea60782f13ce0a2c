/*
 * Pairs an ExtCommonResponse with a CheckCanUseGoodsResult and encodes both with tags 0 and 1 in
 * the Jce tagged format. Either part may be null: writeTo leaves a null part out, and readFrom
 * treats both tags as optional. Decoding uses static prototypes created on first use. The
 * Parcelable pair sends the writeTo output as a single byte array and rebuilds a fresh instance
 * from it through readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CheckCanUseGoodsResp extends JceStruct implements Cloneable, Parcelable {
    public ExtCommonResponse response = null;
    /**
     * Holds the tag 1 result, which is null until set by the constructor or readFrom.
     */
    public CheckCanUseGoodsResult streamerCanUse = null;

    public CheckCanUseGoodsResp() {
    }

    public CheckCanUseGoodsResp(ExtCommonResponse response, CheckCanUseGoodsResult streamerCanUse) {
        this.response = response;
        this.streamerCanUse = streamerCanUse;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        CheckCanUseGoodsResp o = (CheckCanUseGoodsResp) other;
        // Both nested structs must match through JceUtil.equals for the responses to be equal.
        if (!JceUtil.equals(this.response, o.response) || !JceUtil.equals(this.streamerCanUse, o.streamerCanUse)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.response), JceUtil.hashCode(this.streamerCanUse)});
    }

    @Override
    public Object clone() {
        try {
            // Returns null instead of throwing when cloning is refused.
            return (CheckCanUseGoodsResp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each part is written only when it is non-null, so a response with just one part carries
        // just that tag.
        if (this.response != null) {
            _os.write(this.response, 0);
        }
        if (this.streamerCanUse != null) {
            _os.write(this.streamerCanUse, 1);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(this.response, "response");
        jceDisplayer.display(this.streamerCanUse, "streamerCanUse");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Prototypes are built on the first readFrom and then reused by every later decode in this
        // class.
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        this.response = (ExtCommonResponse) _is.read(cache_response, 0, false);
        if (cache_streamerCanUse == null) {
            cache_streamerCanUse = new CheckCanUseGoodsResult();
        }
        this.streamerCanUse = (CheckCanUseGoodsResult) _is.read(cache_streamerCanUse, 1, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // flags is ignored; only the encoded byte array goes into the parcel.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<CheckCanUseGoodsResp> CREATOR = new Parcelable.Creator<CheckCanUseGoodsResp>() {

        @Override
        public CheckCanUseGoodsResp createFromParcel(Parcel p) {
            byte[] _bs = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            // Wrapping must come before readFrom so that the new instance decodes these bytes.
            _is.warp(_bs);
            CheckCanUseGoodsResp _t = new CheckCanUseGoodsResp();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public CheckCanUseGoodsResp[] newArray(int _s) {
            return new CheckCanUseGoodsResp[_s];
        }
    };
    static ExtCommonResponse cache_response;
    /**
     * Static prototype for tag 1, shared by all instances of this class.
     */
    static CheckCanUseGoodsResult cache_streamerCanUse;

    public String className() {
        return "HUYA.CheckCanUseGoodsResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CheckCanUseGoodsResp";
    }
}
