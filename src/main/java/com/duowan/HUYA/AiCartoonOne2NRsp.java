/*
 * Holds a response made of image dimensions, a list of image byte arrays, a list of URL strings, a
 * split status, a format string and a hash, and converts it to and from the Jce binary format and
 * Android parcels. writeTo and readFrom map each field to a fixed tag (1, 2, 3, 5, 6, 7, 8), so
 * the two must keep the same numbers; tag 4 is not used. writeToParcel encodes through writeTo
 * into one byte array, and CREATOR decodes that array through readFrom on a new instance. The
 * static cache lists are shared by all instances and serve only as element-type templates during
 * decoding.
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

public class AiCartoonOne2NRsp extends JceStruct implements Cloneable,Parcelable {
    public int width = 0;
    public int height = 0;
    public ArrayList<byte[]> image_list = null;
    public ArrayList<String> url_list = null;
    /**
     * Defaults to -1 and, being primitive, is always written at tag 6, so a freshly built object
     * still sends -1.
     */
    public int split_status = -1;
    /**
     * format and img_hash start non-null, so writeTo omits tags 7 and 8 only if a caller sets them
     * to null.
     */
    public String format = "jpg";
    public String img_hash = "";

    /**
     * Built lazily on the first readFrom with one sample element (a one-byte array or an empty
     * string) that tells the reader which element type to decode for tags 3 and 5.
     */
    static ArrayList<byte[]> cache_image_list;
    static ArrayList<String> cache_url_list;

    public AiCartoonOne2NRsp() {
    }

    /**
     * Stores the given list references directly, so later changes the caller makes to those lists
     * show through this object.
     */
    public AiCartoonOne2NRsp(int width, int height, ArrayList<byte[]> image_list, ArrayList<String> url_list,
            int split_status, String format, String img_hash) {
        this.width = width;
        this.height = height;
        this.image_list = image_list;
        this.url_list = url_list;
        this.split_status = split_status;
        this.format = format;
        this.img_hash = img_hash;
    }

    public String className() {
        return "HUYA.AiCartoonOne2NRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AiCartoonOne2NRsp";
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(width, "width");
        _ds.display(height, "height");
        _ds.display(image_list, "image_list");
        _ds.display(url_list, "url_list");
        _ds.display(split_status, "split_status");
        _ds.display(format, "format");
        _ds.display(img_hash, "img_hash");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares with getClass rather than instanceof, so an instance of a subclass never equals
        // an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AiCartoonOne2NRsp t = (AiCartoonOne2NRsp) o;
        return JceUtil.equals(width, t.width)
                && JceUtil.equals(height, t.height)
                && JceUtil.equals(image_list, t.image_list)
                && JceUtil.equals(url_list, t.url_list)
                && JceUtil.equals(split_status, t.split_status)
                && JceUtil.equals(format, t.format)
                && JceUtil.equals(img_hash, t.img_hash);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields as equals, so two objects that are equal give the same hash
        // code.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(width),
                JceUtil.hashCode(height),
                JceUtil.hashCode(image_list),
                JceUtil.hashCode(url_list),
                JceUtil.hashCode(split_status),
                JceUtil.hashCode(format),
                JceUtil.hashCode(img_hash)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Returns null instead of throwing when cloning is refused, so callers must check the
            // result.
            return null;
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the current field value as the fallback, so an absent
        // optional tag keeps it; a missing tag 6, for example, leaves split_status at -1.
        this.width = _is.read(width, 1, false);
        this.height = _is.read(height, 2, false);
        if (cache_image_list == null) {
            cache_image_list = new ArrayList<>();
            cache_image_list.add(new byte[] {0});
        }
        this.image_list = (ArrayList<byte[]>) _is.read(cache_image_list, 3, false);
        if (cache_url_list == null) {
            cache_url_list = new ArrayList<>();
            cache_url_list.add("");
        }
        this.url_list = (ArrayList<String>) _is.read(cache_url_list, 5, false);
        this.split_status = _is.read(split_status, 6, false);
        this.format = _is.readString(7, false);
        this.img_hash = _is.readString(8, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(width, 1);
        _os.write(height, 2);
        // Null objects are skipped rather than written, so tags 3, 5, 7 and 8 may be absent, while
        // tags 1, 2 and 6 are always present.
        if (image_list != null) {
            _os.write(image_list, 3);
        }
        if (url_list != null) {
            _os.write(url_list, 5);
        }
        _os.write(split_status, 6);
        if (format != null) {
            _os.write(format, 7);
        }
        if (img_hash != null) {
            _os.write(img_hash, 8);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The whole struct goes into the parcel as one byte array, which createFromParcel reads
        // back with createByteArray; flags are not used.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<AiCartoonOne2NRsp> CREATOR =
            new Creator<AiCartoonOne2NRsp>() {
                @Override
                public AiCartoonOne2NRsp createFromParcel(Parcel parcel) {
                    byte[] bytes = parcel.createByteArray();
                    JceInputStream inputStream = new JceInputStream();
                    // readFrom fills a fresh default instance, so any primitive tag missing from
                    // the bytes keeps its field default.
                    inputStream.warp(bytes);
                    AiCartoonOne2NRsp jceStruct = new AiCartoonOne2NRsp();
                    jceStruct.readFrom(inputStream);
                    return jceStruct;
                }

                @Override
                public AiCartoonOne2NRsp[] newArray(int size) {
                    return new AiCartoonOne2NRsp[size];
                }
            };
}
