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
 * Response holding a single message string at JCE tag 0.
 */
public class ModifyMeetingContextRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Defaults to empty so that a new instance still writes tag 0. Only an explicit null leaves
     * the tag out.
     */
    public String sMessage = "";

    public ModifyMeetingContextRsp() {

    }

    public ModifyMeetingContextRsp(String sMessage) {
        this.sMessage = sMessage;
    }

    /**
     * @return String
     * @brief This method returns the short JCE name of this object.
     */
    public String className() {
        return "HUYA.ModifyMeetingContextRsp";
    }

    /**
     * @return String
     * @brief This method returns the fully qualified name of this object.
     */
    public String fullClassName() {
        return "com.duowan.HUYA.ModifyMeetingContextRsp";
    }

    /**
     * @brief display
     * @brief This method appends a readable form of this object to a string builder.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.sMessage, "sMessage");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ModifyMeetingContextRsp other = (ModifyMeetingContextRsp) o;

        return (JceUtil.equals(this.sMessage, other.sMessage));
    }

    /**
     * @return int
     * @brief This method returns the hash code value for this object
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // Returns null when super.clone throws, so callers must check the result.
        return o;
    }

    /**
     * @brief readFrom
     * @brief This method is used by the JCE framework for reading this object
     * from an input stream.
     * @param _is is a reference to an input stream.
     */
    public void readFrom(JceInputStream _is) {

        // Tag 0 is optional, so a response without a message still reads without error.
        this.sMessage = _is.readString(0, false);
    }

    /**
     * @brief writeTo
     * @brief This method is used by the JCE framework for serializing this
     * object to an output stream.
     * @param _os is an reference to an output stream.
     */
    public void writeTo(JceOutputStream _os) {
        // A null message is skipped rather than written, and the tag is then absent on the wire.
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        // The Parcel carries the same JCE bytes as the wire form, and CREATOR reads them back
        // through readFrom.
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    public static final Creator<ModifyMeetingContextRsp> CREATOR = new Creator<ModifyMeetingContextRsp>() {
        @Override
        public ModifyMeetingContextRsp createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            ModifyMeetingContextRsp result = new ModifyMeetingContextRsp();
            result.readFrom(jis);
            return result;
        }

        @Override
        public ModifyMeetingContextRsp[] newArray(int size) {
            return new ModifyMeetingContextRsp[size];
        }
    };
}
