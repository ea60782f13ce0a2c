/*
 * Packages a user identity, four strings and a raw byte payload under JCE tags 0 to 5, with
 * getters and setters alongside the public fields. It does not implement Parcelable, so it travels
 * only through writeTo and readFrom. Every field is a reference, so writeTo skips any field that
 * is null, and readFrom routes each decoded value through its setter. Two static prototypes, a
 * UserId and a one-byte array, are created on the first decode and then shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ProcessJobSendMessageReq extends JceStruct implements Cloneable {

    /**
     * After the direct assignments, each setter is called with the field's own value, so the
     * defaults stay unchanged: empty strings, and null for tId and vData.
     */
    public ProcessJobSendMessageReq() {
        tId = null;
        sAppId = "";
        sJobKey = "";
        sMessage = "";
        sBusizCode = "";
        vData = null;
        setTId(tId);
        setSAppId(sAppId);
        setSJobKey(sJobKey);
        setSMessage(sMessage);
        setSBusizCode(sBusizCode);
        setVData(vData);
    }

    /**
     * All six values go through the setters after the defaults are set, so the fields hold the
     * arguments exactly, nulls included.
     */
    public ProcessJobSendMessageReq(UserId userid, String appId, String jobKey, String message, String busizCode, byte data[]) {
        tId = null;
        sAppId = "";
        sJobKey = "";
        sMessage = "";
        sBusizCode = "";
        vData = null;
        setTId(userid);
        setSAppId(appId);
        setSJobKey(jobKey);
        setSMessage(message);
        setSBusizCode(busizCode);
        setVData(data);
    }

    public String className() {
        return "HUYA.ProcessJobSendMessageReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ProcessJobSendMessageReq";
    }

    /**
     * Writes each field with its name at indent level i, in tag order.
     */
    @Override
    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
        jceDisplayer.display(tId, "tId");
        jceDisplayer.display(sAppId, "sAppId");
        jceDisplayer.display(sJobKey, "sJobKey");
        jceDisplayer.display(sMessage, "sMessage");
        jceDisplayer.display(sBusizCode, "sBusizCode");
        jceDisplayer.display(vData, "vData");
    }

    /**
     * Returns null instead of throwing when the superclass clone raises
     * CloneNotSupportedException.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = (ProcessJobSendMessageReq) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    /**
     * The byte payload is compared through JceUtil.equals together with the other five fields; an
     * object of a different runtime class is never equal.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ProcessJobSendMessageReq processjobsendmessagereq = (ProcessJobSendMessageReq) obj;
        return JceUtil.equals(tId, processjobsendmessagereq.tId) && JceUtil.equals(sAppId, processjobsendmessagereq.sAppId) && JceUtil.equals(sJobKey, processjobsendmessagereq.sJobKey) && JceUtil.equals(sMessage, processjobsendmessagereq.sMessage) && JceUtil.equals(sBusizCode, processjobsendmessagereq.sBusizCode) && JceUtil.equals(vData, processjobsendmessagereq.vData);
    }

    /**
     * Hashes the same six fields as equals, in tag order, so two requests that compare equal share
     * a hash.
     */
    @Override
    public int hashCode() {
        int hashes[] = new int[6];
        hashes[0] = JceUtil.hashCode(tId);
        hashes[1] = JceUtil.hashCode(sAppId);
        hashes[2] = JceUtil.hashCode(sJobKey);
        hashes[3] = JceUtil.hashCode(sMessage);
        hashes[4] = JceUtil.hashCode(sBusizCode);
        hashes[5] = JceUtil.hashCode(vData);
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        // The prototype tells the reader to decode tag 0 as a UserId and is shared across
        // instances.
        if (cache_tId == null)
            cache_tId = new UserId();
        setTId((UserId) jceinputstream.read(cache_tId, 0, false));
        // Strings are read through readString with the false flag, so tags 1 to 4 may be absent.
        setSAppId(jceinputstream.readString(1, false));
        setSJobKey(jceinputstream.readString(2, false));
        setSMessage(jceinputstream.readString(3, false));
        setSBusizCode(jceinputstream.readString(4, false));
        // The one-byte zero array serves only as a template telling the reader that tag 5 holds
        // bytes.
        if (cache_vData == null) {
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }
        setVData(jceinputstream.read(cache_vData, 5, false));
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        // Only null fields are skipped, so a request built with null strings encodes fewer tags
        // than one built with empty strings.
        if (tId != null)
            jceoutputstream.write(tId, 0);
        if (sAppId != null)
            jceoutputstream.write(sAppId, 1);
        if (sJobKey != null)
            jceoutputstream.write(sJobKey, 2);
        if (sMessage != null)
            jceoutputstream.write(sMessage, 3);
        if (sBusizCode != null)
            jceoutputstream.write(sBusizCode, 4);
        if (vData != null)
            jceoutputstream.write(vData, 5);
    }

    public UserId getTId() {
        return tId;
    }

    public String getSAppId() {
        return sAppId;
    }

    public String getSJobKey() {
        return sJobKey;
    }

    public String getSMessage() {
        return sMessage;
    }

    public String getSBusizCode() {
        return sBusizCode;
    }

    public byte[] getVData() {
        return vData;
    }

    /**
     * Plain assignment; a null is accepted and makes writeTo omit tag 0.
     */
    public void setTId(UserId UserId) {
        tId = UserId;
    }

    public void setSAppId(String appId) {
        sAppId = appId;
    }

    public void setSJobKey(String jobKey) {
        sJobKey = jobKey;
    }

    public void setSMessage(String message) {
        sMessage = message;
    }

    public void setSBusizCode(String busizCode) {
        sBusizCode = busizCode;
    }

    /**
     * The array is stored by reference with no copy, so later changes by the caller to the same
     * array show up in vData.
     */
    public void setVData(byte[] bytes) {
        vData = bytes;
    }

    public UserId tId;
    public String sAppId;
    public String sJobKey;
    public String sMessage;
    public String sBusizCode;
    public byte vData[];
    static UserId cache_tId;
    static byte cache_vData[];

}
