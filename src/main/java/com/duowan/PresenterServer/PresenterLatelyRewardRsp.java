/*
 * Holds a response made of a status code, a message, a presenter id and a reward income, and
 * converts it to and from JCE tagged binary form. readFrom and writeTo share the tag numbers: 0
 * for code, 1 for message, 2 for presenterId and 3 for rewardIncome. Changing one method therefore
 * means changing the other. Android parceling reuses the same encoding: writeToParcel stores the
 * JCE bytes as one byte array, and CREATOR decodes them into a new instance through readFrom.
 */
package com.duowan.PresenterServer;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PresenterLatelyRewardRsp extends JceStruct implements Cloneable, Parcelable {
    public int code;
    public long presenterId;
    public long rewardIncome;
    public String message;

    /**
     * The default message is an empty, non-null string, so writeTo emits all four tags for a
     * freshly built response.
     */
    public PresenterLatelyRewardRsp() {
        this.code = 0;
        this.message = "";
        this.presenterId = 0L;
        this.rewardIncome = 0L;
    }

    public PresenterLatelyRewardRsp(int code, String message, long presenterId, long rewardIncome) {
        this.code = code;
        this.message = message;
        this.presenterId = presenterId;
        this.rewardIncome = rewardIncome;
    }

    public String className() {
        return "PresenterServer.PresenterLatelyRewardRsp";
    }

    /**
     * Relies on super.clone() for the copy; if that throws CloneNotSupportedException, the method
     * returns null instead of failing.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return o;
    }

    /**
     * Each numeric read passes the current field value as its fallback for an absent optional tag,
     * and message is read separately with readString.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.code = jceInputStream.read(this.code, 0, false);
        this.message = jceInputStream.readString(1, false);
        this.presenterId = jceInputStream.read(this.presenterId, 2, false);
        this.rewardIncome = jceInputStream.read(this.rewardIncome, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.code, 0);
        String message = this.message;
        // A null message is left out of the stream entirely instead of being written at tag 1.
        if (message != null) {
            jceOutputStream.write(message, 1);
        }
        jceOutputStream.write(this.presenterId, 2);
        jceOutputStream.write(this.rewardIncome, 3);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.code, "code");
        jceDisplayer.display(this.message, "message");
        jceDisplayer.display(this.presenterId, "presenterId");
        jceDisplayer.display(this.rewardIncome, "rewardIncome");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PresenterLatelyRewardRsp PresenterLatelyRewardRsp = (PresenterLatelyRewardRsp) obj;
        return JceUtil.equals(this.code, PresenterLatelyRewardRsp.code) && JceUtil.equals(this.message, PresenterLatelyRewardRsp.message) && JceUtil.equals(this.presenterId, PresenterLatelyRewardRsp.presenterId) && JceUtil.equals(this.rewardIncome, PresenterLatelyRewardRsp.rewardIncome);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the four field hashes in the same order that equals compares them; for example,
        // hashes {1,0,0,0} give 32, then 992, 30752 and finally 953312.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.code), JceUtil.hashCode(this.message), JceUtil.hashCode(this.presenterId), JceUtil.hashCode(this.rewardIncome)});
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the parcel receives only the JCE byte array, which createFromParcel reads
     * back with createByteArray.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _out = new JceOutputStream();
        this.writeTo(_out);
        out.writeByteArray(_out.toByteArray());
    }

    public static final Parcelable.Creator<PresenterLatelyRewardRsp> CREATOR = new Parcelable.Creator<PresenterLatelyRewardRsp>() {
        public PresenterLatelyRewardRsp createFromParcel(Parcel in) {
            byte _t[] = in.createByteArray();
            JceInputStream _in = new JceInputStream();
            _in.warp(_t);
            PresenterLatelyRewardRsp _o = new PresenterLatelyRewardRsp();
            _o.readFrom(_in);
            return _o;
        }

        public PresenterLatelyRewardRsp[] newArray(int size) {
            return new PresenterLatelyRewardRsp[size];
        }
    };
}
