/*
 * Request struct carrying a requester's UserId at tag 0 and a list of user ids at tag 1, encoded
 * and decoded with JCE. Both fields are optional: writeTo skips a null field, and readFrom reads
 * each tag as not required. readFrom uses shared static templates to learn the UserId type and the
 * list's Long element type.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class UserLiveStatusReq extends JceStruct implements Cloneable {
    /**
     * Template instance for decoding tag 0, created on the first readFrom and shared by every
     * instance.
     */
    static UserId cache_tId;
    /**
     * One-element list holding 0L, used so the stream knows tag 1 holds Long values.
     */
    static ArrayList<Long> cache_vUids;
    public UserId tId = null;
    public ArrayList<Long> vUids = null;

    public String className() {
        return "HUYA.UserLiveStatusReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserLiveStatusReq";
    }

    public UserLiveStatusReq() {
        setTId(this.tId);
        setVUids(this.vUids);
    }

    public UserLiveStatusReq(UserId userId, ArrayList<Long> arrayList) {
        setTId(userId);
        setVUids(arrayList);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public ArrayList<Long> getVUids() {
        return this.vUids;
    }

    public void setVUids(ArrayList<Long> arrayList) {
        this.vUids = arrayList;
    }

    /**
     * Two requests are equal only when both are exactly this class and both tId and vUids match
     * through JceUtil.equals.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserLiveStatusReq userLiveStatusReq = (UserLiveStatusReq) obj;
        return JceUtil.equals(this.tId, userLiveStatusReq.tId) && JceUtil.equals(this.vUids, userLiveStatusReq.vUids);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vUids)});
    }

    /**
     * Shallow copy: the clone shares the same UserId and list objects with the original.
     */
    @Override // java.lang.Object
    public Object clone() {
        try {
            return (UserLiveStatusReq) super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    /**
     * A null tId or vUids is left out of the output, so a reader of these bytes sees that tag as
     * absent.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        ArrayList<Long> arrayList = this.vUids;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The cast is unchecked; what is decoded follows the type of the template passed in.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        if (cache_vUids == null) {
            cache_vUids = new ArrayList<>();
            cache_vUids.add(0L);
        }
        setVUids((ArrayList) jceInputStream.read(cache_vUids, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.vUids, "vUids");
    }
}
