/*
 * Wraps one UserId at tag 0 as a JCE request struct. writeTo omits it when null, and readFrom
 * decodes it against a UserId prototype that is created on first use and shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for the user's nickname change status (times changed, prices, balances, rules); tId at tag 0.
 */
public class UserNickStatusReq extends JceStruct implements Cloneable {

    static UserId cache_tId;
    public UserId tId = null;

    public UserNickStatusReq() {
    }

    public UserNickStatusReq(UserId tId) {
        this.tId = tId;
    }

    public String className() {
        return "HUYA.UserNickStatusReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserNickStatusReq";
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is read as optional, so a message without it still decodes.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
    }
}
