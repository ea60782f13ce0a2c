/*
 * Carries a notice made of a pid and three nested JCE structs (gather detail, presenter info and
 * gather user), encoded on JCE tags 0 to 3. writeTo always emits lPid and emits each struct only
 * when it is non-null. readFrom decodes the same tags in the same ascending order, passing a
 * lazily created static template for each struct type. The Parcelable side stores writeTo's bytes
 * as one byte array, and CREATOR runs readFrom on them. equals, hashCode and display all walk the
 * four fields in tag order.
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

public class MiroroGatherBeginNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * These static template objects are shared by every instance. readFrom creates each one the
     * first time it is needed and passes it to stream.read for the matching tag.
     */
    static MiroroUserInfo cache_tGatherUser;
    static MiroroGatherDetail cache_tDetailInfo;
    static MiroroPresenterInfo cache_tPresenter;
    public MiroroUserInfo tGatherUser;
    public MiroroPresenterInfo tPresenter;
    public MiroroGatherDetail tDetailInfo;
    public long lPid;
    public static final Parcelable.Creator<MiroroGatherBeginNotice> CREATOR;

    static {
        // Reverses writeToParcel: the stored byte array is wrapped in a JceInputStream and decoded
        // into a new default notice.
        CREATOR = new Parcelable.Creator<MiroroGatherBeginNotice>() {
            @Override
            public MiroroGatherBeginNotice createFromParcel(Parcel parcel) {
                byte[] bytes = parcel.createByteArray();
                JceInputStream stream = new JceInputStream();
                stream.warp(bytes);
                MiroroGatherBeginNotice notice = new MiroroGatherBeginNotice();
                notice.readFrom(stream);
                return notice;
            }

            @Override
            public MiroroGatherBeginNotice[] newArray(int size) {
                return new MiroroGatherBeginNotice[size];
            }
        };
    }

    /**
     * A fresh notice has lPid 0 and all three nested structs null, so writeTo on it emits only tag
     * 0.
     */
    public MiroroGatherBeginNotice() {
        super();
        this.lPid = 0;
        this.tDetailInfo = null;
        this.tPresenter = null;
        this.tGatherUser = null;
    }

    /**
     * The parameters follow tag order 0 to 3, which differs from the order in which the fields are
     * declared.
     */
    public MiroroGatherBeginNotice(long lPid, MiroroGatherDetail tDetailInfo, MiroroPresenterInfo tPresenter, MiroroUserInfo tGatherUser) {
        super();
        this.lPid = lPid;
        this.tDetailInfo = tDetailInfo;
        this.tPresenter = tPresenter;
        this.tGatherUser = tGatherUser;
    }

    public String className() {
        return "HUYA.MiroroGatherBeginNotice";
    }

    @Override
    public Object clone() {
        Object copy = null;
        try {
            // On CloneNotSupportedException the catch does nothing and null is returned.
            copy = super.clone();
        }
        catch(CloneNotSupportedException e) {
        }

        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lPid, "lPid");
        displayer.display(this.tDetailInfo, "tDetailInfo");
        displayer.display(this.tPresenter, "tPresenter");
        displayer.display(this.tGatherUser, "tGatherUser");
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

        MiroroGatherBeginNotice other = (MiroroGatherBeginNotice) o;
        // All four fields are compared through JceUtil.equals, and a difference in any one of them
        // makes the result false.
        if(!JceUtil.equals(this.lPid, other.lPid) || !JceUtil.equals(this.tDetailInfo, other.tDetailInfo) || !JceUtil.equals(this.tPresenter, other.tPresenter) || !JceUtil.equals(this.tGatherUser, other.tGatherUser)) {
            result = false;
        }

        return result;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MiroroGatherBeginNotice";
    }

    @Override
    public int hashCode() {
        // Combines the four field hashes in tag order with Arrays.hashCode, so each field is
        // weighted by a different power of 31 and the result depends on which field holds which
        // value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.tDetailInfo), JceUtil.hashCode(this.tPresenter), JceUtil.hashCode(this.tGatherUser)});
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // The current lPid is passed in as the value that read returns when tag 0 is absent; after
        // the default constructor that value is 0.
        this.lPid = stream.read(this.lPid, 0, false);
        // The template has to exist before the read because stream.read takes it as an argument.
        // The result is cast back to MiroroGatherDetail.
        if(MiroroGatherBeginNotice.cache_tDetailInfo == null) {
            MiroroGatherBeginNotice.cache_tDetailInfo = new MiroroGatherDetail();
        }

        this.tDetailInfo = (MiroroGatherDetail) stream.read(MiroroGatherBeginNotice.cache_tDetailInfo, 1, false);
        if(MiroroGatherBeginNotice.cache_tPresenter == null) {
            MiroroGatherBeginNotice.cache_tPresenter = new MiroroPresenterInfo();
        }

        this.tPresenter = (MiroroPresenterInfo) stream.read(MiroroGatherBeginNotice.cache_tPresenter, 2, false);
        if(MiroroGatherBeginNotice.cache_tGatherUser == null) {
            MiroroGatherBeginNotice.cache_tGatherUser = new MiroroUserInfo();
        }

        this.tGatherUser = (MiroroUserInfo) stream.read(MiroroGatherBeginNotice.cache_tGatherUser, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // lPid is a primitive and is always written. The struct fields are written only when
        // non-null, and otherwise their tags are left out of the stream.
        stream.write(this.lPid, 0);
        if(this.tDetailInfo != null) {
            stream.write(this.tDetailInfo, 1);
        }

        if(this.tPresenter != null) {
            stream.write(this.tPresenter, 2);
        }

        if(this.tGatherUser != null) {
            stream.write(this.tGatherUser, 3);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Produces the same single byte array that CREATOR wraps and decodes.
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
