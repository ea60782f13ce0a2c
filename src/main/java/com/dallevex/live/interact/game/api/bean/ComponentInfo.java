/*
 * Models one clickable component entry that can be ordered, compared and passed between Android
 * components through a Parcel. It is built from a PresenterFunctionEntry, a ComponentItem,
 * explicit values or a Parcel, and each source fills a different subset of fields. Identity is the
 * component ID alone, so equals and hashCode agree. compareTo sorts by weight, swapping in
 * runningHeavy while stateData reports the entry as visible. Only thirteen fields survive a Parcel
 * round trip, so stateData, the icon and title lists, mParam and the click fields are lost.
 */
package com.dallevex.live.interact.game.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.MutableLiveData;

import com.duowan.HUYA.ComponentItem;
import com.duowan.HUYA.PresenterFunctionEntry;

import java.util.ArrayList;
import java.util.Map;

public class ComponentInfo extends BaseComponentInfo {
    /**
     * Android requires this static CREATOR to rebuild instances. It delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ComponentInfo> CREATOR = new Parcelable.Creator<ComponentInfo>() {
        public ComponentInfo createFromParcel(Parcel parcel) {
            return new ComponentInfo(parcel);
        }

        public ComponentInfo[] newArray(int i) {
            return new ComponentInfo[i];
        }
    };
    /**
     * Defaults to true and stays true unless a constructor copies a red-icon flag from its source.
     */
    public boolean bRedIcon = true;
    public int disableLandscape;
    public int disablePortrait;
    public String sExtContent;
    public String sIconUrl = "";
    public String sQicTerminalIconUrl = "";
    public String sTitle = "";
    public String sUrl = "";
    public String sExtUuid = "";
    /**
     * Null after the no-arg, ComponentItem and Parcel constructors. compareTo treats a null value
     * as not visible.
     */
    public MutableLiveData<StateData> stateData;
    public ArrayList<String> mIconList;
    public int heavy = 0;
    public int iLoginStatus = 0;
    public int iComID = 0;
    public int iRedId;
    public int index;
    /**
     * Replaces heavy in compareTo while the entry is visible, so a visible entry with the default
     * 1000 outranks any entry of lower weight.
     */
    public int runningHeavy = 1000;
    public int mMsgNumber;
    public String mSpecialFlag;
    public String mClickIconUrl;
    public String mClickTitle;
    public ArrayList<String> mTitleList;
    public Map<String, Object> mParam;
    public boolean hide;


    public ComponentInfo() {
    }

    /**
     * iHasRed is mapped strictly: 1 gives true and any other value gives false. Both icon URL
     * fields take the same sIconUrl, and iLoginStatus stays 0.
     */
    public ComponentInfo(int index, PresenterFunctionEntry entry) {
        this.index = index;
        this.heavy = entry.iWeight;
        this.sTitle = entry.sTitle;
        this.sUrl = entry.sActionUrl;
        this.bRedIcon = (entry.iHasRed == 1);
        this.iComID = entry.iId;
        this.sIconUrl = entry.sIconUrl;
        this.iRedId = entry.iRedId;
        this.sExtContent = entry.sExtContent;
        this.sQicTerminalIconUrl = entry.sIconUrl;
        this.stateData = new MutableLiveData<>();
        this.mIconList = entry.vIconUrlEx;
    }

    /**
     * The red-dot ID is set to the component ID itself. stateData is not created here.
     */
    public ComponentInfo(int index, ComponentItem componentItem) {
        this.index = index;
        this.heavy = componentItem.heavy;
        this.sTitle = componentItem.sTitle;
        this.sUrl = componentItem.sUrl;
        this.bRedIcon = componentItem.bRedIcon;
        this.iLoginStatus = componentItem.iLoginStatus;
        this.sIconUrl = componentItem.sIconUrl;
        this.iComID = componentItem.iComID;
        this.iRedId = this.iComID;
        this.sQicTerminalIconUrl = componentItem.sQicTerminalIconUrl;
    }

    /**
     * index and heavy keep their default of 0 here.
     */
    public ComponentInfo(int iComID, String sExtUuid, int runningHeavy, String sIconUrl, String sTitle) {
        this.sTitle = sTitle;
        this.sIconUrl = sIconUrl;
        this.iComID = iComID;
        this.sQicTerminalIconUrl = sIconUrl;
        this.runningHeavy = runningHeavy;
        this.sExtUuid = sExtUuid;
        this.stateData = new MutableLiveData<>();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read.
     */
    public ComponentInfo(Parcel parcel) {
        this.heavy = parcel.readInt();
        this.sTitle = parcel.readString();
        this.sUrl = parcel.readString();
        this.bRedIcon = parcel.readByte() != 0;
        this.iLoginStatus = parcel.readInt();
        this.sIconUrl = parcel.readString();
        this.iComID = parcel.readInt();
        this.sQicTerminalIconUrl = parcel.readString();
        this.index = parcel.readInt();
        this.iRedId = parcel.readInt();
        this.sExtContent = parcel.readString();
        this.runningHeavy = parcel.readInt();
        this.sExtUuid = parcel.readString();
    }

    @Override
    public boolean equals(Object o) {
        // Only iComID is compared, so two entries with the same ID but different titles or weights
        // count as equal.
        if (o instanceof ComponentInfo) {
            ComponentInfo that = (ComponentInfo) o;
            return that.iComID == this.iComID;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return iComID;
    }

    @Override
    public int getType() {
        // Type code 2 lets callers tell component entries apart from title entries, which return
        // 3.
        return 2;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "ComponentInfo{" +
                "heavy=" + heavy +
                ", sTitle='" + sTitle + '\'' +
                ", iComID=" + iComID +
                ", index=" + index +
                ", iRedId=" + iRedId +
                ", sExtUuid=" + sExtUuid +
                ", runningHeavy=" + runningHeavy +
                '}';
    }


    /**
     * Against another kind of entry the order is by type. Between two ComponentInfo, higher
     * weight sorts first: heavy 5 against heavy 3 returns -1. A visible component uses
     * runningHeavy instead, which defaults to 1000.
     */
    @Override
    public int compareTo(BaseComponentInfo o) {
        if (!(o instanceof ComponentInfo)) {
            return super.compareTo(o);
        }
        ComponentInfo info = (ComponentInfo) o;
        int currentHeavy = heavy;
        int info_heavy = info.heavy;
        // a visible (running) component sorts by its running weight instead
        if (stateData != null && stateData.getValue() != null && stateData.getValue().getVisible()) {
            currentHeavy = runningHeavy;
        }
        if (info.stateData != null && info.stateData.getValue() != null && info.stateData.getValue().getVisible()) {
            info_heavy = info.runningHeavy;
        }
        // The result is reversed for a descending sort: this heavy 3 against other heavy 5 returns
        // 1, so the heavier entry comes first.
        if (currentHeavy < info_heavy) {
            return 1;
        } else if (currentHeavy > info_heavy) {
            return -1;
        } else {
            // Equal weights fall back to ascending ID. IDs 7 and 9 give -1, so 7 sorts first. A
            // result of 0 comes only from equal IDs, which keeps the order consistent with equals.
            return info.iComID == this.iComID ? 0 : iComID < info.iComID ? -1 : 1;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must mirror the Parcel constructor field for field.
        parcel.writeInt(this.heavy);
        parcel.writeString(this.sTitle);
        parcel.writeString(this.sUrl);
        // Parcel has no boolean writer here, so the flag travels as byte 1 or 0.
        parcel.writeByte((byte) ((this.bRedIcon) ? 1 : 0));
        parcel.writeInt(this.iLoginStatus);
        parcel.writeString(this.sIconUrl);
        parcel.writeInt(this.iComID);
        parcel.writeString(this.sQicTerminalIconUrl);
        parcel.writeInt(this.index);
        parcel.writeInt(this.iRedId);
        parcel.writeString(this.sExtContent);
        parcel.writeInt(this.runningHeavy);
        parcel.writeString(this.sExtUuid);
    }
}
