/*
 * Forms the request for active events: the user as both a UserId and a plain uid, a scene type, a
 * type, a game id, and two ordering fields. The five-argument constructor fills only the first
 * five fields, so iOrderType and iCurGameID stay 0 unless assigned, and writeTo still sends them
 * under tags 5 and 6. readFrom reads tags 0 to 6 back, decoding tag 0 through a UserId prototype
 * kept in a static field that all instances share.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for the active events of scene iSceneType and type iType in game iGameId for user tId / lUid;
 * the newer form orders them by iOrderType around game iCurGameID.
 */
public class GetActiveEventInfoReq extends JceStruct implements Cloneable {

    /**
     * This prototype for tag 0 is created on the first read and reused by every instance.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public long lUid = 0;
    public int iSceneType = 0;
    public int iType = 0;
    public int iGameId = 0;
    /**
     * Left at 0, this value matches none of the EUPOrderType values (1, 2, 3).
     */
    public int iOrderType = 0;
    public int iCurGameID = 0;

    public GetActiveEventInfoReq() {
    }

    public String className() {
        return "HUYA.GetActiveEventInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetActiveEventInfoReq";
    }

    public GetActiveEventInfoReq(UserId tId, long lUid, int iSceneType, int iType, int iGameId) {
        this.tId = tId;
        this.lUid = lUid;
        this.iSceneType = iSceneType;
        this.iType = iType;
        this.iGameId = iGameId;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // tId is the only optional field here, and every numeric field is written even when it is
        // 0.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.lUid, 1);
        os.write(this.iSceneType, 2);
        os.write(this.iType, 3);
        os.write(this.iGameId, 4);
        os.write(this.iOrderType, 5);
        os.write(this.iCurGameID, 6);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        this.lUid = is.read(this.lUid, 1, false);
        this.iSceneType = is.read(this.iSceneType, 2, false);
        this.iType = is.read(this.iType, 3, false);
        this.iGameId = is.read(this.iGameId, 4, false);
        this.iOrderType = is.read(this.iOrderType, 5, false);
        this.iCurGameID = is.read(this.iCurGameID, 6, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.iSceneType, "iSceneType");
        displayer.display(this.iType, "iType");
        displayer.display(this.iGameId, "iGameId");
        displayer.display(this.iOrderType, "iOrderType");
        displayer.display(this.iCurGameID, "iCurGameID");
    }
}
