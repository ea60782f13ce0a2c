/*
 * Carries one long, lPid, and two integer lists, vTaskId and vFinish, encoded as JCE tags 0, 1 and
 * 2. The Parcelable methods move the same JCE bytes through an Android Parcel. readFrom relies on
 * two static template lists, built on first use and shared by every instance, that tell the stream
 * which element type to decode. writeTo leaves out a null list, and equals and hashCode cover all
 * three fields.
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

public class PresenterTaskChangeNotice extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<PresenterTaskChangeNotice> CREATOR = new Parcelable.Creator<PresenterTaskChangeNotice>() {
        // Decodes the bytes written by writeToParcel through readFrom into a new notice, so both
        // lists are rebuilt from those bytes.
        @Override
        public PresenterTaskChangeNotice createFromParcel(Parcel parcel) {
            byte[] _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            PresenterTaskChangeNotice _jceStruct = new PresenterTaskChangeNotice();
            _jceStruct.readFrom(_is);
            return _jceStruct;
        }

        @Override
        public PresenterTaskChangeNotice[] newArray(int i) {
            return new PresenterTaskChangeNotice[i];
        }
    };
    /**
     * Template lists, each holding one Integer 0 so the JCE reader knows the list elements are
     * ints. They are static, so every instance and every call to readFrom uses the same two
     * objects.
     */
    static ArrayList<Integer> cache_vFinish;
    static ArrayList<Integer> cache_vTaskId;
    public long lPid = 0;
    public ArrayList<Integer> vFinish = null;
    public ArrayList<Integer> vTaskId = null;

    public PresenterTaskChangeNotice() {
    }

    /**
     * The lists are stored by reference, so later changes the caller makes to them show up in this
     * notice.
     */
    public PresenterTaskChangeNotice(long lPid, ArrayList<Integer> vTaskId, ArrayList<Integer> vFinish) {
        this.lPid = lPid;
        this.vTaskId = vTaskId;
        this.vFinish = vFinish;
    }

    public String className() {
        return "HUYA.PresenterTaskChangeNotice";
    }

    @Override
    public Object clone() {
        try {
            // The clone is shallow: it shares the vTaskId and vFinish list objects with the
            // original, so a change to a list through one copy shows in the other.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.vTaskId, "vTaskId");
        jceDisplayer.display(this.vFinish, "vFinish");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PresenterTaskChangeNotice presenterTaskChangeNotice = (PresenterTaskChangeNotice) obj;
        return JceUtil.equals(this.lPid, presenterTaskChangeNotice.lPid) && JceUtil.equals(this.vTaskId, presenterTaskChangeNotice.vTaskId) && JceUtil.equals(this.vFinish, presenterTaskChangeNotice.vFinish);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterTaskChangeNotice";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.vTaskId), JceUtil.hashCode(this.vFinish)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.lPid = jceInputStream.read(this.lPid, 0, false);
        // The template is created only when it is still null, which happens on the first readFrom,
        // and is reused on every later read.
        if (cache_vTaskId == null) {
            cache_vTaskId = new ArrayList<>();
            cache_vTaskId.add(0);
        }
        // The cast turns the decoded list for tag 1 into the field's type; the template only
        // supplies the element type.
        this.vTaskId = (ArrayList) jceInputStream.read(cache_vTaskId, 1, false);
        if (cache_vFinish == null) {
            cache_vFinish = new ArrayList<>();
            cache_vFinish.add(0);
        }
        this.vFinish = (ArrayList) jceInputStream.read(cache_vFinish, 2, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lPid, 0);
        // A null list is skipped. For example, a notice with vTaskId null and vFinish set writes
        // only tags 0 and 2.
        if (this.vTaskId != null) {
            jceOutputStream.write(this.vTaskId, 1);
        }
        if (this.vFinish != null) {
            jceOutputStream.write(this.vFinish, 2);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        // writeTo fills the JCE buffer first, and its bytes become the single byte array stored in
        // the parcel.
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }
}
