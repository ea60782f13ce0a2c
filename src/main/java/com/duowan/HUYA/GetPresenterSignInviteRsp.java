/*
 * Response struct with an int flag at tag 0 and two strings at tags 1 and 2. It has no nested
 * structs, so readFrom needs no templates. writeTo always writes the flag and writes each string
 * only when it is non-null.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Whether the presenter has a sign invitation (iHaveInvite 1), with its message and jump url.
 */
public class GetPresenterSignInviteRsp extends JceStruct implements Cloneable {

    /**
     * Starts at 0, so an instance that was never read, or whose tag 0 was missing, reports no
     * invitation.
     */
    public int iHaveInvite = 0;
    public String sMsg = "";
    public String sJumpUrl = "";

    public GetPresenterSignInviteRsp() {
    }

    public String className() {
        return "HUYA.GetPresenterSignInviteRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterSignInviteRsp";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iHaveInvite, 0);
        if (this.sMsg != null) {
            os.write(this.sMsg, 1);
        }
        if (this.sJumpUrl != null) {
            os.write(this.sJumpUrl, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.iHaveInvite = is.read(this.iHaveInvite, 0, false);
        // Both strings are read with readString, so no fallback value is passed in for them.
        this.sMsg = is.readString(1, false);
        this.sJumpUrl = is.readString(2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iHaveInvite, "iHaveInvite");
        displayer.display(this.sMsg, "sMsg");
        displayer.display(this.sJumpUrl, "sJumpUrl");
    }
}
