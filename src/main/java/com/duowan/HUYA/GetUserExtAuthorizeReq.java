/*
 * Holds a request made of a UserId and a list of strings at tags 0 and 1, and encodes it as JCE
 * binary for both direct streams and Android parcels. writeTo and readFrom must keep the same tag
 * numbers. writeToParcel and CREATOR must stay each other's reverse, because the parcel carries
 * only the JCE bytes. Two static templates, shared by every instance, tell readFrom which types to
 * build at each tag.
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

public class GetUserExtAuthorizeReq extends JceStruct implements Parcelable, Cloneable {
    /**
     * A list template holding a single empty string, which marks the element type as String for
     * the JCE reader.
     */
    static ArrayList<String> cache_extUuids;
    /**
     * The template for the struct at tag 0, made once and reused.
     */
    static UserId cache_tId;
    public ArrayList<String> extUuids = null;
    public UserId tId = null;

    public String className() {
        return "HUYA.GetUserExtAuthorizeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserExtAuthorizeReq";
    }

    /**
     * Both fields stay null after this, since the setters only receive the null defaults.
     */
    public GetUserExtAuthorizeReq() {
        setTId(this.tId);
        setExtUuids(this.extUuids);
    }

    public GetUserExtAuthorizeReq(UserId tId2, ArrayList<String> extUuids2) {
        setTId(tId2);
        setExtUuids(extUuids2);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId2) {
        this.tId = tId2;
    }

    public ArrayList<String> getExtUuids() {
        return this.extUuids;
    }

    public void setExtUuids(ArrayList<String> extUuids2) {
        this.extUuids = extUuids2;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetUserExtAuthorizeReq t = (GetUserExtAuthorizeReq) o;
        // Two instances are equal only if both the UserId and the list match by JceUtil.equals.
        if (!JceUtil.equals(this.tId, t.tId) || !JceUtil.equals(this.extUuids, t.extUuids)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the hashes of the same two fields that equals checks.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.extUuids)});
    }

    public Object clone() {
        try {
            // A shallow copy: the clone shares the UserId and the list with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Example: a request with tId set and extUuids null writes only tag 0, so the stream has
        // no tag 1.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.extUuids != null) {
            _os.write(this.extUuids, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        // The template is filled only once; later calls skip this block.
        if (cache_extUuids == null) {
            cache_extUuids = new ArrayList<>();
            cache_extUuids.add("");
        }
        // An optional read at tag 1; the raw cast turns the reader's Object back into a list.
        setExtUuids((ArrayList) _is.read(cache_extUuids, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.extUuids, "extUuids");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream _os = new JceOutputStream();
        // Serializes to JCE bytes before parceling, so the parcel content follows the tag layout
        // above.
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetUserExtAuthorizeReq> CREATOR = new Creator<GetUserExtAuthorizeReq>() {
        public GetUserExtAuthorizeReq createFromParcel(Parcel pc) {
            byte[] _bs = pc.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            // Starts from the no-arg constructor's null fields, then readFrom fills them from the
            // decoded bytes.
            GetUserExtAuthorizeReq _jp = new GetUserExtAuthorizeReq();
            _jp.readFrom(_is);
            return _jp;
        }

        public GetUserExtAuthorizeReq[] newArray(int i) {
            return new GetUserExtAuthorizeReq[i];
        }
    };
}
