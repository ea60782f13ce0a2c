/*
 * Parcelable carrier for a popup's title, content and list of PopupButtonInfo buttons, so popup
 * data can travel in an Intent or Bundle. It can be built from raw values, from a
 * PresenterPopData, or from a Parcel written by writeToParcel. Reading and writing use the same
 * field order: title, content, then the button list.
 */
package com.duowan.liveroom.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.PopupButtonInfo;
import com.duowan.HUYA.PresenterPopData;

import java.util.ArrayList;

public class PopupData implements Parcelable {

    /**
     * The strings default to empty and the button list to null, which is what the no-argument
     * constructor leaves.
     */
    public String sTitle = "";
    public String sContent = "";
    public ArrayList<PopupButtonInfo> vButtonInfo = null;

    /**
     * Used by the framework to rebuild instances through the Parcel constructor.
     */
    public static final Creator<PopupData> CREATOR = new Creator<PopupData>() {

        public PopupData createFromParcel(Parcel parcel) {
             return new PopupData(parcel);
        }

        public PopupData[] newArray(int i) {
            return new PopupData[i];
        }

    };
        public String getSContent() {
        return sContent;
    }

        public String getSTitle() {
        return sTitle;
    }

        public ArrayList<PopupButtonInfo> getVButtonInfo() {
        return vButtonInfo;
    }

    public void setSContent(String str) {
        sContent = str;
    }

    public void setSTitle(String str) {
        sTitle = str;
    }

    public void setVButtonInfo(ArrayList<PopupButtonInfo> arrayList) {
        vButtonInfo = arrayList;
    }

    public int describeContents() {
        return 0;
    }

    public PopupData(String str, String str2, ArrayList<PopupButtonInfo> arrayList) {
        setSTitle(str);
        setSContent(str2);
        setVButtonInfo(arrayList);
    }


    /**
     * Takes the source's list reference as is, so both objects share one button list. A null
     * source throws NullPointerException.
     */
    public PopupData(PresenterPopData presenterPopData) {
        setSTitle(presenterPopData.sTitle);
        setSContent(presenterPopData.sContent);
        setVButtonInfo(presenterPopData.vButtonInfo);
    }

    /**
     * The read order must match writeToParcel. PopupButtonInfo's class loader is used to resolve
     * the list elements.
     */
    public PopupData(Parcel parcel) {
        sTitle = parcel.readString();
        sContent = parcel.readString();
        vButtonInfo = parcel.readArrayList(PopupButtonInfo.class.getClassLoader());
    }
    public PopupData() {

    }
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sTitle);
        parcel.writeString(sContent);
        // A null list is written as a null marker and reads back as null.
        parcel.writeList(vButtonInfo);
    }
}
