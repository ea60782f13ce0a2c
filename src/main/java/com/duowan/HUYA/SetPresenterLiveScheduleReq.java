/*
 * Carries a request that sets a user's live schedule: a UserId, a list of LiveScheduleSetting
 * entries and an int, encoded as Jce tags 0, 1 and 2. writeTo and readFrom are the two ends of
 * that encoding. writeToParcel and CREATOR wrap the same Jce bytes so the object can travel in an
 * Android Parcel. Any tag change must be made in writeTo and readFrom together, or parcelled and
 * network copies will stop decoding.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class SetPresenterLiveScheduleReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance by reading the byte array that writeToParcel stored, then decoding it
     * through readFrom.
     */
    public static final Creator<SetPresenterLiveScheduleReq> CREATOR = new Creator<SetPresenterLiveScheduleReq>() {
        public SetPresenterLiveScheduleReq createFromParcel(Parcel parcel) {
            byte[] bb = parcel.createByteArray();
            JceInputStream jce = new JceInputStream();
            jce.warp(bb);
            SetPresenterLiveScheduleReq result = new SetPresenterLiveScheduleReq();
            result.readFrom(jce);
            return result;
        }

        public SetPresenterLiveScheduleReq[] newArray(int size) {
            return new SetPresenterLiveScheduleReq[size];
        }
    };
    /**
     * Prototype objects that readFrom hands to the stream so it knows which types to build. They
     * are created lazily on the first decode and shared by every instance.
     */
    static UserId cache_tId;
    static ArrayList<LiveScheduleSetting> cache_vSchedule;
    public UserId tId = null;
    public ArrayList<LiveScheduleSetting> vSchedule = null;
    public int iSave = 0;

    public SetPresenterLiveScheduleReq() {
    }

    public SetPresenterLiveScheduleReq(UserId tId, ArrayList<LiveScheduleSetting> vSchedule, int iSave) {
        this.tId = tId;
        this.vSchedule = vSchedule;
        this.iSave = iSave;
    }

    public String className() {
        return "HUYA.SetPresenterLiveScheduleReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SetPresenterLiveScheduleReq";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Null object fields are skipped, so their tags are simply absent from the output. iSave is
     * always written, even when it is 0. Tag numbers here must match readFrom.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.vSchedule != null) {
            jceOutputStream.write(this.vSchedule, 1);
        }
        jceOutputStream.write(this.iSave, 2);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.vSchedule, "vSchedule");
        jceDisplayer.display(this.iSave, "iSave");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SetPresenterLiveScheduleReq setPresenterLiveScheduleReq = (SetPresenterLiveScheduleReq) o;
        // Compares field by field through JceUtil, so two requests with equal but distinct lists
        // are equal.
        if (JceUtil.equals(this.tId, setPresenterLiveScheduleReq.tId) && JceUtil.equals(this.vSchedule, setPresenterLiveScheduleReq.vSchedule) && JceUtil.equals(this.iSave, setPresenterLiveScheduleReq.iSave)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Folds the three per-field hashes in tag order, so objects that are equal under equals
        // also hash equally.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vSchedule), JceUtil.hashCode(this.iSave)});
    }

    /**
     * Every tag is read as optional (false). Tags are read in ascending order, 0 to 2, matching
     * writeTo.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        if (cache_vSchedule == null) {
            // The list prototype holds a single empty LiveScheduleSetting, which tells the stream
            // the element type for tag 1.
            cache_vSchedule = new ArrayList();
            cache_vSchedule.add(new LiveScheduleSetting());
        }
        this.vSchedule = (ArrayList) jceInputStream.read(cache_vSchedule, 1, false);
        // The current iSave is passed in as the fallback value for when tag 2 is missing.
        this.iSave = jceInputStream.read(this.iSave, 2, false);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Serialises through writeTo and stores the result as one byte array, which CREATOR reads back
     * with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
