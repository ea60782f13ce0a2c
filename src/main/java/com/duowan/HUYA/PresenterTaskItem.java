/*
 * Holds one task entry, which PresenterTaskGroup keeps in its vItems list. The entry has two long
 * ids, a name, an int status, lCurrentValue and lTargetValue, two long times, a group id and an
 * optional PresenterPrizeInfo. These are encoded as JCE tags 0 to 5, 7, 8, 10 and 11; readFrom and
 * writeTo share that tag list, and neither uses tags 6 or 9. The Parcelable methods move the
 * encoded bytes through an Android Parcel. A static PresenterPrizeInfo template, created on the
 * first read and shared by all instances, tells the reader how to decode tag 11.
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

public class PresenterTaskItem extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<PresenterTaskItem> CREATOR = new Parcelable.Creator<PresenterTaskItem>() {
        // Rebuilds an item from the bytes written by writeToParcel by running readFrom on a new
        // instance, which also rebuilds tPrizeInfo.
        @Override
        public PresenterTaskItem createFromParcel(Parcel parcel) {
            byte[] _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            PresenterTaskItem _jceStruct = new PresenterTaskItem();
            _jceStruct.readFrom(_is);
            return _jceStruct;
        }

        @Override
        public PresenterTaskItem[] newArray(int i) {
            return new PresenterTaskItem[i];
        }
    };
    /**
     * A sample PresenterPrizeInfo used only to tell the reader how to decode tag 11. It is static,
     * so all items share it.
     */
    static PresenterPrizeInfo cache_tPrizeInfo;
    public int iGroupId = 0;
    public int iTaskStatus = 0;
    public long lCreateTime = 0;
    public long lCurrentValue = 0;
    public long lExpireTime = 0;
    public long lTargetValue = 0;
    public long lTaskId = 0;
    public long lTaskItemId = 0;
    public PresenterPrizeInfo tPrizeInfo = null;
    public String sTaskName = "";

    public PresenterTaskItem() {
    }

    /**
     * The parameters follow tag order rather than field order: lTaskItemId is tag 0, lTaskId tag 1
     * and so on up to tPrizeInfo at tag 11. tPrizeInfo is stored by reference.
     */
    public PresenterTaskItem(long lTaskItemId, long lTaskId, String sTaskName, int iTaskStatus, long lCurrentValue, long lTargetValue, long lCreateTime, long lExpireTime, int iGroupId, PresenterPrizeInfo tPrizeInfo) {
        this.lTaskItemId = lTaskItemId;
        this.lTaskId = lTaskId;
        this.sTaskName = sTaskName;
        this.iTaskStatus = iTaskStatus;
        this.lCurrentValue = lCurrentValue;
        this.lTargetValue = lTargetValue;
        this.lCreateTime = lCreateTime;
        this.lExpireTime = lExpireTime;
        this.iGroupId = iGroupId;
        this.tPrizeInfo = tPrizeInfo;
    }

    public String className() {
        return "HUYA.PresenterTaskItem";
    }

    @Override
    public Object clone() {
        try {
            // The copy is shallow, so the clone and the original share one tPrizeInfo object.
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
        jceDisplayer.display(this.lTaskItemId, "lTaskItemId");
        jceDisplayer.display(this.lTaskId, "lTaskId");
        jceDisplayer.display(this.sTaskName, "sTaskName");
        jceDisplayer.display(this.iTaskStatus, "iTaskStatus");
        jceDisplayer.display(this.lCurrentValue, "lCurrentValue");
        jceDisplayer.display(this.lTargetValue, "lTargetValue");
        jceDisplayer.display(this.lCreateTime, "lCreateTime");
        jceDisplayer.display(this.lExpireTime, "lExpireTime");
        jceDisplayer.display(this.iGroupId, "iGroupId");
        jceDisplayer.display(this.tPrizeInfo, "tPrizeInfo");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PresenterTaskItem presenterTaskItem = (PresenterTaskItem) obj;
        // All ten fields must match. For example, two items with the same lTaskItemId but
        // different lCurrentValue are not equal.
        return JceUtil.equals(this.lTaskItemId, presenterTaskItem.lTaskItemId) && JceUtil.equals(this.lTaskId, presenterTaskItem.lTaskId) && JceUtil.equals(this.sTaskName, presenterTaskItem.sTaskName) && JceUtil.equals(this.iTaskStatus, presenterTaskItem.iTaskStatus) && JceUtil.equals(this.lCurrentValue, presenterTaskItem.lCurrentValue) && JceUtil.equals(this.lTargetValue, presenterTaskItem.lTargetValue) && JceUtil.equals(this.lCreateTime, presenterTaskItem.lCreateTime) && JceUtil.equals(this.lExpireTime, presenterTaskItem.lExpireTime) && JceUtil.equals(this.iGroupId, presenterTaskItem.iGroupId) && JceUtil.equals(this.tPrizeInfo, presenterTaskItem.tPrizeInfo);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterTaskItem";
    }

    public int hashCode() {
        // The hash mixes the same ten fields that equals compares, so equal items hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lTaskItemId), JceUtil.hashCode(this.lTaskId), JceUtil.hashCode(this.sTaskName), JceUtil.hashCode(this.iTaskStatus), JceUtil.hashCode(this.lCurrentValue), JceUtil.hashCode(this.lTargetValue), JceUtil.hashCode(this.lCreateTime), JceUtil.hashCode(this.lExpireTime), JceUtil.hashCode(this.iGroupId), JceUtil.hashCode(this.tPrizeInfo)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Each read passes the current field value with the false flag, so a missing tag raises no
        // error. The tags must match writeTo one for one.
        this.lTaskItemId = jceInputStream.read(this.lTaskItemId, 0, false);
        this.lTaskId = jceInputStream.read(this.lTaskId, 1, false);
        this.sTaskName = jceInputStream.readString(2, false);
        this.iTaskStatus = jceInputStream.read(this.iTaskStatus, 3, false);
        this.lCurrentValue = jceInputStream.read(this.lCurrentValue, 4, false);
        this.lTargetValue = jceInputStream.read(this.lTargetValue, 5, false);
        // Tag 6 is not used: lCreateTime sits at tag 7 and lExpireTime at 8, then iGroupId jumps
        // to 10. Changing a number here without the same change in writeTo would make a reader
        // pick up a different field or none.
        this.lCreateTime = jceInputStream.read(this.lCreateTime, 7, false);
        this.lExpireTime = jceInputStream.read(this.lExpireTime, 8, false);
        this.iGroupId = jceInputStream.read(this.iGroupId, 10, false);
        // The template is created only while it is still null, so the first readFrom builds it and
        // later reads reuse it.
        if (cache_tPrizeInfo == null) {
            cache_tPrizeInfo = new PresenterPrizeInfo();
        }
        this.tPrizeInfo = (PresenterPrizeInfo) jceInputStream.read(cache_tPrizeInfo, 11, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lTaskItemId, 0);
        jceOutputStream.write(this.lTaskId, 1);
        // Only the name and the prize struct can be left out. For example, an item with both null
        // writes tags 0, 1, 3, 4, 5, 7, 8 and 10.
        if (this.sTaskName != null) {
            jceOutputStream.write(this.sTaskName, 2);
        }
        // The numeric fields from tag 3 on are written even when zero, so the reader always finds
        // them.
        jceOutputStream.write(this.iTaskStatus, 3);
        jceOutputStream.write(this.lCurrentValue, 4);
        jceOutputStream.write(this.lTargetValue, 5);
        jceOutputStream.write(this.lCreateTime, 7);
        jceOutputStream.write(this.lExpireTime, 8);
        jceOutputStream.write(this.iGroupId, 10);
        if (this.tPrizeInfo != null) {
            jceOutputStream.write(this.tPrizeInfo, 11);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        // The JCE bytes from writeTo are the parcel's whole content, and CREATOR reverses them.
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }
}
