/*
 * Wraps a message as an int uri plus an opaque byte payload, encoded in JCE under tags 0 and 1.
 * ClientP2PMessageNotice and ClientP2PSendMessageReq both nest this type and decode it through
 * their own static template instances. writeTo always emits iUri but skips a null vData. readFrom
 * decodes both tags back through the setters.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ClientP2PMessage extends JceStruct implements Cloneable {
    /**
     * Static one-element array that readFrom passes to the stream when it decodes tag 1. It is
     * shared by all instances.
     */
    static byte[] cache_vData = null;
    public int iUri = 0;
    public byte[] vData = null;

    /**
     * Reassigns the defaults, so a new message has iUri 0 and a null payload.
     */
    public ClientP2PMessage() {
        setIUri(this.iUri);
        setVData(this.vData);
    }

    public ClientP2PMessage(int iUri, byte[] vData) {
        setIUri(iUri);
        setVData(vData);
    }

    public String className() {
        return "HUYA.ClientP2PMessage";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (ClientP2PMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(this.iUri, "iUri");
        jceDisplayer.display(this.vData, "vData");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o != null && getClass() == _o.getClass()) {
            ClientP2PMessage clientP2PMessage = (ClientP2PMessage) _o;
            return JceUtil.equals(this.iUri, clientP2PMessage.iUri) && JceUtil.equals(this.vData, clientP2PMessage.vData);
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ClientP2PMessage";
    }

    public int getIUri() {
        return this.iUri;
    }

    public byte[] getVData() {
        return this.vData;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iUri), JceUtil.hashCode(this.vData)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // iUri is handed to the stream along with tag 0, together with its current value, which is
        // 0 on a new object.
        setIUri(_is.read(this.iUri, 0, false));
        if (cache_vData == null) {
            cache_vData = new byte[]{0};
        }
        setVData(_is.read(cache_vData, 1, false));
    }

    public void setIUri(int iUri) {
        this.iUri = iUri;
    }

    public void setVData(byte[] vData) {
        this.vData = vData;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // iUri is a primitive, so it is written every time, even when it is 0; only the array can
        // be absent from the output.
        _os.write(this.iUri, 0);
        byte[] bArr = this.vData;
        if (bArr != null) {
            _os.write(bArr, 1);
        }
    }
}
