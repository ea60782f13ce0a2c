/*
 * Bundles an int id, five strings, an int weight, two long values, a list of PresenterTaskItem
 * entries and one PresenterConditionRoot, and converts them to and from JCE bytes under tags 0 to
 * 10. readFrom and writeTo walk the fields in the same tag order. The Parcelable methods pass
 * those JCE bytes through an Android Parcel, so the nested items and condition root travel inside
 * the same byte array. Decoding the nested list and struct uses two static template objects shared
 * by every instance, and equals, hashCode and display cover all eleven fields.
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

public class PresenterTaskGroup extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<PresenterTaskGroup> CREATOR = new Parcelable.Creator<PresenterTaskGroup>() {
        // Decodes the byte array from writeToParcel through readFrom, so the nested
        // PresenterTaskItem list and PresenterConditionRoot are rebuilt from those bytes as well.
        @Override
        public PresenterTaskGroup createFromParcel(Parcel parcel) {
            byte[] _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            PresenterTaskGroup _jceStruct = new PresenterTaskGroup();
            _jceStruct.readFrom(_is);
            return _jceStruct;
        }

        @Override
        public PresenterTaskGroup[] newArray(int i) {
            return new PresenterTaskGroup[i];
        }
    };
    /**
     * Type templates for the reader: a PresenterConditionRoot for tag 10 here, and a one-element
     * PresenterTaskItem list for tag 4 below. Both are created on the first readFrom and then
     * reused by all instances.
     */
    static PresenterConditionRoot cache_tConditionRoot;
    static ArrayList<PresenterTaskItem> cache_vItems;
    public int iGroupId = 0;
    public int iWeight = 0;
    public long lEndTime = 0;
    public long lStartTime = 0;
    public PresenterConditionRoot tConditionRoot = null;
    public String sCondtion = "";
    public String sDetailUrl = "";
    public String sGroupName = "";
    public String sIcon = "";
    public String sStyleUrl = "";
    public ArrayList<PresenterTaskItem> vItems = null;

    public PresenterTaskGroup() {
    }

    /**
     * The arguments are stored as given, so vItems and tConditionRoot are held by reference and a
     * later change the caller makes to them shows up in this group.
     */
    public PresenterTaskGroup(int iGroupId, String sGroupName, String sDetailUrl, String sStyleUrl, ArrayList<PresenterTaskItem> vItems, String sIcon, String sCondtion, int iWeight, long lStartTime, long lEndTime, PresenterConditionRoot tConditionRoot) {
        this.iGroupId = iGroupId;
        this.sGroupName = sGroupName;
        this.sDetailUrl = sDetailUrl;
        this.sStyleUrl = sStyleUrl;
        this.vItems = vItems;
        this.sIcon = sIcon;
        this.sCondtion = sCondtion;
        this.iWeight = iWeight;
        this.lStartTime = lStartTime;
        this.lEndTime = lEndTime;
        this.tConditionRoot = tConditionRoot;
    }

    public String className() {
        return "HUYA.PresenterTaskGroup";
    }

    @Override
    public Object clone() {
        try {
            // The copy is shallow, so the clone and the original share the same vItems list and
            // tConditionRoot object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iGroupId, "iGroupId");
        jceDisplayer.display(this.sGroupName, "sGroupName");
        jceDisplayer.display(this.sDetailUrl, "sDetailUrl");
        jceDisplayer.display(this.sStyleUrl, "sStyleUrl");
        jceDisplayer.display(this.vItems, "vItems");
        jceDisplayer.display(this.sIcon, "sIcon");
        jceDisplayer.display(this.sCondtion, "sCondtion");
        jceDisplayer.display(this.iWeight, "iWeight");
        jceDisplayer.display(this.lStartTime, "lStartTime");
        jceDisplayer.display(this.lEndTime, "lEndTime");
        jceDisplayer.display(this.tConditionRoot, "tConditionRoot");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PresenterTaskGroup presenterTaskGroup = (PresenterTaskGroup) obj;
        return JceUtil.equals(this.iGroupId, presenterTaskGroup.iGroupId) && JceUtil.equals(this.sGroupName, presenterTaskGroup.sGroupName) && JceUtil.equals(this.sDetailUrl, presenterTaskGroup.sDetailUrl) && JceUtil.equals(this.sStyleUrl, presenterTaskGroup.sStyleUrl) && JceUtil.equals(this.vItems, presenterTaskGroup.vItems) && JceUtil.equals(this.sIcon, presenterTaskGroup.sIcon) && JceUtil.equals(this.sCondtion, presenterTaskGroup.sCondtion) && JceUtil.equals(this.iWeight, presenterTaskGroup.iWeight) && JceUtil.equals(this.lStartTime, presenterTaskGroup.lStartTime) && JceUtil.equals(this.lEndTime, presenterTaskGroup.lEndTime) && JceUtil.equals(this.tConditionRoot, presenterTaskGroup.tConditionRoot);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterTaskGroup";
    }

    public int hashCode() {
        // The hash mixes the same eleven fields that equals compares, so two equal groups get the
        // same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iGroupId), JceUtil.hashCode(this.sGroupName), JceUtil.hashCode(this.sDetailUrl), JceUtil.hashCode(this.sStyleUrl), JceUtil.hashCode(this.vItems), JceUtil.hashCode(this.sIcon), JceUtil.hashCode(this.sCondtion), JceUtil.hashCode(this.iWeight), JceUtil.hashCode(this.lStartTime), JceUtil.hashCode(this.lEndTime), JceUtil.hashCode(this.tConditionRoot)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Each primitive read passes the current value with the false flag, so a missing optional
        // tag does not raise an error here. The order of reads follows the tags from 0 upward.
        this.iGroupId = jceInputStream.read(this.iGroupId, 0, false);
        this.sGroupName = jceInputStream.readString(1, false);
        this.sDetailUrl = jceInputStream.readString(2, false);
        this.sStyleUrl = jceInputStream.readString(3, false);
        // The single sample PresenterTaskItem tells the stream which element type to decode for
        // tag 4; the list is built only on the first read.
        if (cache_vItems == null) {
            cache_vItems = new ArrayList<>();
            cache_vItems.add(new PresenterTaskItem());
        }
        this.vItems = (ArrayList) jceInputStream.read(cache_vItems, 4, false);
        this.sIcon = jceInputStream.readString(5, false);
        this.sCondtion = jceInputStream.readString(6, false);
        this.iWeight = jceInputStream.read(this.iWeight, 7, false);
        this.lStartTime = jceInputStream.read(this.lStartTime, 8, false);
        this.lEndTime = jceInputStream.read(this.lEndTime, 9, false);
        // The condition-root template is built lazily in the same way and is shared by every later
        // readFrom on any group.
        if (cache_tConditionRoot == null) {
            cache_tConditionRoot = new PresenterConditionRoot();
        }
        this.tConditionRoot = (PresenterConditionRoot) jceInputStream.read(cache_tConditionRoot, 10, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Numeric fields are always written, while each string, the list and the nested struct are
        // written only when non-null, so a null field produces no tag at all.
        jceOutputStream.write(this.iGroupId, 0);
        if (this.sGroupName != null) {
            jceOutputStream.write(this.sGroupName, 1);
        }
        if (this.sDetailUrl != null) {
            jceOutputStream.write(this.sDetailUrl, 2);
        }
        if (this.sStyleUrl != null) {
            jceOutputStream.write(this.sStyleUrl, 3);
        }
        if (this.vItems != null) {
            jceOutputStream.write(this.vItems, 4);
        }
        if (this.sIcon != null) {
            jceOutputStream.write(this.sIcon, 5);
        }
        if (this.sCondtion != null) {
            jceOutputStream.write(this.sCondtion, 6);
        }
        // Tags 7, 8 and 9 are written even when their values are zero, so a reader always finds
        // them.
        jceOutputStream.write(this.iWeight, 7);
        jceOutputStream.write(this.lStartTime, 8);
        jceOutputStream.write(this.lEndTime, 9);
        if (this.tConditionRoot != null) {
            jceOutputStream.write(this.tConditionRoot, 10);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        // The whole group, including nested items and the condition root, is encoded into one byte
        // array, and CREATOR decodes that array on the other side.
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }
}
