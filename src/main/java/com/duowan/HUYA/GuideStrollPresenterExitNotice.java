/*
 * Carries a nickname and an avatar URL as a two-field JCE struct that can be encoded to the tagged
 * binary format and passed through an Android Parcel. Tag 0 holds sNickName and tag 1 holds
 * sAvatarUrl, whatever the declaration order, and readFrom and writeTo must agree on that.
 * writeToParcel encodes through writeTo into a byte array, and CREATOR decodes that array back
 * through readFrom.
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

public class GuideStrollPresenterExitNotice extends JceStruct implements Cloneable, Parcelable {

    /**
     * Counterpart of writeToParcel: it reads back the byte array and decodes it into a new
     * instance through readFrom.
     */
    public static final Creator<GuideStrollPresenterExitNotice> CREATOR = new Creator<GuideStrollPresenterExitNotice>() {
        public GuideStrollPresenterExitNotice createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            GuideStrollPresenterExitNotice guideStrollPresenterExitNotice = new GuideStrollPresenterExitNotice();
            guideStrollPresenterExitNotice.readFrom(jceInputStream);
            return guideStrollPresenterExitNotice;
        }

        public GuideStrollPresenterExitNotice[] newArray(int i) {
            return new GuideStrollPresenterExitNotice[i];
        }
    };
    /**
     * Both fields start as empty strings, so a new object has no null fields until a setter, the
     * constructor or a decode assigns one.
     */
    public String sAvatarUrl = "";
    public String sNickName = "";

    public GuideStrollPresenterExitNotice() {
    }

    public GuideStrollPresenterExitNotice(String sNickName, String sAvatarUrl) {
        this.sNickName = sNickName;
        this.sAvatarUrl = sAvatarUrl;
    }

    public String className() {
        return "HUYA.GuideStrollPresenterExitNotice";
    }

    /**
     * Object.clone copies both string references; strings are immutable, so the copy behaves
     * independently of the original.
     */
    public Object clone() {
        try {
            return (GuideStrollPresenterExitNotice) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.sAvatarUrl, "sAvatarUrl");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GuideStrollPresenterExitNotice guideStrollPresenterExitNotice = (GuideStrollPresenterExitNotice) obj;
        // Equal only when both the nickname and the avatar URL match; hashCode combines the same
        // two fields, so equal objects hash alike.
        return JceUtil.equals((Object) this.sNickName, (Object) guideStrollPresenterExitNotice.sNickName) && JceUtil.equals((Object) this.sAvatarUrl, (Object) guideStrollPresenterExitNotice.sAvatarUrl);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GuideStrollPresenterExitNotice";
    }

    public String getSAvatarUrl() {
        return this.sAvatarUrl;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.sNickName), JceUtil.hashCode((Object) this.sAvatarUrl)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Decoded values are routed through the setters rather than assigned directly, and the
        // tags are read in ascending order, 0 then 1.
        setSNickName(jceInputStream.readString(0, false));
        setSAvatarUrl(jceInputStream.readString(1, false));
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Null strings are skipped rather than written, so their tag is simply missing from the
        // encoding.
        if (this.sNickName != null) {
            jceOutputStream.write(this.sNickName, 0);
        }
        if (this.sAvatarUrl != null) {
            jceOutputStream.write(this.sAvatarUrl, 1);
        }
    }

    /**
     * Stores the whole JCE encoding as one byte array, which is the form CREATOR expects to read
     * back.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
