/*
 * Holds a request naming a presenter, a session and a category id, and encodes it in JCE tagged
 * form. The tags are presenterId 0, sessionId 1 and cateId 2. This follows the parameter order of
 * the three-argument constructor, not the order in which the fields are declared. writeToParcel
 * and CREATOR both go through writeTo and readFrom, so any tag change carries over to parceling as
 * well.
 */
package com.duowan.PresenterServer;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class QueryLatelyRewardReq extends JceStruct implements Cloneable, Parcelable {
    public int cateId;
    public long presenterId;
    public long sessionId;

    public QueryLatelyRewardReq() {
        this.presenterId = 0L;
        this.sessionId = 0L;
        this.cateId = 0;
    }

    public QueryLatelyRewardReq(long presenterId, long sessionId, int cateId) {
        this.presenterId = presenterId;
        this.sessionId = sessionId;
        this.cateId = cateId;
    }

    public String className() {
        return "PresenterServer.QueryLatelyRewardReq";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return o;
    }

    /**
     * The tags here must match those in writeTo; each call passes the current value as the
     * fallback for an absent optional tag.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.presenterId = jceInputStream.read(this.presenterId, 0, false);
        this.sessionId = jceInputStream.read(this.sessionId, 1, false);
        this.cateId = jceInputStream.read(this.cateId, 2, false);
    }

    /**
     * All three fields are primitives, so every tag is always written and no null checks are
     * needed.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.presenterId, 0);
        jceOutputStream.write(this.sessionId, 1);
        jceOutputStream.write(this.cateId, 2);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.presenterId, "presenterId");
        jceDisplayer.display(this.sessionId, "sessionId");
        jceDisplayer.display(this.cateId, "cateId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        QueryLatelyRewardReq QueryLatelyRewardReq = (QueryLatelyRewardReq) obj;
        return JceUtil.equals(this.presenterId, QueryLatelyRewardReq.presenterId) && JceUtil.equals(this.sessionId, QueryLatelyRewardReq.sessionId) && JceUtil.equals(this.cateId, QueryLatelyRewardReq.cateId);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same three fields that equals compares, in the same order; with every field
        // hash 0 the result is 31, then 961, then 29791.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.presenterId), JceUtil.hashCode(this.sessionId), JceUtil.hashCode(this.cateId)});
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _out = new JceOutputStream();
        this.writeTo(_out);
        out.writeByteArray(_out.toByteArray());
    }

    public static final Parcelable.Creator<QueryLatelyRewardReq> CREATOR = new Parcelable.Creator<QueryLatelyRewardReq>() {
        // Reads the byte array written by writeToParcel, wraps it in a fresh stream and decodes it
        // into a request built with the no-argument constructor.
        public QueryLatelyRewardReq createFromParcel(Parcel in) {
            byte _t[] = in.createByteArray();
            JceInputStream _in = new JceInputStream();
            _in.warp(_t);
            QueryLatelyRewardReq _o = new QueryLatelyRewardReq();
            _o.readFrom(_in);
            return _o;
        }

        public QueryLatelyRewardReq[] newArray(int size) {
            return new QueryLatelyRewardReq[size];
        }
    };
}
