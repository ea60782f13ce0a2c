/*
 * Carries a two-string reply, a connect id and a message, encoded in the JCE tagged format.
 * writeTo puts sConnectId under tag 0 and sMessage under tag 1. readFrom reads the same tags back
 * through the setters, so the tag numbers in the two methods must stay paired. equals, hashCode
 * and display all walk the same two fields in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ClientP2PConnectRsp extends JceStruct implements Cloneable {
    public String sConnectId = "";
    public String sMessage = "";

    /**
     * Reapplies the field initializers through the setters, so a new object holds two empty
     * strings.
     */
    public ClientP2PConnectRsp() {
        setSConnectId(this.sConnectId);
        setSMessage(this.sMessage);
    }

    public ClientP2PConnectRsp(String sConnectId, String sMessage) {
        setSConnectId(sConnectId);
        setSMessage(sMessage);
    }

    public String className() {
        return "HUYA.ClientP2PConnectRsp";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // The class implements Cloneable, so super.clone is expected to succeed; the null
            // return covers only the checked exception.
            return (ClientP2PConnectRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(this.sConnectId, "sConnectId");
        jceDisplayer.display(this.sMessage, "sMessage");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        // getClass is compared rather than instanceof, so an instance of a subclass never equals
        // an instance of this class.
        if (_o != null && getClass() == _o.getClass()) {
            ClientP2PConnectRsp clientP2PConnectRsp = (ClientP2PConnectRsp) _o;
            return JceUtil.equals(this.sConnectId, clientP2PConnectRsp.sConnectId) && JceUtil.equals(this.sMessage, clientP2PConnectRsp.sMessage);
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ClientP2PConnectRsp";
    }

    public String getSConnectId() {
        return this.sConnectId;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sConnectId), JceUtil.hashCode(this.sMessage)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Both tags are read with the optional flag (false), which matches writeTo because writeTo
        // may leave either field out.
        setSConnectId(_is.readString(0, false));
        setSMessage(_is.readString(1, false));
    }

    public void setSConnectId(String sConnectId) {
        this.sConnectId = sConnectId;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        String str = this.sConnectId;
        // A null string is skipped rather than written, so that tag is simply absent from the
        // output.
        if (str != null) {
            _os.write(str, 0);
        }
        String str2 = this.sMessage;
        if (str2 != null) {
            _os.write(str2, 1);
        }
    }
}
