/*
 * Holds ten request fields (a user id struct, a common request struct, three longs and five
 * strings) and moves them through the JCE tagged binary format. writeTo emits each field under a
 * fixed tag from 0 to 9 and skips null references, and readFrom reads the same tags back, all as
 * optional. The Parcelable methods wrap that encoding in one byte array so instances can be put in
 * an Android Parcel. readFrom decodes the two structs against static prototypes that all instances
 * share and that are created on first use, and equals, hashCode and display all walk the same ten
 * fields.
 */
package com.duowan.MidExtQuery;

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

public class GetIncrementalUpdateSourceReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Written under tag 0 only when non-null, and read back as optional.
     */
    public UserId tId = null;
    public ExtCommonRequest request = null;
    /**
     * Primitive, so writeTo always emits it under tag 2, zero included.
     */
    public long uid = 0;
    // 插件唯一标识
    public String extUuid = "";
    // 插件版本id
    public long extVersionId = 0;
    // 插件版本号
    public String extVersion = "";
    // 插件旧版本id
    public long extLocalVersionId = 0;
    // 插件旧版本号
    public String extLocalVersion = "";
    /**
     * Defaults to an empty string rather than null, so writeTo emits tag 8 unless a caller sets it
     * to null.
     */
    public String sourcePath = "";
    // 插件增量包分区内容md5
    public String sourceMd5 = "";

    public GetIncrementalUpdateSourceReq() {
    }

    /**
     * Stores each argument as given, nulls included, and writeTo later leaves those null fields
     * out of the stream.
     */
    public GetIncrementalUpdateSourceReq(UserId tId, ExtCommonRequest request, long uid, String extUuid, long extVersionId, String extVersion, long extLocalVersionId, String extLocalVersion, String sourcePath, String sourceMd5) {
        this.tId = tId;
        this.request = request;
        this.uid = uid;
        this.extUuid = extUuid;
        this.extVersionId = extVersionId;
        this.extVersion = extVersion;
        this.extLocalVersionId = extLocalVersionId;
        this.extLocalVersion = extLocalVersion;
        this.sourcePath = sourcePath;
        this.sourceMd5 = sourceMd5;
    }

	public String className() {
        return "MidExtQuery.GetIncrementalUpdateSourceReq";
    }

	public String fullClassName() {
        return "com.duowan.MidExtQuery.GetIncrementalUpdateSourceReq";
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
     * returned instead.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
	public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.request, "request");
        _ds.display(this.uid, "uid");
        _ds.display(this.extUuid, "extUuid");
        _ds.display(this.extVersionId, "extVersionId");
        _ds.display(this.extVersion, "extVersion");
        _ds.display(this.extLocalVersionId, "extLocalVersionId");
        _ds.display(this.extLocalVersion, "extLocalVersion");
        _ds.display(this.sourcePath, "sourcePath");
        _ds.display(this.sourceMd5, "sourceMd5");
    }

    @Override
	public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // this one even when all fields match.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetIncrementalUpdateSourceReq t = (GetIncrementalUpdateSourceReq) o;
        return JceUtil.equals(this.tId, t.tId)
                && JceUtil.equals(this.request, t.request)
                && JceUtil.equals(this.uid, t.uid)
                && JceUtil.equals(this.extUuid, t.extUuid)
                && JceUtil.equals(this.extVersionId, t.extVersionId)
                && JceUtil.equals(this.extVersion, t.extVersion)
                && JceUtil.equals(this.extLocalVersionId, t.extLocalVersionId)
                && JceUtil.equals(this.extLocalVersion, t.extLocalVersion)
                && JceUtil.equals(this.sourcePath, t.sourcePath)
                && JceUtil.equals(this.sourceMd5, t.sourceMd5);
    }

    @Override
	public int hashCode() {
        // Arrays.hashCode folds the ten per-field hashes as 31*h+x starting from h=1, in the same
        // field order equals uses, so objects that are equal hash alike; reordering the entries
        // changes every hash.
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.tId),
        		JceUtil.hashCode(this.request),
                JceUtil.hashCode(this.uid),
                JceUtil.hashCode(this.extUuid),
                JceUtil.hashCode(this.extVersionId),
                JceUtil.hashCode(this.extVersion),
                JceUtil.hashCode(this.extLocalVersionId),
                JceUtil.hashCode(this.extLocalVersion),
                JceUtil.hashCode(this.sourcePath),
                JceUtil.hashCode(this.sourceMd5)
        });
    }

    /**
     * Encodes through writeTo into a fresh JceOutputStream and writes the result as one byte
     * array, which createFromParcel reads back, so the two must stay symmetric.
     */
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _o = new JceOutputStream();
        writeTo(_o);
        _os.writeByteArray(_o.toByteArray());
    }

    /**
     * Tags 0 to 9 here must match those in readFrom and in any peer decoding this struct;
     * renumbering a field makes existing data decode into the wrong field.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.request != null) {
            _os.write(this.request, 1);
        }
        _os.write(this.uid, 2);
        if (this.extUuid != null) {
            _os.write(this.extUuid, 3);
        }
        _os.write(this.extVersionId, 4);
        if (this.extVersion != null) {
            _os.write(this.extVersion, 5);
        }
        _os.write(this.extLocalVersionId, 6);
        if (this.extLocalVersion != null) {
            _os.write(this.extLocalVersion, 7);
        }
        if (this.sourcePath != null) {
            _os.write(this.sourcePath, 8);
        }
        if (this.sourceMd5 != null) {
            _os.write(this.sourceMd5, 9);
        }
    }

	public static final Creator<GetIncrementalUpdateSourceReq> CREATOR = new Creator<GetIncrementalUpdateSourceReq>() {
        // Rebuilds an instance from the byte array that writeToParcel wrote, handing it to the
        // input stream with warp before readFrom decodes it.
        public GetIncrementalUpdateSourceReq createFromParcel(Parcel _is) {
            GetIncrementalUpdateSourceReq result = new GetIncrementalUpdateSourceReq();
            byte[] dearry = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(dearry);
            result.readFrom(_jis);
            return result;
        }

        public GetIncrementalUpdateSourceReq[] newArray(int size) {
            return new GetIncrementalUpdateSourceReq[size];
        }
    };

    /**
     * Zero declares no special objects, such as file descriptors, in the parcelled form.
     */
    public int describeContents() {
        return 0;
    }

    public void readFrom(JceInputStream _is) {
        // The prototype is created once and then reused by every readFrom call on any instance;
        // the read call decodes tag 0 against it.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        if (cache_request == null) {
            cache_request = new ExtCommonRequest();
        }
        this.request = (ExtCommonRequest) _is.read(cache_request, 1, false);
        // The current field value is passed in as the default used when tag 2 is absent.
        this.uid = _is.read(this.uid, 2, false);
        this.extUuid = _is.readString(3, false);
        this.extVersionId = _is.read(this.extVersionId, 4, false);
        this.extVersion = _is.readString(5, false);
        this.extLocalVersionId = _is.read(this.extLocalVersionId, 6, false);
        this.extLocalVersion = _is.readString(7, false);
        this.sourcePath = _is.readString(8, false);
        this.sourceMd5 = _is.readString(9, false);
    }
    /**
     * Static and never reset, so these prototypes are shared by every instance once the first read
     * creates them.
     */
    static ExtCommonRequest cache_request = null;
    static UserId cache_tId = null;
}
