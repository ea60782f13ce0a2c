/*
 * Request for a mic-seat action. It holds the caller's UserId, a live id, an action code, a seat
 * position, a single uid and a list of uids on tags 0 to 5. Callers fill it through the setters,
 * and writeTo encodes it, skipping the two reference fields when null. readFrom restores the
 * fields in the same order, using shared static templates for the UserId and the list. The getters
 * and setters are plain field access with no checks.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Request of a mic-seat action (MSytaToAction): who asks, the live, the action, the seat position and the
 * target uid(s).
 */
public class MSytaToActionReq extends JceStruct implements Cloneable {

    static UserId cache_tId;
    /**
     * Sample list holding one 0L so the stream knows tag 5 decodes to a list of longs; it is
     * filled on first use and shared by all instances.
     */
    static ArrayList<Long> cache_vUids;

    public UserId tId = null;
    public long lLiveId = 0;
    public int iAction = 0;
    public int iPos = 0;
    public long lUid = 0;
    public ArrayList<Long> vUids = null;

    public MSytaToActionReq() {
    }

    public String className() {
        return "HUYA.MSytaToActionReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MSytaToActionReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLLiveId() {
        return this.lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public int getIAction() {
        return this.iAction;
    }

    public void setIAction(int iAction) {
        this.iAction = iAction;
    }

    public int getIPos() {
        return this.iPos;
    }

    public void setIPos(int iPos) {
        this.iPos = iPos;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public ArrayList<Long> getVUids() {
        return this.vUids;
    }

    public void setVUids(ArrayList<Long> vUids) {
        this.vUids = vUids;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        // The four numeric fields have no null state and are written every time, zero included.
        os.write(this.lLiveId, 1);
        os.write(this.iAction, 2);
        os.write(this.iPos, 3);
        os.write(this.lUid, 4);
        if (this.vUids != null) {
            os.write(this.vUids, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        this.lLiveId = is.read(this.lLiveId, 1, false);
        this.iAction = is.read(this.iAction, 2, false);
        this.iPos = is.read(this.iPos, 3, false);
        this.lUid = is.read(this.lUid, 4, false);
        // The 0L entry serves only as a sample of the element type.
        if (cache_vUids == null) {
            cache_vUids = new ArrayList<Long>();
            cache_vUids.add(0L);
        }
        // The cast is needed because the result of read is not typed as this list; its element
        // type follows the template above.
        this.vUids = (ArrayList<Long>) is.read(cache_vUids, 5, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lLiveId, "lLiveId");
        displayer.display(this.iAction, "iAction");
        displayer.display(this.iPos, "iPos");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.vUids, "vUids");
    }
}
