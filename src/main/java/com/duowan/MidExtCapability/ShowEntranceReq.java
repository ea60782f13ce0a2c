/*
 * Describes a request to show an entrance for a user, an app and a pid. Besides a common request
 * block, it carries a list of component type tags, a countdown and a corner mark id, under JCE
 * tags 0 to 7. writeTo and readFrom must agree on those tag numbers. The Parcelable code depends
 * on them as well, because it moves the encoded bytes through a Parcel as one byte array. equals
 * and hashCode span all eight fields in tag order.
 */
package com.duowan.MidExtCapability;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtComm.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ShowEntranceReq extends JceStruct implements Cloneable, Parcelable
{
    public UserId tId = null;
    public ExtCommonRequest request = null;

    public String appId = "";
    public String extUuid = "";
    public long pid = 0;
    /**
     * Unlike the string fields, the list defaults to null, so a freshly built instance writes no
     * tag 5.
     */
    public ArrayList<String> extComponentTypeTag = null;
    public int countDown = 0;
    public String cornerMarkId = "";

    public ShowEntranceReq()
    {
    }

    public ShowEntranceReq(UserId tId, ExtCommonRequest request, String appId, String extUuid, long pid, ArrayList<String> extComponentTypeTag, int countDown, String cornerMarkId)
    {
        this.tId = tId;
        this.request = request;
        this.appId = appId;
        this.extUuid = extUuid;
        this.pid = pid;
        this.extComponentTypeTag = extComponentTypeTag;
        this.countDown = countDown;
        this.cornerMarkId = cornerMarkId;
    }

    public String className()
    {
        return "MidExtCapability.ShowEntranceReq";
    }

    public String fullClassName()
    {
        return "com.duowan.MidExtCapability.ShowEntranceReq";
    }

    public void writeTo(JceOutputStream outputStream)
    {
        if (tId != null) {
            outputStream.write(tId, 0);
        }
        if (request != null) {
            outputStream.write(request, 1);
        }
        if (appId != null) {
            outputStream.write(appId, 2);
        }
        if (extUuid != null) {
            outputStream.write(extUuid, 3);
        }
        // pid at tag 4 and countDown at tag 6 are primitives and are written on every call, zero
        // values included.
        outputStream.write(pid, 4);
        if (extComponentTypeTag != null) {
            // The whole list is written under the single tag 5 as a list of strings.
            outputStream.write(extComponentTypeTag, 5);
        }
        outputStream.write(countDown, 6);
        if (cornerMarkId != null) {
            outputStream.write(cornerMarkId, 7);
        }
    }

    static UserId cache_tId = null;
    static ExtCommonRequest cache_request = null;
    /**
     * Static decode templates shared by all instances and created lazily by readFrom; the stream
     * uses them only for their types.
     */
    static ArrayList<String> cache_extComponentTypeTag = null;

    public void readFrom(JceInputStream inputStream)
    {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = ((UserId) inputStream.read(cache_tId, 0, false));
        if (cache_request == null) {
            cache_request = new ExtCommonRequest();
        }
        request = ((ExtCommonRequest) inputStream.read(cache_request, 1, false));
        appId = inputStream.readString(2, false);
        extUuid = inputStream.readString(3, false);
        // Passing the current pid as the default keeps it unchanged when tag 4 is absent;
        // countDown at tag 6 is read the same way.
        pid = inputStream.read(pid, 4, false);
        if (cache_extComponentTypeTag == null)
        {
            cache_extComponentTypeTag = new ArrayList();
            // The one empty string in the template gives the decoder the element type of tag 5.
            cache_extComponentTypeTag.add("");
        }
        extComponentTypeTag = ((ArrayList) inputStream.read(cache_extComponentTypeTag, 5, false));
        countDown = inputStream.read(countDown, 6, false);
        cornerMarkId = inputStream.readString(7, false);
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(tId, "tId");
        displayer.display(request, "request");
        displayer.display(appId, "appId");
        displayer.display(extUuid, "extUuid");
        displayer.display(pid, "pid");
        displayer.display(extComponentTypeTag, "extComponentTypeTag");
        displayer.display(countDown, "countDown");
        displayer.display(cornerMarkId, "cornerMarkId");
    }

    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }
        // Because of the getClass() test, a subclass instance never compares equal to a
        // ShowEntranceReq.
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }
        ShowEntranceReq that = (ShowEntranceReq) other;
        return (JceUtil.equals(tId, that.tId)) && (JceUtil.equals(request, that.request)) && (JceUtil.equals(appId, that.appId)) && (JceUtil.equals(extUuid, that.extUuid)) && (JceUtil.equals(pid, that.pid)) && (JceUtil.equals(extComponentTypeTag, that.extComponentTypeTag)) && (JceUtil.equals(countDown, that.countDown)) && (JceUtil.equals(cornerMarkId, that.cornerMarkId));
    }

    public int hashCode()
    {
        // The eight hashes are combined in tag order by Arrays.hashCode, which multiplies by 31 at
        // each step and adds the next value; for two elements h0 and h1 that is 961 + 31*h0 + h1.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(request), JceUtil.hashCode(appId), JceUtil.hashCode(extUuid), JceUtil.hashCode(pid), JceUtil.hashCode(extComponentTypeTag), JceUtil.hashCode(countDown), JceUtil.hashCode(cornerMarkId)});
    }

    public Object clone()
    {
        Object cloned = null;
        try
        {
            cloned = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return cloned;
    }

    @Override
    public int describeContents()
    {
        // Returning 0 reports that the Parcel carries no file descriptors, only the byte array.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        JceOutputStream mOutputStream = new JceOutputStream();
        writeTo(mOutputStream);
        // The entire encoding is written as one byte array, and createFromParcel must read exactly
        // that array back.
        out.writeByteArray(mOutputStream.toByteArray());
    }

    public static final Creator<ShowEntranceReq> CREATOR = new Creator<ShowEntranceReq>() {

        @Override
        public ShowEntranceReq createFromParcel(Parcel parcel)
        {
            byte[] result = parcel.createByteArray();
            JceInputStream mInputStream = new JceInputStream();
            mInputStream.warp(result);
            ShowEntranceReq instance = new ShowEntranceReq();
            // Tags missing from the bytes are decoded as absent, so pid and countDown remain 0 on
            // this fresh instance.
            instance.readFrom(mInputStream);
            return instance;
        }

        @Override
        public ShowEntranceReq[] newArray(int size)
        {
            return new ShowEntranceReq[size];
        }
    };
}
