/*
 * Bundles a sender UserId, an app id, a list of destination connect id strings and one
 * ClientP2PMessage. Their JCE tags are 0 for tId, 1 for sAppId, 2 for the id list and 3 for the
 * message. readFrom builds three static templates lazily and shares them across all instances: a
 * UserId, a one-element string list and a ClientP2PMessage. These tell the input stream which
 * types to decode. writeTo and readFrom visit the fields in the same tag order, and writeTo skips
 * any field that is null.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ClientP2PSendMessageReq extends JceStruct implements Cloneable {
    static UserId cache_tId = null;
    static ClientP2PMessage cache_tMsg = null;
    /**
     * Holds a single empty string that serves as the element template for the list at tag 2; the
     * element itself carries no data.
     */
    static ArrayList<String> cache_vDestConnectId = null;
    public UserId tId = null;
    public String sAppId = "";
    public ArrayList<String> vDestConnectId = null;
    public ClientP2PMessage tMsg = null;

    /**
     * Every object field starts null except sAppId, which starts empty; the setter calls only
     * reassign those values.
     */
    public ClientP2PSendMessageReq() {
        setTId(this.tId);
        setSAppId(this.sAppId);

        setVDestConnectId(this.vDestConnectId);
        setTMsg(this.tMsg);
    }

    public ClientP2PSendMessageReq(UserId tId, String sAppId, ArrayList<String> vDestConnectId, ClientP2PMessage tMsg) {
        setTId(tId);
        setSAppId(sAppId);
        setVDestConnectId(vDestConnectId);
        setTMsg(tMsg);
    }

    public String className() {
        return "HUYA.ClientP2PSendMessageReq";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (ClientP2PSendMessageReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sAppId, "sAppId");
        jceDisplayer.display(this.vDestConnectId, "vDestConnectId");
        jceDisplayer.display(this.tMsg, "tMsg");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o != null && getClass() == _o.getClass()) {
            ClientP2PSendMessageReq clientP2PSendMessageReq = (ClientP2PSendMessageReq) _o;
            return JceUtil.equals(this.tId, clientP2PSendMessageReq.tId) && JceUtil.equals(this.sAppId, clientP2PSendMessageReq.sAppId) && JceUtil.equals(this.vDestConnectId, clientP2PSendMessageReq.vDestConnectId) && JceUtil.equals(this.tMsg, clientP2PSendMessageReq.tMsg);
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ClientP2PSendMessageReq";
    }

    public String getSAppId() {
        return this.sAppId;
    }

    public UserId getTId() {
        return this.tId;
    }

    public ClientP2PMessage getTMsg() {
        return this.tMsg;
    }

    public ArrayList<String> getVDestConnectId() {
        return this.vDestConnectId;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sAppId), JceUtil.hashCode(this.vDestConnectId), JceUtil.hashCode(this.tMsg)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Each template is created only while it is still null. The first readFrom in the process
        // builds it, and every later call reuses it.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }

        setTId((UserId) _is.read(cache_tId, 0, false));
        setSAppId(_is.readString(1, false));
        if (cache_vDestConnectId == null) {
            cache_vDestConnectId = new ArrayList<>();
            // The single empty-string element is what gives the template list its element type.
            cache_vDestConnectId.add("");
        }

        // The raw ArrayList cast is needed because read returns a general type; the list is then
        // stored as a list of strings.
        setVDestConnectId((ArrayList) _is.read(cache_vDestConnectId, 2, false));
        if (cache_tMsg == null) {
            cache_tMsg = new ClientP2PMessage();
        }
        setTMsg((ClientP2PMessage) _is.read(cache_tMsg, 3, false));
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setTMsg(ClientP2PMessage tMsg) {
        this.tMsg = tMsg;
    }

    public void setVDestConnectId(ArrayList<String> vDestConnectId) {
        this.vDestConnectId = vDestConnectId;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tId;
        if (userId != null) {
            _os.write(userId, 0);
        }
        String str = this.sAppId;
        if (str != null) {
            _os.write(str, 1);
        }
        ArrayList<String> arrayList = this.vDestConnectId;
        // A null list leaves tag 2 out, but an empty non-null list is still written under tag 2.
        if (arrayList != null) {
            _os.write(arrayList, 2);
        }
        ClientP2PMessage clientP2PMessage = this.tMsg;
        if (clientP2PMessage != null) {
            _os.write(clientP2PMessage, 3);
        }
    }
}
