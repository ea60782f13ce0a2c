/*
 * Carries two string-to-string maps and moves them between the JCE tagged binary format and
 * Android Parcels. writeTo and readFrom use the same tags, 0 for defaultParam and 1 for passParam,
 * so a value written by one can be restored by the other. writeToParcel wraps the JCE bytes in a
 * single parcel byte array, and CREATOR reverses that by loading the array into a JceInputStream
 * and calling readFrom on a fresh instance. The static cache maps are shared by every instance and
 * are created on the first readFrom.
 */
package com.duowan.DEV;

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

public class CustomParam extends JceStruct implements Parcelable, Cloneable
{
    public Map<String, String> defaultParam;
    public Map<String, String> passParam;

    public String className()
    {
        return "DEV.CustomParam";
    }

    public String fullClassName()
    {
        return "com.duowan.DEV.CustomParam";
    }

    public CustomParam()
    {
        this.defaultParam = null;
        this.passParam = null;
    }

    public CustomParam(Map<String, String> defaultParam, Map<String, String> passParam)
    {
        this.defaultParam = defaultParam;
        this.passParam = passParam;
    }

    /**
     * Two objects are equal only if they have the same runtime class and both maps match through
     * JceUtil.equals, so a subclass instance never equals a CustomParam.
     */
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        CustomParam o = (CustomParam)obj;

        return (JceUtil.equals(this.defaultParam, o.defaultParam)) && (JceUtil.equals(this.passParam, o.passParam));
    }

    /**
     * Uses the same two fields as equals, in tag order, so equal objects hash alike.
     */
    public int hashCode()
    {
        int[] an = new int[2];
        an[0] = JceUtil.hashCode(this.defaultParam);
        an[1] = JceUtil.hashCode(this.passParam);
        return Arrays.hashCode(an);
    }

    /**
     * Returns null instead of throwing if super.clone raises CloneNotSupportedException.
     */
    public Object clone()
    {
        Object o = null;

        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * A null map is skipped rather than written, so its tag is simply absent from the output.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.defaultParam != null) {
            _os.write(this.defaultParam, 0);
        }
        if (this.passParam != null)
            _os.write(this.passParam, 1);
    }

    /**
     * Both tags are read with the required flag false, so a missing map does not make the read
     * fail.
     */
    public void readFrom(JceInputStream _is)
    {
        // The cached map serves the reader as a type template, holding one string key and one
        // string value so it knows what to decode at this tag.
        if (cache_defaultParam == null) {
            cache_defaultParam = new HashMap<>();
            cache_defaultParam.put("", "");
        }
        this.defaultParam = ((Map)_is.read(cache_defaultParam, 0, false));

        if (cache_passParam == null) {
            cache_passParam = new HashMap<>();
            cache_passParam.put("", "");
        }
        this.passParam = ((Map)_is.read(cache_passParam, 1, false));
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel p, int flag)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _bb = _os.toByteArray();
        p.writeByteArray(_bb);
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.defaultParam, "defaultParam");

        _ds.display(this.passParam, "passParam");
    }

    public static final Parcelable.Creator<CustomParam> CREATOR = new Parcelable.Creator<CustomParam>() {
        public CustomParam createFromParcel(Parcel p)
        {
            byte[] _bb = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bb);
            CustomParam param = new CustomParam();
            param.readFrom(_is);
            return param;
        }

        public CustomParam[] newArray(int size)
        {
            return new CustomParam[size];
        }
    };
    static Map<String, String> cache_passParam;
    static Map<String, String> cache_defaultParam;
}
