/*
 * Holds an id plus a list of EnterBannerUserCardItem entries and converts them to and from Jce
 * bytes. writeTo emits the id at tag 0 and the list at tag 1, and readFrom reads the same two tags
 * back. The Parcelable methods wrap those two calls so that a card crosses an Android Parcel as a
 * single byte array. A static template list, shared by every instance, is built on the first
 * readFrom and handed to the stream to describe the element type. equals and hashCode both cover
 * the id and the list.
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

public class EnterBannerUserCard extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared by all instances and created lazily on the first read. readFrom fills it with one
     * blank item so the stream knows which struct to build for each list element.
     */
    static ArrayList<EnterBannerUserCardItem> cache_vItem;
    public long lId = 0;
    public ArrayList<EnterBannerUserCardItem> vItem = null;

    public EnterBannerUserCard() {
    }

    public EnterBannerUserCard(long lId, ArrayList<EnterBannerUserCardItem> vItem) {
        this.lId = lId;
        this.vItem = vItem;
    }

    public String className() {
        return "HUYA.EnterBannerUserCard";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.EnterBannerUserCard";
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.lId, 0);
        // A null list is left out of the bytes entirely rather than written as empty, so a reader
        // finds tag 1 absent.
        if (this.vItem != null) {
            _os.write(this.vItem, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.lId = _is.read(this.lId, 0, false);
        if (cache_vItem == null) {
            cache_vItem = new ArrayList<>();
            cache_vItem.add(new EnterBannerUserCardItem());
        }
        // The template passed here only describes the element type; the field is set to whatever
        // list the stream returns for tag 1.
        this.vItem = (ArrayList) _is.read(cache_vItem, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lId, "lId");
        _ds.display(this.vItem, "vItem");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EnterBannerUserCard t = (EnterBannerUserCard) o;
        if (!JceUtil.equals(this.lId, t.lId) || !JceUtil.equals(this.vItem, t.vItem)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds each entry as 31*h+x, so hashes a and b give
        // 961+31a+b.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lId), JceUtil.hashCode(this.vItem)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The whole struct travels as one length-prefixed byte array, which createFromParcel below
        // must read back the same way.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<EnterBannerUserCard> CREATOR = new Creator<EnterBannerUserCard>() {
        public EnterBannerUserCard createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(byteArray);
            EnterBannerUserCard _r = new EnterBannerUserCard();
            _r.readFrom(_is);
            return _r;
        }

        public EnterBannerUserCard[] newArray(int size) {
            return new EnterBannerUserCard[size];
        }
    };
}
