/*
 * Represents a section title or label among component entries, carrying a label name, ID and
 * weight. getType returns 3 to set it apart from ComponentInfo, and getIndex reports the label
 * weight as its position. The Parcel constructor and writeToParcel move three fields in the same
 * order, so the two must change together.
 */
package com.dallevex.live.interact.game.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TitleComponentInfo extends BaseComponentInfo {

    public int iLabelWeight;
    public String sLabelName;
    /**
     * The no-arg and Parcel paths leave this at 0 unless a value is read.
     */
    public int iLabelId = 0;

    public TitleComponentInfo() {
    }

    public TitleComponentInfo(String sLabelName, int iLabelId, int iLabelWeight) {
        this.sLabelName = sLabelName;
        this.iLabelId = iLabelId;
        this.iLabelWeight = iLabelWeight;
    }

    /**
     * Reads name, ID, then weight, matching writeToParcel's order.
     */
    public TitleComponentInfo(Parcel in) {
        sLabelName = in.readString();
        iLabelId = in.readInt();
        iLabelWeight = in.readInt();
    }

    public static final Parcelable.Creator<TitleComponentInfo> CREATOR = new Parcelable.Creator<TitleComponentInfo>() {
        @Override
        public TitleComponentInfo createFromParcel(Parcel in) {
            return new TitleComponentInfo(in);
        }

        @Override
        public TitleComponentInfo[] newArray(int size) {
            return new TitleComponentInfo[size];
        }
    };

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getIndex() {
        // The weight doubles as the index, so two labels with equal weight report the same
        // position.
        return iLabelWeight;
    }


    @Override
    public String toString() {
        return "TitleComponentInfo{" +
                "iLabelWeight=" + iLabelWeight +
                "iLabelId=" + iLabelId +
                ", sLabelName='" + sLabelName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay in step with the Parcel constructor.
        dest.writeString(sLabelName);
        dest.writeInt(iLabelId);
        dest.writeInt(iLabelWeight);
    }
}
