/*
 * Holds a UserId, an int operation type and a list of Long ids, and converts them to and from JCE
 * tagged form with tags 0, 1 and 2. Unlike the parcel-capable structs, this one only goes through
 * writeTo and readFrom. On decode, two static prototypes are built on first use and shared by all
 * instances: a UserId for tag 0 and a one-element Long list for tag 2. These prototypes tell the
 * stream what type each tag holds.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ModLotteryAuthorityListReq extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.ModLotteryAuthorityListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModLotteryAuthorityListReq";
    }

    /**
     * 身份信息
     */
    public UserId tUserId = null;

    /**
     * 操作类型
     */
    public int iOpType = -1;

    /**
     * 权限ID
     */
    public ArrayList<Long> vPid = null;

    /**
     * Applies the defaults through the setters: tUserId and vPid start null, and iOpType starts at
     * -1.
     */
    public ModLotteryAuthorityListReq() {

        setTUserId(this.tUserId);
        setIOpType(this.iOpType);
        setVPid(this.vPid);
    }

    public ModLotteryAuthorityListReq(UserId tUserId, int iOpType, ArrayList<Long> vPid) {

        setTUserId(tUserId);
        setIOpType(iOpType);
        setVPid((vPid));
    }

    public UserId getTUserId() {
        return this.tUserId;
    }

    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }

    public int getIOpType() {
        return this.iOpType;
    }

    public void setIOpType(int iOpType) {
        this.iOpType = iOpType;
    }

    public ArrayList<Long> getVPid() {
        return this.vPid;
    }

    public void setVPid(ArrayList<Long> vPid) {
        this.vPid = (vPid);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ModLotteryAuthorityListReq t = (ModLotteryAuthorityListReq) obj;
        // All three fields must match under JceUtil.equals, with the list compared through JceUtil
        // as well, and the other object must be of exactly this class.
        return (JceUtil.equals(this.tUserId, t.tUserId) )&&
                (JceUtil.equals(this.iOpType, t.iOpType) )&&
                (JceUtil.equals(this.vPid, t.vPid) );
    }

    /**
     * Arrays.hashCode over the three JceUtil field hashes keeps hashing in step with equals.
     */
    public int hashCode() {
        int[] array = new int[3];
        array[0] = JceUtil.hashCode(this.tUserId);
        array[1] = JceUtil.hashCode(this.iOpType);
        array[2] = JceUtil.hashCode(this.vPid);
        return Arrays.hashCode(array);
    }

    /**
     * A CloneNotSupportedException from super.clone() only trips an enabled assert and leads to
     * null being returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }

        return o;
    }

    public void writeTo(JceOutputStream os) {
        if (null != this.tUserId) {
            os.write(this.tUserId, 0);
        }

        // iOpType is written even at its default of -1, so tag 1 is always encoded.
        os.write(this.iOpType, 1);

        // A null list is left out of the stream rather than written as empty.
        if (null != this.vPid) {
            os.write(this.vPid, 2);
        }
    }

    static UserId cache_tUserId;

    /**
     * The single 0L element shows the stream that tag 2 is a list of Long values.
     */
    static ArrayList<Long> cache_vPid;

    public void readFrom(JceInputStream is) {
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }

        setTUserId((UserId) is.read(cache_tUserId, 0, false));

        setIOpType(is.read(this.iOpType, 1, false));

        // Built on the first readFrom call and reused afterwards, because the field is static.
        if (null == cache_vPid) {
            cache_vPid = new ArrayList<Long>();

            Long temp = 0L;
            cache_vPid.add(temp);

        }

        // The unchecked cast restores the generic list type, and setVPid stores the returned
        // reference directly.
        setVPid(((ArrayList<Long>) is.read(cache_vPid, 2, false)));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.tUserId, "tUserId");
        _os.display(this.iOpType, "iOpType");
        _os.display(this.vPid, "vPid");
    }
}
