/*
 * Describes one ad material: an id, type codes, image and video addresses, a title, per-platform
 * landing addresses, a remark, a display time and a nested layout. It encodes to JCE tags 0 to 12
 * through writeTo and readFrom, and also implements Android Parcelable by packing the JCE bytes
 * into a Parcel. writeToParcel and CREATOR.createFromParcel form one round trip. The first
 * serializes with writeTo and writes one byte array; the second reads that array back and fills a
 * fresh Material with readFrom. Both sides therefore depend on the tag layout staying in step.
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

public class Material extends JceStruct implements Parcelable, Cloneable {

    /**
     * Field initializers have already run, so every setter here stores a default: empty strings,
     * zeros and a null layout.
     */
    public Material() {
        this.setMid(this.mid);
        this.setPType(this.pType);
        this.setAdType(this.adType);
        this.setImageUrl(this.imageUrl);
        this.setVideoUrl(this.videoUrl);
        this.setAdTitle(this.adTitle);
        this.setArdLandingUrl(this.ardLandingUrl);
        this.setIosLandingUrl(this.iosLandingUrl);
        this.setWebLandingUrl(this.webLandingUrl);
        this.setRemark(this.remark);
        this.setShowTime(this.showTime);
        this.setLandingUrl(this.landingUrl);
        this.setLayout(this.layout);
    }

    /**
     * Sets all thirteen fields in tag order; null strings or a null layout are accepted and later
     * left out by writeTo.
     */
    public Material(String mid, int pType, int adType, String imageUrl, String videoUrl, String adTitle, String ardLandingUrl, String iosLandingUrl, String webLandingUrl, String remark, int showTime, String landingUrl, AdLayout layout) {
        this.setMid(mid);
        this.setPType(pType);
        this.setAdType(adType);
        this.setImageUrl(imageUrl);
        this.setVideoUrl(videoUrl);
        this.setAdTitle(adTitle);
        this.setArdLandingUrl(ardLandingUrl);
        this.setIosLandingUrl(iosLandingUrl);
        this.setWebLandingUrl(webLandingUrl);
        this.setRemark(remark);
        this.setShowTime(showTime);
        this.setLandingUrl(landingUrl);
        this.setLayout(layout);
    }

    public String mid = "";
    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }

    public int pType = 0;
    public int getPType() { return pType; }
    public void setPType(int pType) { this.pType = pType; }

    public int adType = 0;
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }

    public String imageUrl = "";
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String videoUrl = "";
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }

    public String adTitle = "";
    public String getAdTitle() { return adTitle; }
    public void setAdTitle(String adTitle) { this.adTitle = adTitle; }

    public String ardLandingUrl = "";
    public String getArdLandingUrl() { return ardLandingUrl; }
    public void setArdLandingUrl(String ardLandingUrl) { this.ardLandingUrl = ardLandingUrl; }

    public String iosLandingUrl = "";
    public String getIosLandingUrl() { return iosLandingUrl; }
    public void setIosLandingUrl(String iosLandingUrl) { this.iosLandingUrl = iosLandingUrl; }

    public String webLandingUrl = "";
    public String getWebLandingUrl() { return webLandingUrl; }
    public void setWebLandingUrl(String webLandingUrl) { this.webLandingUrl = webLandingUrl; }

    public String remark = "";
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }

    public int showTime = 0;
    public int getShowTime() { return showTime; }
    public void setShowTime(int showTime) { this.showTime = showTime; }

    public String landingUrl = "";
    public String getLandingUrl() { return landingUrl; }
    public void setLandingUrl(String landingUrl) { this.landingUrl = landingUrl; }

    /**
     * The only nested struct; it is null by default, so a default Material writes no tag 12.
     */
    public AdLayout layout = null;
    public AdLayout getLayout() { return layout; }
    public void setLayout(AdLayout layout) { this.layout = layout; }

    /**
     * Equal only when the other object is exactly this class and all thirteen fields, including
     * the nested layout, match through JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Material material = (Material) o;
        return JceUtil.equals(this.mid, material.mid) &&
                JceUtil.equals(this.pType, material.pType) &&
                JceUtil.equals(this.adType, material.adType) &&
                JceUtil.equals(this.imageUrl, material.imageUrl) &&
                JceUtil.equals(this.videoUrl, material.videoUrl) &&
                JceUtil.equals(this.adTitle, material.adTitle) &&
                JceUtil.equals(this.ardLandingUrl, material.ardLandingUrl) &&
                JceUtil.equals(this.iosLandingUrl, material.iosLandingUrl) &&
                JceUtil.equals(this.webLandingUrl, material.webLandingUrl) &&
                JceUtil.equals(this.remark, material.remark) &&
                JceUtil.equals(this.showTime, material.showTime) &&
                JceUtil.equals(this.landingUrl, material.landingUrl) &&
                JceUtil.equals(this.layout, material.layout);
    }

    /**
     * Hashes the same thirteen fields that equals compares, in the same order, by feeding their
     * JceUtil hashes to Arrays.hashCode.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.mid),
                JceUtil.hashCode(this.pType),
                JceUtil.hashCode(this.adType),
                JceUtil.hashCode(this.imageUrl),
                JceUtil.hashCode(this.videoUrl),
                JceUtil.hashCode(this.adTitle),
                JceUtil.hashCode(this.ardLandingUrl),
                JceUtil.hashCode(this.iosLandingUrl),
                JceUtil.hashCode(this.webLandingUrl),
                JceUtil.hashCode(this.remark),
                JceUtil.hashCode(this.showTime),
                JceUtil.hashCode(this.landingUrl),
                JceUtil.hashCode(this.layout)
        });
    }

    /**
     * Returns the object built by super.clone(); the layout reference is not copied separately
     * here.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public String className() {
        return "HUYA.Material";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.Material";
    }

    /**
     * The three int fields (tags 1, 2 and 10) are always written; each string and the layout is
     * written only when non-null, so the encoded size varies with which fields are set.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.mid) {
            _os.write(this.mid, 0);
        }
        _os.write(this.pType, 1);
        _os.write(this.adType, 2);
        if (null != this.imageUrl) {
            _os.write(this.imageUrl, 3);
        }
        if (null != this.videoUrl) {
            _os.write(this.videoUrl, 4);
        }
        if (null != this.adTitle) {
            _os.write(this.adTitle, 5);
        }
        if (null != this.ardLandingUrl) {
            _os.write(this.ardLandingUrl, 6);
        }
        if (null != this.iosLandingUrl) {
            _os.write(this.iosLandingUrl, 7);
        }
        if (null != this.webLandingUrl) {
            _os.write(this.webLandingUrl, 8);
        }
        if (null != this.remark) {
            _os.write(this.remark, 9);
        }
        _os.write(this.showTime, 10);
        if (null != this.landingUrl) {
            _os.write(this.landingUrl, 11);
        }
        if (null != this.layout) {
            _os.write(this.layout, 12);
        }
    }

    /**
     * Shared by all instances and created on the first readFrom; it is passed as the template for
     * reading tag 12.
     */
    static AdLayout cache_layout;

    /**
     * Reads tags 0 to 12 in ascending order to match writeTo, and none is required. Int reads pass
     * the current value as the fallback for a missing tag.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.setMid(_is.readString(0, false));
        this.setPType(_is.read(this.pType, 1, false));
        this.setAdType(_is.read(this.adType, 2, false));
        this.setImageUrl(_is.readString(3, false));
        this.setVideoUrl(_is.readString(4, false));
        this.setAdTitle(_is.readString(5, false));
        this.setArdLandingUrl(_is.readString(6, false));
        this.setIosLandingUrl(_is.readString(7, false));
        this.setWebLandingUrl(_is.readString(8, false));
        this.setRemark(_is.readString(9, false));
        this.setShowTime(_is.read(this.showTime, 10, false));
        this.setLandingUrl(_is.readString(11, false));
        // The template must exist before tag 12 is read, so it is created here if this is the
        // first read by any instance.
        if (null == cache_layout) {
            cache_layout = new AdLayout();
        }
        this.setLayout((AdLayout) _is.read(cache_layout, 12, false));
    }

    /**
     * Appends all thirteen labelled fields, including the nested layout, at the given indent
     * level.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.mid, "mid");
        _ds.display(this.pType, "pType");
        _ds.display(this.adType, "adType");
        _ds.display(this.imageUrl, "imageUrl");
        _ds.display(this.videoUrl, "videoUrl");
        _ds.display(this.adTitle, "adTitle");
        _ds.display(this.ardLandingUrl, "ardLandingUrl");
        _ds.display(this.iosLandingUrl, "iosLandingUrl");
        _ds.display(this.webLandingUrl, "webLandingUrl");
        _ds.display(this.remark, "remark");
        _ds.display(this.showTime, "showTime");
        _ds.display(this.landingUrl, "landingUrl");
        _ds.display(this.layout, "layout");
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors; the content is only
     * a byte array.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. For example, a default Material serializes its empty strings
     * and zero ints but no layout, and the whole encoding goes into the parcel as one
     * length-prefixed byte array.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    /**
     * Required by Parcelable; createFromParcel must mirror writeToParcel.
     */
    public static final Creator<Material> CREATOR = new Creator<Material>() {
        @Override
        public Material createFromParcel(Parcel parcel) {
            // Reads back the single byte array written by writeToParcel; the JCE stream is then
            // pointed at it with warp and decoded into a new default Material.
            byte[] bb = parcel.createByteArray();

            JceInputStream is = new JceInputStream();
            is.warp(bb);
            Material st = new Material();
            st.readFrom(is);
            return st;
        }

        // Returns an array of the given size filled with nulls, as Parcelable.Creator expects.
        @Override
        public Material[] newArray(int i) {
            return new Material[i];
        }
    };
}
