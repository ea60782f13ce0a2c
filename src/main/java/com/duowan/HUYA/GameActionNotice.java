/*
 * Carries a game action code together with an optional string-to-string map of extra details.
 * writeTo and readFrom encode the two fields as JCE tags 0 and 1, and writeToParcel and CREATOR
 * wrap that encoding in a byte array so the notice can be passed as an Android Parcelable.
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
import java.util.HashMap;
import java.util.Map;

public class GameActionNotice extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GameActionNotice> CREATOR = new Parcelable.Creator<GameActionNotice>() {
        public GameActionNotice createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GameActionNotice notice = new GameActionNotice();
            notice.readFrom(stream);
            return notice;
        }

        public GameActionNotice[] newArray(int size) {
            return new GameActionNotice[size];
        }
    };
    /**
     * Static decoding template for tag 1, built once on the first readFrom and shared by all
     * instances.
     */
    static Map<String, String> cache_mapExtInfo;
    public int iAction;
    public Map<String, String> mapExtInfo;

    /**
     * A map field of null means no extra info; writeTo then omits tag 1.
     */
    public GameActionNotice() {
        this.iAction = 0;
        this.mapExtInfo = null;
    }

    public GameActionNotice(int iAction, Map<String, String> mapExtInfo) {
        this.iAction = iAction;
        this.mapExtInfo = mapExtInfo;
    }

    public String className() {
        return "HUYA.GameActionNotice";
    }

    public Object clone() {
        try {
            Object copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iAction, "iAction");
        displayer.display(this.mapExtInfo, "mapExtInfo");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }
        GameActionNotice notice = (GameActionNotice) other;
        return (JceUtil.equals(this.iAction, notice.iAction)) && (JceUtil.equals(this.mapExtInfo, notice.mapExtInfo));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GameActionNotice";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iAction), JceUtil.hashCode(this.mapExtInfo)});
    }

    /**
     * Both reads are optional. A missing tag 0 keeps the current iAction, which is 0 on a new
     * instance.
     */
    public void readFrom(JceInputStream stream) {
        this.iAction = stream.read(this.iAction, 0, false);
        if (cache_mapExtInfo == null) {
            cache_mapExtInfo = new HashMap();
            // The placeholder entry only tells the decoder that keys and values are strings.
            cache_mapExtInfo.put("", "");
        }
        this.mapExtInfo = ((Map) stream.read(cache_mapExtInfo, 1, false));
    }

    /**
     * Tag numbers here must match those in readFrom: 0 for the action, 1 for the map.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.iAction, 0);
        if (this.mapExtInfo != null) {
            stream.write(this.mapExtInfo, 1);
        }
    }

    /**
     * Parcel flags are not used; CREATOR reverses this by decoding the byte array with readFrom.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
