/*
 * Holds one request message (a user id, two strings, a long pid, an int roomId and a common
 * request block) and converts it to and from JCE bytes under tags 0 to 5. writeTo and readFrom use
 * the same tag number for each field, so changing a tag on one side breaks the round trip. Android
 * parcelling reuses the same encoding. writeToParcel stores the JCE bytes as one byte array, and
 * CREATOR reads that array back through readFrom into a new instance. The two static cache objects
 * are shared by all instances and are created on the first readFrom call.
 */
package com.duowan.MidExtCapability;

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

public class GetPicUploadPolicyReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId;
    public String appId;
    public String extUuid;
    public long pid;
    public int roomId;
    public ExtCommonRequest request;
    /**
     * These template objects are handed to the stream when tags 0 and 5 are read. One pair serves
     * every instance of the class, and readFrom creates each one lazily just before its first use.
     */
    static UserId cache_tId;
    static ExtCommonRequest cache_request;

    public String className() {
        return "MidExtCapability.GetPicUploadPolicyReq";
    }

    public String fullClassName() {
        return "com.duowan.MidExtCapability.GetPicUploadPolicyReq";
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is swallowed and this
     * returns null instead of a copy.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument n is ignored. The whole struct goes into the parcel as a single byte
     * array, which CREATOR must read back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int n) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    /**
     * The defaults are empty strings, zero numbers and null structs. Traced through writeTo, a
     * fresh instance emits only tags 1 to 4 (appId "", extUuid "", pid 0, roomId 0) and skips tags
     * 0 and 5 because they are null.
     */
    public GetPicUploadPolicyReq() {
        this.tId = null;
        this.appId = "";
        this.extUuid = "";
        this.pid = 0L;
        this.roomId = 0;
        this.request = null;
    }

    public GetPicUploadPolicyReq(final UserId tId, final String appId, final String extUuid, final long pid, final int roomId, final ExtCommonRequest request) {
        this.tId = tId;
        this.appId = appId;
        this.extUuid = extUuid;
        this.pid = pid;
        this.roomId = roomId;
        this.request = request;
    }

    /**
     * Reference fields are skipped when null, but pid (tag 3) and roomId (tag 4) are primitives
     * and are written every time.
     */
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.appId != null) {
            jceOutputStream.write(this.appId, 1);
        }
        if (this.extUuid != null) {
            jceOutputStream.write(this.extUuid, 2);
        }
        jceOutputStream.write(this.pid, 3);
        jceOutputStream.write(this.roomId, 4);
        if (this.request != null) {
            jceOutputStream.write(this.request, 5);
        }
    }

    /**
     * Each tag is read with the same number writeTo used, and every read passes false as its last
     * argument. The struct reads receive the shared cache objects, which is why each cache is
     * created before the read that needs it.
     */
    public void readFrom(final JceInputStream jceInputStream) {
        if (GetPicUploadPolicyReq.cache_tId == null) {
            GetPicUploadPolicyReq.cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read((JceStruct) GetPicUploadPolicyReq.cache_tId, 0, false);
        this.appId = jceInputStream.readString(1, false);
        this.extUuid = jceInputStream.readString(2, false);
        this.pid = jceInputStream.read(this.pid, 3, false);
        this.roomId = jceInputStream.read(this.roomId, 4, false);
        if (GetPicUploadPolicyReq.cache_request == null) {
            GetPicUploadPolicyReq.cache_request = new ExtCommonRequest();
        }
        this.request = (ExtCommonRequest) jceInputStream.read((JceStruct) GetPicUploadPolicyReq.cache_request, 5, false);
    }

    /**
     * The getClass comparison means a subclass instance never equals a GetPicUploadPolicyReq. All
     * six fields are then compared through JceUtil.equals.
     */
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final GetPicUploadPolicyReq getPicUploadPolicyReq = (GetPicUploadPolicyReq) o;
        return JceUtil.equals(this.tId, getPicUploadPolicyReq.tId) && JceUtil.equals(this.appId, getPicUploadPolicyReq.appId) && JceUtil.equals(this.extUuid, getPicUploadPolicyReq.extUuid) && JceUtil.equals(this.pid, getPicUploadPolicyReq.pid) && JceUtil.equals(this.roomId, getPicUploadPolicyReq.roomId) && JceUtil.equals(this.request, getPicUploadPolicyReq.request);
    }

    /**
     * This hashes the same six fields that equals compares, so equal objects produce equal hashes.
     * The long pid is first reduced to an int by JceUtil.hashCode before it goes into the array.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.appId), JceUtil.hashCode(this.extUuid), JceUtil.hashCode(this.pid), JceUtil.hashCode(this.roomId), JceUtil.hashCode(this.request)});
    }

    /**
     * Appends each field under its own name to sb, passing n through to JceDisplayer unchanged.
     */
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.appId, "appId");
        jceDisplayer.display(this.extUuid, "extUuid");
        jceDisplayer.display(this.pid, "pid");
        jceDisplayer.display(this.roomId, "roomId");
        jceDisplayer.display(this.request, "request");
    }

    /**
     * Reverses writeToParcel: the stored bytes are wrapped in a JceInputStream and decoded by
     * readFrom into a default-constructed instance.
     */
    public static final Creator<GetPicUploadPolicyReq> CREATOR = new Creator<GetPicUploadPolicyReq>() {
        public GetPicUploadPolicyReq createFromParcel(Parcel src) {
            byte[] tmpMapData = src.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(tmpMapData);
            GetPicUploadPolicyReq ret = new GetPicUploadPolicyReq();
            ret.readFrom(inputStream);
            return ret;
        }

        public GetPicUploadPolicyReq[] newArray(int size) {
            return new GetPicUploadPolicyReq[size];
        }
    };

}
