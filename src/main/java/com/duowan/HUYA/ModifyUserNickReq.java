/*
 * Packs a nickname-change request into the JCE tagged format and back. writeTo emits tags 0 to 4
 * in ascending order, and readFrom reads them in the same order. Object fields that are null are
 * left out of the output, while both int fields are always written.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Changes the user's nickname: tId 0, sNick 1, sVerifyCode 2 (the code a verification page gave,
 * "" at first), iPayType 3 (0 free, 1 gold beans, 2 silver beans), iUdbVerify 4 (1 to verify
 * through UDB).
 */
public class ModifyUserNickReq extends JceStruct implements Cloneable {

    /**
     * Sample UserId shared by all instances and made on the first read. The stream uses it only to
     * know tag 0's type.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public String sNick = "";
    public String sVerifyCode = "";
    public int iPayType = 0;
    public int iUdbVerify = 0;

    public ModifyUserNickReq() {
    }

    public ModifyUserNickReq(UserId tId, String sNick, String sVerifyCode, int iPayType, int iUdbVerify) {
        this.tId = tId;
        this.sNick = sNick;
        this.sVerifyCode = sVerifyCode;
        this.iPayType = iPayType;
        this.iUdbVerify = iUdbVerify;
    }

    public String className() {
        return "HUYA.ModifyUserNickReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModifyUserNickReq";
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.sNick != null) {
            _os.write(this.sNick, 1);
        }
        if (this.sVerifyCode != null) {
            _os.write(this.sVerifyCode, 2);
        }
        _os.write(this.iPayType, 3);
        _os.write(this.iUdbVerify, 4);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.sNick = _is.readString(1, false);
        this.sVerifyCode = _is.readString(2, false);
        // The current field value is passed as the default, so a missing tag 3 or 4 leaves
        // iPayType or iUdbVerify as it was, which is 0 on a fresh object.
        this.iPayType = _is.read(this.iPayType, 3, false);
        this.iUdbVerify = _is.read(this.iUdbVerify, 4, false);
    }
}
