/*
 * Carries the inputs of a consume request (a user id, a common request block, four string
 * identifiers and a numeric pid) and encodes them as a JCE struct. writeTo emits tags 0 to 5 for
 * the object and string fields and tag 7 for pid, and readFrom reads the same tags back. The
 * parcel path simply wraps those JCE bytes. Static cache fields give readFrom a prototype for each
 * nested struct, and equals and hashCode cover all seven fields.
 */
package com.duowan.MidExtOpenCoinPay;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtComm.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class RequestConsumeReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototypes for the nested structs read at tags 0 and 1. They are built on first use and
     * shared across all instances.
     */
    static UserId cache_tId;
    static ExtCommonRequest cache_request;
    public UserId tId = null;
    public ExtCommonRequest request = null;

    public String appId = "";

    public String extUuid = "";

    public String purchaseOrderId = "";

    public String preOrderNonce = "";

    public long pid = 0;

    public int describeContents() {
        return 0;
    }

    /**
     * Stores the arguments as given, nulls included; null object or string fields are later
     * skipped by writeTo.
     */
    public RequestConsumeReq(UserId tId, ExtCommonRequest request, String appId, String extUuid, String purchaseOrderId, String preOrderNonce, long pid) {
        this.tId = tId;
        this.request = request;
        this.appId = appId;
        this.extUuid = extUuid;
        this.purchaseOrderId = purchaseOrderId;
        this.preOrderNonce = preOrderNonce;
        this.pid = pid;
    }

    public RequestConsumeReq() {
    }

    /**
     * The flags argument is ignored; the parcel holds only the JCE byte array produced by writeTo.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<RequestConsumeReq> CREATOR = new Creator<RequestConsumeReq>() {
        // Builds an empty request and fills it from the byte array written by writeToParcel.
        public RequestConsumeReq createFromParcel(Parcel parcel) {
            RequestConsumeReq requestConsumeReq = new RequestConsumeReq();
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            requestConsumeReq.readFrom(jceInputStream);
            return requestConsumeReq;
        }

        public RequestConsumeReq[] newArray(int i) {
            return new RequestConsumeReq[i];
        }
    };

    public String className() {
        return "MidExtOpenCoinPay.RequestConsumeReq";
    }

    public String fullClassName() {
        return "com.duowan.MidExtOpenCoinPay.RequestConsumeReq";
    }

    /**
     * Delegates to the superclass clone and returns null rather than propagating
     * CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so an instance of a subclass never equals an instance of
        // this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RequestConsumeReq requestConsumeReq = (RequestConsumeReq) obj;
        // Each of the seven fields is compared in declaration order, and the first mismatch
        // returns false.
        if (!JceUtil.equals(this.tId, requestConsumeReq.tId) || !JceUtil.equals(this.request, requestConsumeReq.request) || !JceUtil.equals(this.appId, requestConsumeReq.appId) || !JceUtil.equals(this.extUuid, requestConsumeReq.extUuid) || !JceUtil.equals(this.purchaseOrderId, requestConsumeReq.purchaseOrderId) || !JceUtil.equals(this.preOrderNonce, requestConsumeReq.preOrderNonce) || !JceUtil.equals(this.pid, requestConsumeReq.pid)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal instances give equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.request), JceUtil.hashCode(this.appId),
                JceUtil.hashCode(this.extUuid), JceUtil.hashCode(this.purchaseOrderId), JceUtil.hashCode(this.preOrderNonce),
                JceUtil.hashCode(this.pid)});
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.request != null) {
            jceOutputStream.write(this.request, 1);
        }
        if (this.appId != null) {
            jceOutputStream.write(this.appId, 2);
        }
        if (this.extUuid != null) {
            jceOutputStream.write(this.extUuid, 3);
        }
        if (this.purchaseOrderId != null) {
            jceOutputStream.write(this.purchaseOrderId, 4);
        }
        if (this.preOrderNonce != null) {
            jceOutputStream.write(this.preOrderNonce, 5);
        }
        // pid is a primitive and is always written, even when 0. Its tag is 7, not 6, and readFrom
        // must read it from tag 7 too.
        jceOutputStream.write(this.pid, 7);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Each read names the tag that writeTo used for the same field; changing one side alone
        // would shift data into the wrong field.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        if (cache_request == null) {
            cache_request = new ExtCommonRequest();
        }
        this.request = (ExtCommonRequest) jceInputStream.read(cache_request, 1, false);
        this.appId = jceInputStream.readString(2, false);
        this.extUuid = jceInputStream.readString(3, false);
        this.purchaseOrderId = jceInputStream.readString(4, false);
        this.preOrderNonce = jceInputStream.readString(5, false);
        // pid is read at tag 7 with its current value passed in, which for a fresh instance is 0.
        this.pid = jceInputStream.read(this.pid, 7, false);
    }

    /**
     * Lists the fields in the same order as writeTo, each labelled by its field name.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.request, "request");
        jceDisplayer.display(this.appId, "appId");
        jceDisplayer.display(this.extUuid, "extUuid");
        jceDisplayer.display(this.purchaseOrderId, "purchaseOrderId");
        jceDisplayer.display(this.preOrderNonce, "preOrderNonce");
        jceDisplayer.display(this.pid, "pid");
    }
}
