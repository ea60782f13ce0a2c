/*
 * Encodes the end of a gather, including the detail of the next one, using the same
 * JCE-plus-Parcelable pattern as the begin notice. writeTo emits tags in ascending order and skips
 * only a null tNextDetailInfo. readFrom decodes them in that order, using a lazily built static
 * MiroroGatherDetail template for tag 3. writeToParcel stores the JCE bytes as one array, and
 * CREATOR decodes them into a default instance. equals and hashCode compare and hash all five
 * fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * End-of-gather notice: pid, miroro id, gather id, the next gather's detail and iNextResponse,
 * on JCE tags 0 to 4. Tag numbers must agree between readFrom and writeTo.
 */
public class MiroroGatherEndNotice extends JceStruct implements Cloneable, Parcelable {
    public long lPid;
    public long lMiroroId;
    public long lGatherId;
    /**
     * This template is shared across instances and is created the first time readFrom needs it. It
     * serves only as the argument to stream.read for tag 3.
     */
    static MiroroGatherDetail cache_tNextDetailInfo;
    public MiroroGatherDetail tNextDetailInfo;
    public int iNextResponse;
    public static final Parcelable.Creator<MiroroGatherEndNotice> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<MiroroGatherEndNotice>() {
            @Override
            public MiroroGatherEndNotice createFromParcel(Parcel parcel) {
                // Reads back the single byte array that writeToParcel wrote and decodes it with
                // readFrom.
                byte[] bytes = parcel.createByteArray();
                JceInputStream stream = new JceInputStream();
                stream.warp(bytes);
                MiroroGatherEndNotice notice = new MiroroGatherEndNotice();
                notice.readFrom(stream);
                return notice;
            }

            @Override
            public MiroroGatherEndNotice[] newArray(int size) {
                return new MiroroGatherEndNotice[size];
            }
        };
    }

    /**
     * tNextDetailInfo starts null, so a fresh notice writes only tags 0, 1, 2 and 4.
     */
    public MiroroGatherEndNotice() {
        super();
        this.lPid = 0;
        this.lMiroroId = 0;
        this.lGatherId = 0;
        this.tNextDetailInfo = null;
        this.iNextResponse = 0;
    }

    /**
     * The parameter order follows tag order 0 to 4.
     */
    public MiroroGatherEndNotice(long lPid, long lMiroroId, long lGatherId, MiroroGatherDetail tNextDetailInfo, int iNextResponse) {
        super();
        this.lPid = lPid;
        this.lMiroroId = lMiroroId;
        this.lGatherId = lGatherId;
        this.tNextDetailInfo = tNextDetailInfo;
        this.iNextResponse = iNextResponse;
    }

    public String className() {
        return "HUYA.MiroroGatherEndNotice";
    }

    @Override
    public Object clone() {
        Object copy = null;
        try {
            // If CloneNotSupportedException is thrown, the empty catch leaves copy null, and null
            // is returned.
            copy = super.clone();
        }
        catch(CloneNotSupportedException e) {
        }

        return copy;
    }

    @Override
    public int describeContents() {
        // Returning 0 states that no file descriptors are in the parceled data.
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lPid, "lPid");
        displayer.display(this.lMiroroId, "lMiroroId");
        displayer.display(this.lGatherId, "lGatherId");
        displayer.display(this.tNextDetailInfo, "tNextDetailInfo");
        displayer.display(this.iNextResponse, "iNextResponse");
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if(this == o) {
            return result;
        }

        if(o == null) {
            return false;
        }

        if(this.getClass() != (o.getClass())) {
            return false;
        }

        MiroroGatherEndNotice other = (MiroroGatherEndNotice) o;
        // Returns false when any of the five fields differs, with the nested detail compared
        // through JceUtil.equals.
        if(!JceUtil.equals(this.lPid, other.lPid) || !JceUtil.equals(this.lMiroroId, other.lMiroroId) || !JceUtil.equals(this.lGatherId, other.lGatherId) || !JceUtil.equals(this.tNextDetailInfo, other.tNextDetailInfo) || !JceUtil.equals(this.iNextResponse, other.iNextResponse)) {
            result = false;
        }

        return result;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MiroroGatherEndNotice";
    }

    @Override
    public int hashCode() {
        // The field hashes are folded in tag order by Arrays.hashCode, so moving a value from one
        // field to another changes the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.lMiroroId), JceUtil.hashCode(this.lGatherId), JceUtil.hashCode(this.tNextDetailInfo), JceUtil.hashCode(this.iNextResponse)});
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // The current field values double as the result for a missing tag, so reading into a
        // default instance leaves absent ids at 0.
        this.lPid = stream.read(this.lPid, 0, false);
        this.lMiroroId = stream.read(this.lMiroroId, 1, false);
        this.lGatherId = stream.read(this.lGatherId, 2, false);
        // Created before the read because stream.read takes the template as its argument. The
        // result is cast to MiroroGatherDetail.
        if(MiroroGatherEndNotice.cache_tNextDetailInfo == null) {
            MiroroGatherEndNotice.cache_tNextDetailInfo = new MiroroGatherDetail();
        }

        this.tNextDetailInfo = (MiroroGatherDetail) stream.read(MiroroGatherEndNotice.cache_tNextDetailInfo, 3, false);
        // iNextResponse is read after the nested struct on tag 4, matching the order writeTo uses.
        this.iNextResponse = stream.read(this.iNextResponse, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // The ids are primitives and are always written.
        stream.write(this.lPid, 0);
        stream.write(this.lMiroroId, 1);
        stream.write(this.lGatherId, 2);
        // A null next detail leaves tag 3 out of the stream entirely, and readFrom tolerates that
        // because the tag is read as not required.
        if(this.tNextDetailInfo != null) {
            stream.write(this.tNextDetailInfo, 3);
        }

        // iNextResponse is written even when it is 0, so tag 4 is always present.
        stream.write(this.iNextResponse, 4);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Stores the whole writeTo encoding as one byte array, the form that CREATOR expects.
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
