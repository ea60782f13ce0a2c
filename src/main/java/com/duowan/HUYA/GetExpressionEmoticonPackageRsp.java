/*
 * Carries the emoticon reply: a message string, a list of emoticon packages and a list of strings,
 * encoded under JCE tags 0, 1 and 2. Every field is a reference, so writeTo emits no tag at all
 * when all three are null. writeToParcel stores the writeTo bytes as one parcel byte array, and
 * CREATOR decodes them through readFrom. The tag numbers and types in readFrom and writeTo must
 * therefore stay in step.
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

/**
 * 弹幕表情信息
 */
public class GetExpressionEmoticonPackageRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetExpressionEmoticonPackageRsp> CREATOR
            = new Creator<GetExpressionEmoticonPackageRsp>() {
        @Override
        public GetExpressionEmoticonPackageRsp createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jisData = new JceInputStream();
            jisData.warp(data);
            GetExpressionEmoticonPackageRsp result = new GetExpressionEmoticonPackageRsp();
            result.readFrom(jisData);
            return result;
        }

        @Override
        public GetExpressionEmoticonPackageRsp[] newArray(int size) {
            return new GetExpressionEmoticonPackageRsp[size];
        }
    };
    public String sMessage = "";
    public ArrayList<ExpressionEmoticonPackage> vPackage = null;
    public ArrayList<String> vAvailable = null;
    /**
     * Shared prototypes built on the first readFrom. Each holds one element so that the decoder,
     * which cannot see erased generic types, knows to build ExpressionEmoticonPackage entries for
     * tag 1 and strings for tag 2.
     */
    static ArrayList<ExpressionEmoticonPackage> cache_vPackage;
    static ArrayList<String> cache_vAvailable;

    public GetExpressionEmoticonPackageRsp() {
    }

    public GetExpressionEmoticonPackageRsp(String sMessage,
                                           ArrayList<ExpressionEmoticonPackage> vPackage, ArrayList<String> vAvailable) {
        this.sMessage = sMessage;
        this.vPackage = vPackage;
        this.vAvailable = vAvailable;
    }

    public String className() {
        return "HUYA.GetExpressionEmoticonPackageRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetExpressionEmoticonPackageRsp";
    }

    /**
     * Returns a shallow copy. Both lists are shared, so adding to a list on the copy also changes
     * the original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vPackage, "vPackage");
        jceDisplayer.display(this.vAvailable, "vAvailable");
    }

    /**
     * Two replies are equal when the message and both lists match under JceUtil.equals. The
     * getClass check keeps subclass instances unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GetExpressionEmoticonPackageRsp that = (GetExpressionEmoticonPackageRsp) o;

        return (JceUtil.equals(this.sMessage, that.sMessage))
                && (JceUtil.equals(this.vPackage, that.vPackage))
                && (JceUtil.equals(this.vAvailable, that.vAvailable));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage),
                JceUtil.hashCode(this.vPackage), JceUtil.hashCode(this.vAvailable)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Fields are read in ascending tag order, matching the order in which writeTo emits them.
        this.sMessage = _is.readString(0, false);
        if (null == cache_vPackage) {
            cache_vPackage = new ArrayList<>();
            ExpressionEmoticonPackage element = new ExpressionEmoticonPackage();
            cache_vPackage.add(element);
        }
        this.vPackage = (ArrayList<ExpressionEmoticonPackage>) _is.read(cache_vPackage, 1, false);
        if (null == cache_vAvailable) {
            cache_vAvailable = new ArrayList<>();
            String element = "";
            cache_vAvailable.add(element);
        }
        this.vAvailable = (ArrayList<String>) _is.read(cache_vAvailable, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each field is written only when non-null, so an object whose three fields are all null
        // produces no tags.
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
        if (null != this.vPackage) {
            _os.write(this.vPackage, 1);
        }
        if (null != this.vAvailable) {
            _os.write(this.vAvailable, 2);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the whole struct with writeTo first, then stores the result as one byte array,
        // which createFromParcel reads back with createByteArray.
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }
}
