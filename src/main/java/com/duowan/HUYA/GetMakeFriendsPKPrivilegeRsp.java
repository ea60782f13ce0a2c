/*
 * Carries a reply made of a message string and two int values, and round-trips it through the JCE
 * tagged encoding with sMessage at tag 0, iPrivilege at tag 1 and iVirtualPKPrivilege at tag 2.
 * Unlike the request classes, all three fields also have getters and setters, and both
 * constructors and readFrom route every value through those setters. The Parcelable part wraps the
 * JCE bytes from writeTo in a single Parcel byte array, and CREATOR decodes them with readFrom
 * into a new instance. equals, hashCode and display each cover all three fields.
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

public class GetMakeFriendsPKPrivilegeRsp extends JceStruct implements Cloneable, Parcelable{

    public String sMessage = "";

    public int iPrivilege = (int)(0);

    public int iVirtualPKPrivilege = (int)(0);

    /**
     * Passing the field initialisers back through the setters leaves the values unchanged:
     * sMessage stays "" and both ints stay 0.
     */
    public GetMakeFriendsPKPrivilegeRsp() {
        this.setSMessage(this.sMessage);
        this.setIPrivilege(this.iPrivilege);
        this.setIVirtualPKPrivilege(this.iVirtualPKPrivilege);
    }

    public GetMakeFriendsPKPrivilegeRsp(String sMessage, int iPrivilege, int iVirtualPKPrivilege) {
        this.setSMessage(sMessage);
        this.setIPrivilege(iPrivilege);
        this.setIVirtualPKPrivilege(iVirtualPKPrivilege);
    }

    public String className() {
        return "HUYA.GetMakeFriendsPKPrivilegeRsp";
    }

    /**
     * If super.clone raises CloneNotSupportedException, the exception is swallowed and null is
     * returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sMessage, "sMessage");
        jd.display(this.iPrivilege, "iPrivilege");
        jd.display(this.iVirtualPKPrivilege, "iVirtualPKPrivilege");
    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        // Compares all three fields through JceUtil.equals; null or a different runtime class
        // gives false before any field is read.
        GetMakeFriendsPKPrivilegeRsp t = (GetMakeFriendsPKPrivilegeRsp)o;
        return (JceUtil.equals(this.sMessage, t.sMessage)) && (JceUtil.equals(this.iPrivilege, t.iPrivilege)) && (JceUtil.equals(this.iVirtualPKPrivilege, t.iVirtualPKPrivilege));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMakeFriendsPKPrivilegeRsp";
    }

    public int getIPrivilege() {
        return this.iPrivilege;
    }

    public int getIVirtualPKPrivilege() {
        return this.iVirtualPKPrivilege;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public int hashCode() {
        // Combines the per-field hashes of the same three fields that equals checks, which keeps
        // the two methods consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.iPrivilege), JceUtil.hashCode(this.iVirtualPKPrivilege)});
    }

    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {

        // Each value goes through its setter; the int reads pass the current field value, which
        // the stream returns when an optional tag is absent, so a missing tag 1 or 2 keeps 0 on a
        // freshly built object.
        this.setSMessage(_is.readString(0, false));

        this.setIPrivilege(_is.read(this.iPrivilege, 1, false));

        this.setIVirtualPKPrivilege(_is.read(this.iVirtualPKPrivilege, 2, false));
    }

    /**
     * Plain assignment with no range check; any int, including a negative one, is stored as given.
     */
    public void setIPrivilege(int iPrivilege) {
        this.iPrivilege = iPrivilege;
    }

    public void setIVirtualPKPrivilege(int iVirtualPKPrivilege) {
        this.iVirtualPKPrivilege = iVirtualPKPrivilege;
    }

    /**
     * A null is accepted here; writeTo then omits tag 0 rather than failing.
     */
    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // Only sMessage is guarded against null; both ints are always written, so even zero values
        // appear in the output under tags 1 and 2.
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }

        _os.write(this.iPrivilege, 1);

        _os.write(this.iVirtualPKPrivilege, 2);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte [] _byte = _os.toByteArray();
        parcel.writeByteArray(_byte);
    }


    public static final Creator<GetMakeFriendsPKPrivilegeRsp> CREATOR = new Creator<GetMakeFriendsPKPrivilegeRsp>() {

        @Override
        public GetMakeFriendsPKPrivilegeRsp createFromParcel(Parcel parcel) {

            // Reads the single byte array written by writeToParcel and decodes it with readFrom
            // into a new object, so the two sides must stay in step.
            byte [] _byte = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_byte);
            GetMakeFriendsPKPrivilegeRsp _t =  new GetMakeFriendsPKPrivilegeRsp();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public GetMakeFriendsPKPrivilegeRsp[] newArray(int size) {
            return new GetMakeFriendsPKPrivilegeRsp[size];
        }
    };

}
