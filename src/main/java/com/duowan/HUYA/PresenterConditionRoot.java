/*
 * Holds one list of PresenterConditionAnd values and moves it between JCE tagged bytes and Android
 * parcels. readFrom and writeTo both use tag 0 for the list. writeToParcel encodes through writeTo
 * into a single byte array, and CREATOR wraps those bytes and feeds them back through readFrom, so
 * the two stream methods must stay in step. A static template list is built on the first read and
 * shared by every instance.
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

public class PresenterConditionRoot extends JceStruct implements Cloneable, Parcelable {
    public PresenterConditionRoot() {
        this.vCondition = null;
    }

    public PresenterConditionRoot(ArrayList<PresenterConditionAnd> vCondition) {
        this.vCondition = vCondition;
    }

    /**
     * Shallow copy from Object.clone, so the copy shares the same vCondition list. The catch
     * cannot be reached because the class implements Cloneable.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public String className() {
        return "HUYA.PresenterConditionRoot";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterConditionRoot";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] vData = jos.toByteArray();
        parcel.writeByteArray(vData);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.vCondition, "vCondition");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Requires the exact same class, so a subclass instance never equals a
        // PresenterConditionRoot.
        if (getClass() != o.getClass()) {
            return false;
        }
        PresenterConditionRoot t = (PresenterConditionRoot) o;
        return JceUtil.equals(this.vCondition, t.vCondition);
    }

    public int hashCode() {
        int[] result = new int[1];
        result[0] = JceUtil.hashCode(this.vCondition);
        // Arrays.hashCode over one slot folds as 31 * 1 + h, giving 31 + h where h is the list's
        // hash.
        return Arrays.hashCode(result);
    }

    static ArrayList<PresenterConditionAnd> cache_vCondition;

    public void readFrom(JceInputStream _is) {
        // The one-element template tells the reader which element type to decode. It is created
        // only while null and then reused by every later read on any instance.
        if (cache_vCondition == null) {
            cache_vCondition = new ArrayList<>();
            cache_vCondition.add(new PresenterConditionAnd());
        }
        this.vCondition = (ArrayList<PresenterConditionAnd>) _is.read(cache_vCondition, 0, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null list writes nothing, leaving tag 0 absent; readFrom reads that tag as optional.
        if (this.vCondition != null) {
            _os.write(this.vCondition, 0);
        }
    }

    public ArrayList<PresenterConditionAnd> vCondition;
    public static final Creator<PresenterConditionRoot> CREATOR = new Creator<PresenterConditionRoot>(){
        public PresenterConditionRoot createFromParcel(Parcel parcel) {
            byte[] vData = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(vData);
            PresenterConditionRoot temp = new PresenterConditionRoot();
            temp.readFrom(jis);
            return temp;
        }

        public PresenterConditionRoot[] newArray(int size) {
            return new PresenterConditionRoot[size];
        }
    };
}
