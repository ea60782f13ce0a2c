/*
 * Bundles a source connect id, a destination connect id, a nested ClientP2PMessage and an app id,
 * at JCE tags 0 to 3 in that order. writeTo encodes each non-null field under its tag, the nested
 * message included. readFrom decodes the same tags in the same order and stores each one through
 * its setter. A static ClientP2PMessage, created on the first decode, is passed to the input
 * stream as the template for the nested struct at tag 2. equals, hashCode and display each cover
 * all four fields in declaration order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ClientP2PMessageNotice extends JceStruct implements Cloneable {
    /**
     * Shared by all instances and used only by readFrom, as the decoding template for tag 2.
     */
    static ClientP2PMessage cache_tMsg = null;
    public String sFromConnectId = "";
    public String sDestConnectId = "";
    public ClientP2PMessage tMsg = null;
    public String sAppId = "";

    /**
     * Leaves both connect ids and the app id empty, and tMsg null.
     */
    public ClientP2PMessageNotice() {
        setSFromConnectId(this.sFromConnectId);
        setSDestConnectId(this.sDestConnectId);
        setTMsg(this.tMsg);
        setSAppId(this.sAppId);
    }

    public ClientP2PMessageNotice(String sFromConnectId, String sDestConnectId, ClientP2PMessage tMsg, String sAppId) {
        setSFromConnectId(sFromConnectId);
        setSDestConnectId(sDestConnectId);
        setTMsg(tMsg);
        setSAppId(sAppId);
    }

    public String className() {
        return "HUYA.ClientP2PMessageNotice";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (ClientP2PMessageNotice) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(this.sFromConnectId, "sFromConnectId");
        jceDisplayer.display(this.sDestConnectId, "sDestConnectId");
        jceDisplayer.display(this.tMsg, "tMsg");
        jceDisplayer.display(this.sAppId, "sAppId");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o != null && getClass() == _o.getClass()) {
            ClientP2PMessageNotice clientP2PMessageNotice = (ClientP2PMessageNotice) _o;
            // All four fields must match; the && chain stops at the first field that differs.
            return JceUtil.equals(this.sFromConnectId, clientP2PMessageNotice.sFromConnectId) && JceUtil.equals(this.sDestConnectId, clientP2PMessageNotice.sDestConnectId) && JceUtil.equals(this.tMsg, clientP2PMessageNotice.tMsg) && JceUtil.equals(this.sAppId, clientP2PMessageNotice.sAppId);
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ClientP2PMessageNotice";
    }

    public String getSAppId() {
        return this.sAppId;
    }

    public String getSDestConnectId() {
        return this.sDestConnectId;
    }

    public String getSFromConnectId() {
        return this.sFromConnectId;
    }

    public ClientP2PMessage getTMsg() {
        return this.tMsg;
    }

    @Override
    public int hashCode() {
        // The per-field hashes are gathered in declaration order and combined by Arrays.hashCode,
        // so changing the order of the array would change the resulting hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sFromConnectId), JceUtil.hashCode(this.sDestConnectId), JceUtil.hashCode(this.tMsg), JceUtil.hashCode(this.sAppId)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        setSFromConnectId(_is.readString(0, false));
        setSDestConnectId(_is.readString(1, false));
        // Created lazily on the first decode by any instance, then reused by later calls.
        if (cache_tMsg == null) {
            cache_tMsg = new ClientP2PMessage();
        }
        // The cast is needed because the stream returns the decoded struct as a general type.
        setTMsg((ClientP2PMessage) _is.read(cache_tMsg, 2, false));
        setSAppId(_is.readString(3, false));
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public void setSDestConnectId(String sDestConnectId) {
        this.sDestConnectId = sDestConnectId;
    }

    public void setSFromConnectId(String sFromConnectId) {
        this.sFromConnectId = sFromConnectId;
    }

    public void setTMsg(ClientP2PMessage tMsg) {
        this.tMsg = tMsg;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        String str = this.sFromConnectId;
        if (str != null) {
            _os.write(str, 0);
        }
        String str2 = this.sDestConnectId;
        if (str2 != null) {
            _os.write(str2, 1);
        }
        ClientP2PMessage clientP2PMessage = this.tMsg;
        // A null message is omitted entirely; a non-null one is written as a nested struct under
        // tag 2.
        if (clientP2PMessage != null) {
            _os.write(clientP2PMessage, 2);
        }
        String str3 = this.sAppId;
        if (str3 != null) {
            _os.write(str3, 3);
        }
    }
}
