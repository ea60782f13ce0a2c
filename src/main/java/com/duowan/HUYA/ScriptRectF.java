/*
 * Holds a rectangle as four float edges and converts it to and from the JCE tagged binary form,
 * which also carries it across Android Parcels. writeTo and readFrom pair each edge with a fixed
 * tag, 0 for left through 3 for bottom. writeToParcel and CREATOR wrap that same encoding in one
 * byte array, so a parcel round trip is a JCE round trip. equals and hashCode both use all four
 * edges, which keeps the two consistent.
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

public class ScriptRectF extends JceStruct implements Cloneable, Parcelable {
    /**
     * Built in the static block below; Android looks up this field by its name to rebuild
     * instances from a Parcel.
     */
    public static final Parcelable.Creator<ScriptRectF> CREATOR;

    public float fLeft = 0.0f;
    public float fTop = 0.0f;
    public float fRight = 0.0f;
    public float fBottom = 0.0f;

    @Override
    public int describeContents() {
        return 0;
    }

    public ScriptRectF() {
    }

    public String className() {
        return "HUYA.ScriptRectF";
    }

    static {
        CREATOR = new Parcelable.Creator<ScriptRectF>() {
            @Override // android.os.Parcelable.Creator
            public ScriptRectF createFromParcel(Parcel parcel) {
                // Decodes the byte array that writeToParcel wrote, through readFrom, into a fresh
                // instance, so both sides must keep the same tags.
                byte[] bytes = parcel.createByteArray();
                JceInputStream jceInputStream = new JceInputStream();
                jceInputStream.warp(bytes);
                ScriptRectF scriptRectF = new ScriptRectF();
                scriptRectF.readFrom(jceInputStream);
                return scriptRectF;
            }

            @Override // android.os.Parcelable.Creator
            public ScriptRectF[] newArray(int i) {
                return new ScriptRectF[i];
            }
        };
    }

    public ScriptRectF(float fLeft, float fTop, float fRight, float fBottom) {
        this.fLeft = fLeft;
        this.fTop = fTop;
        this.fRight = fRight;
        this.fBottom = fBottom;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.fLeft, "fLeft");
        jceDisplayer.display(this.fTop, "fTop");
        jceDisplayer.display(this.fRight, "fRight");
        jceDisplayer.display(this.fBottom, "fBottom");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ScriptRectF scriptRectF = (ScriptRectF) obj;
        return JceUtil.equals(this.fLeft, scriptRectF.fLeft) && JceUtil.equals(this.fTop, scriptRectF.fTop) && JceUtil.equals(this.fRight, scriptRectF.fRight) && JceUtil.equals(this.fBottom, scriptRectF.fBottom);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ScriptRectF";
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and, for each element, takes 31 times the running result
        // plus that element, so the order of the edges matters.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.fLeft), JceUtil.hashCode(this.fTop), JceUtil.hashCode(this.fRight), JceUtil.hashCode(this.fBottom)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each read passes the current edge as the default and type witness, and false marks the
        // tag optional, so an absent tag leaves the edge at that value.
        this.fLeft = jceInputStream.read(this.fLeft, 0, false);
        this.fTop = jceInputStream.read(this.fTop, 1, false);
        this.fRight = jceInputStream.read(this.fRight, 2, false);
        this.fBottom = jceInputStream.read(this.fBottom, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.fLeft, 0);
        jceOutputStream.write(this.fTop, 1);
        jceOutputStream.write(this.fRight, 2);
        jceOutputStream.write(this.fBottom, 3);
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies field by field, and with only float fields the copy shares no
            // state with the original.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }
}
