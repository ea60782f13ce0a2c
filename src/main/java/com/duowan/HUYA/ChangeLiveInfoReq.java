/*
 * Encodes a live-info change as JCE tags 0 to 3: a user identity, two game ids and a description.
 * It adds value equality, hashing and cloning over the same four fields. writeTo, readFrom and
 * display all follow the same tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Request to change the live room: its game (iGameId to iNewGameId) and description.
 */
public class ChangeLiveInfoReq extends JceStruct implements Cloneable {

    public UserId tId = null;
    public int iGameId = 0;
    public int iNewGameId = 0;
    public String sLiveDesc = "";

    public ChangeLiveInfoReq() {
    }

    public ChangeLiveInfoReq(UserId tId, int iGameId, int iNewGameId, String sLiveDesc) {
        this.tId = tId;
        this.iGameId = iGameId;
        this.iNewGameId = iNewGameId;
        this.sLiveDesc = sLiveDesc;
    }

    public String className() {
        return "HUYA.ChangeLiveInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ChangeLiveInfoReq";
    }

    @Override
    public Object clone() {
        // Starts as null, so a CloneNotSupportedException from super.clone is swallowed and null
        // is returned.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(tId, "tId");
        ds.display(iGameId, "iGameId");
        ds.display(iNewGameId, "iNewGameId");
        ds.display(sLiveDesc, "sLiveDesc");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChangeLiveInfoReq t = (ChangeLiveInfoReq) o;
        // Compares all four fields through JceUtil.equals, in tag order.
        return JceUtil.equals(tId, t.tId)
                && JceUtil.equals(iGameId, t.iGameId)
                && JceUtil.equals(iNewGameId, t.iNewGameId)
                && JceUtil.equals(sLiveDesc, t.sLiveDesc);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the four field hashes as 31*(31*(31*(31+h0)+h1)+h2)+h3, using the
        // same fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(iGameId), JceUtil.hashCode(iNewGameId), JceUtil.hashCode(sLiveDesc)});
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null tId omits tag 0 and a null sLiveDesc omits tag 3; both game ids are always
        // written.
        if (tId != null) {
            os.write(tId, 0);
        }
        os.write(iGameId, 1);
        os.write(iNewGameId, 2);
        if (sLiveDesc != null) {
            os.write(sLiveDesc, 3);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Reads tag 0 using the shared cache, created just above on first use, as the struct
        // template.
        tId = (UserId) is.read((JceStruct) cache_tId, 0, false);
        iGameId = is.read(iGameId, 1, false);
        iNewGameId = is.read(iNewGameId, 2, false);
        sLiveDesc = is.readString(3, false);
    }

    /**
     * Declared after the methods that use it, which Java allows for fields referenced inside
     * method bodies. One instance is shared across all ChangeLiveInfoReq objects.
     */
    static UserId cache_tId;
}
