/*
 * Holds a balance-query reply, made of a common response block and the usable balance as a string,
 * and converts it to and from JCE bytes. writeTo and readFrom must agree on tags 0 and 1. The
 * Parcelable path reuses them by wrapping the JCE bytes in a parcel byte array, so a parcel round
 * trip is a JCE round trip.
 */
package com.duowan.MidExtOpenCoinPay;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class QueryUserBalanceResp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared prototype passed to the stream when reading tag 0. It is created lazily on the first
     * readFrom and reused by every later instance.
     */
    static ExtCommonResponse cache_response;
    public ExtCommonResponse response = null;

    public String useableBalance = "";

    public QueryUserBalanceResp(ExtCommonResponse response, String useableBalance) {
        this.response = response;
        this.useableBalance = useableBalance;
    }

    public QueryUserBalanceResp() {
    }

    /**
     * Serializes through writeTo and stores the result as one byte array; the flags argument is
     * not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<QueryUserBalanceResp> CREATOR = new Creator<QueryUserBalanceResp>() {
        // Reverses writeToParcel: it reads the byte array, wraps it in a JCE stream and fills a
        // fresh instance through readFrom.
        public QueryUserBalanceResp createFromParcel(Parcel parcel) {
            QueryUserBalanceResp queryUserBalanceResp = new QueryUserBalanceResp();
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            queryUserBalanceResp.readFrom(jceInputStream);
            return queryUserBalanceResp;
        }

        public QueryUserBalanceResp[] newArray(int i) {
            return new QueryUserBalanceResp[i];
        }
    };

    public String className() {
        return "MidExtOpenCoinPay.QueryUserBalanceResp";
    }

    public String fullClassName() {
        return "com.duowan.MidExtOpenCoinPay.QueryUserBalanceResp";
    }

    /**
     * Delegates to the superclass clone and returns null instead of throwing if cloning is
     * refused.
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
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        QueryUserBalanceResp queryUserBalanceResp = (QueryUserBalanceResp) obj;
        if (!JceUtil.equals(this.response, queryUserBalanceResp.response) || !JceUtil.equals(this.useableBalance, queryUserBalanceResp.useableBalance)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the same two fields that equals compares. With hashes a and b, Arrays.hashCode
     * gives 31*(31+a)+b, so a=1 and b=2 yield 994.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.response), JceUtil.hashCode(this.useableBalance)});
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null field is left out of the stream rather than written, so its tag does not appear
        // in the output.
        if (this.response != null) {
            jceOutputStream.write(this.response, 0);
        }
        if (this.useableBalance != null) {
            jceOutputStream.write(this.useableBalance, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        // Both reads pass false as the required flag. The tag order here must match writeTo:
        // response at 0, useableBalance at 1.
        this.response = (ExtCommonResponse) jceInputStream.read(cache_response, 0, false);
        this.useableBalance = jceInputStream.readString(1, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.response, "response");
        jceDisplayer.display(this.useableBalance, "useableBalance");
    }
}
