/*
 * Bundles a state int, an award struct, an OnTVGameInfo, a diy flag int and a diy struct, and
 * converts them to and from Jce tagged bytes at tags 0 to 4. When reading, the three nested
 * structs are decoded through static template objects that are created lazily and shared by every
 * instance. When writing, any nested struct that is null is left out. The nested OnTVGameInfo is
 * encoded inside tag 2. Android parceling carries the whole encoding as a single byte array.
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

public class OnTVPanel extends JceStruct implements Cloneable, Parcelable {

    /**
     * These three static templates are shared by every OnTVPanel. Each one is created on its first
     * readFrom and afterwards is only handed to the stream as a template.
     */
    static OnTVAwardInfo cache_tAward;
    static OnTVCfgDiy cache_tDiy;
    static OnTVGameInfo cache_tInfo;

    public int iState = 0;
    public OnTVAwardInfo tAward = null;
    public OnTVGameInfo tInfo = null;
    public int iIsDiy = 0;
    public OnTVCfgDiy tDiy = null;

    public OnTVPanel() {
    }

    public String className() {
        return "HUYA.OnTVPanel";
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
     * returned instead.
     */
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return object;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iState, "iState");
        jceDisplayer.display(this.tAward, "tAward");
        jceDisplayer.display(this.tInfo, "tInfo");
        jceDisplayer.display(this.iIsDiy, "iIsDiy");
        jceDisplayer.display(this.tDiy, "tDiy");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing getClass keeps subclass instances from ever being equal to an OnTVPanel, even
        // when every field is the same.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        OnTVPanel onTVPanel = (OnTVPanel) object;
        return JceUtil.equals(this.iState, onTVPanel.iState) && JceUtil.equals(this.tAward, onTVPanel.tAward) && JceUtil.equals(this.tInfo, onTVPanel.tInfo) && JceUtil.equals(this.iIsDiy, onTVPanel.iIsDiy) && JceUtil.equals(this.tDiy, onTVPanel.tDiy);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OnTVPanel";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iState), JceUtil.hashCode(this.tAward), JceUtil.hashCode(this.tInfo), JceUtil.hashCode(this.iIsDiy), JceUtil.hashCode(this.tDiy)});
    }

    /**
     * Reads tags 0 to 4 in the order writeTo emits them, all with required set to false. iState
     * and iIsDiy fall back to their current values when their tags are missing.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iState = jceInputStream.read(this.iState, 0, false);
        // Each template is built only once and then reused by later calls on any instance. The
        // field receives whatever read returns for that tag.
        if (cache_tAward == null) {
            cache_tAward = new OnTVAwardInfo();
        }
        this.tAward = (OnTVAwardInfo) jceInputStream.read(cache_tAward, 1, false);
        if (cache_tInfo == null) {
            cache_tInfo = new OnTVGameInfo();
        }
        this.tInfo = (OnTVGameInfo) jceInputStream.read(cache_tInfo, 2, false);
        // iIsDiy sits at tag 3, between the nested structs, so it is read here to keep the reads
        // in tag order.
        this.iIsDiy = jceInputStream.read(this.iIsDiy, 3, false);
        if (cache_tDiy == null) {
            cache_tDiy = new OnTVCfgDiy();
        }
        this.tDiy = (OnTVCfgDiy) jceInputStream.read(cache_tDiy, 4, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iState, 0);
        // A null nested struct is skipped and leaves its tag (1, 2 or 4) absent. iState and iIsDiy
        // are written every time, zeros included.
        OnTVAwardInfo onTVAwardInfo = this.tAward;
        if (onTVAwardInfo != null) {
            jceOutputStream.write(onTVAwardInfo, 1);
        }
        OnTVGameInfo onTVGameInfo = this.tInfo;
        if (onTVGameInfo != null) {
            jceOutputStream.write(onTVGameInfo, 2);
        }
        jceOutputStream.write(this.iIsDiy, 3);
        OnTVCfgDiy onTVCfgDiy = this.tDiy;
        if (onTVCfgDiy != null) {
            jceOutputStream.write(onTVCfgDiy, 4);
        }
    }

    public OnTVPanel(int iState, OnTVAwardInfo tAward, OnTVGameInfo tInfo, int iIsDiy, OnTVCfgDiy tDiy) {
        this.iState = iState;
        this.tAward = tAward;
        this.tInfo = tInfo;
        this.iIsDiy = iIsDiy;
        this.tDiy = tDiy;
    }

    /**
     * The flags argument i is ignored. The parcel holds a single byte array with the complete
     * writeTo encoding, nested structs included.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<OnTVPanel> CREATOR = new Creator<OnTVPanel>() {
        // Undoes writeToParcel: it wraps the byte array with warp and rebuilds a default OnTVPanel
        // through readFrom.
        @Override
        public OnTVPanel createFromParcel(Parcel source) {
            byte []data = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            OnTVPanel result = new OnTVPanel();
            result.readFrom(jceInputStream);
            return result;
        }

        // Part of Parcelable.Creator. It returns an array of the requested size with every slot
        // null.
        @Override
        public OnTVPanel[] newArray(int size) {
            return new OnTVPanel[size];
        }
    };

}
