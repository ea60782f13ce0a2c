/*
 * Carries three strings, a client type, a screen type and a camera type, as a JCE struct under
 * tags 0, 1 and 2. readFrom and writeTo decode and encode those tags in the same order. The
 * Parcelable methods wrap that encoding in a single byte array so the object can pass through an
 * Android Parcel. equals and hashCode both run over the same three fields via JceUtil.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class HuyaVirtualCameraSwitch extends JceStruct
        implements Cloneable, Parcelable
{
    public String clientType = "";
    public String screenType = "";
    public String cameraType = "";

    /**
     * All three fields end up as empty strings, because the last two setters hand each field back
     * its own initial value.
     */
    public HuyaVirtualCameraSwitch()
    {
        setClientType("");
        setScreenType(screenType);
        setCameraType(cameraType);
    }

    /**
     * Values are stored as given, null included. writeTo then skips any null field.
     */
    public HuyaVirtualCameraSwitch(String clientType , String screenType , String cameraType)
    {
        setClientType(clientType);
        setScreenType(screenType);
        setCameraType(cameraType);
    }

    public String className()
    {
        return "HuyaVirtualActor.HuyaVirtualCameraSwitch";
    }

    /**
     * Object.clone copies the three string references. Strings are immutable, so the copy behaves
     * independently.
     */
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return null;
    }

    public int describeContents()
    {
        return 0;
    }

    public void display(StringBuilder builder, int level)
    {
        // Fields are labelled and indented to the given level, in tag order.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(clientType, "clientType");
        displayer.display(screenType, "screenType");
        displayer.display(cameraType, "cameraType");
    }

    public boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }
        // The getClass test means a subclass instance never equals this class. After it, the
        // fields are compared one by one and the first mismatch returns false.
        if ((object == null) || (getClass() != object.getClass()))
        {
            return false;
        }
        HuyaVirtualCameraSwitch other = (HuyaVirtualCameraSwitch)object;
        if (!JceUtil.equals(clientType, other.clientType))
        {
            return false;
        }
        if (!JceUtil.equals(screenType, other.screenType))
        {
            return false;
        }
        if (!JceUtil.equals(cameraType, other.cameraType))
        {
            return false;
        }
        return true;
    }

    public String fullClassName()
    {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualCameraSwitch";
    }

    public String getCameraType()
    {
        return cameraType;
    }

    public String getClientType()
    {
        return clientType;
    }

    public String getScreenType()
    {
        return screenType;
    }

    public int hashCode()
    {
        // Arrays.hashCode folds the three JceUtil hashes as 31*h + x from 1. For field hashes 1, 1
        // and 1 this gives ((31+1)*31+1)*31+1 = 30784.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(clientType), JceUtil.hashCode(screenType), JceUtil.hashCode(cameraType) });
    }

    public void readFrom(JceInputStream stream)
    {
        // Each tag is read with the required flag false, so a missing tag does not throw. Tags 0
        // to 2 here must match writeTo.
        setClientType(stream.readString(0, false));
        setScreenType(stream.readString(1, false));
        setCameraType(stream.readString(2, false));
    }

    public void setCameraType(String cameraType)
    {
        this.cameraType = cameraType;
    }

    public void setClientType(String clientType)
    {
        this.clientType = clientType;
    }

    public void setScreenType(String screenType)
    {
        this.screenType = screenType;
    }

    public void writeTo(JceOutputStream stream)
    {
        // A null field is omitted from the stream, which the optional reads in readFrom tolerate.
        if (clientType != null) {
            stream.write(clientType, 0);
        }
        if (screenType != null) {
            stream.write(screenType, 1);
        }
        if (cameraType != null) {
            stream.write(cameraType, 2);
        }
    }

    public static final Parcelable.Creator<HuyaVirtualCameraSwitch> CREATOR = new Parcelable.Creator<HuyaVirtualCameraSwitch>()
    {
        public HuyaVirtualCameraSwitch[] newArray(int size)
        {
            return new HuyaVirtualCameraSwitch[size];
        }

        public HuyaVirtualCameraSwitch createFromParcel(Parcel parcel)
        {
            // This array is the one writeToParcel wrote, and it is decoded into a fresh default
            // instance.
            byte[] bytes = parcel.createByteArray();

            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);

            HuyaVirtualCameraSwitch cameraSwitch = new HuyaVirtualCameraSwitch();
            cameraSwitch.readFrom(stream);

            return cameraSwitch;
        }
    };

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        // The whole struct goes into the Parcel as one JCE-encoded byte array.
        parcel.writeByteArray(stream.toByteArray());
    }
}
