/*
 * Describes a category node made of an id, a name, a list of VideoSDKMaterial items, a list of
 * child nodes of its own type and a count, and encodes it in JCE tagged form using tags 0 to 4.
 * Because vSubClass holds this same type, writeTo and readFrom walk the whole tree of nested nodes
 * and their materials. readFrom decodes both lists using static one-element prototype lists that
 * tell the stream which element type to build. Parceling wraps the JCE bytes in a single byte
 * array, and equals and hashCode cover all five fields.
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

public class VideoSDKMaterialClass extends JceStruct implements Cloneable, Parcelable {
    /**
     * These static prototype lists are shared by every instance. Each one holds a single default
     * element whose type tells jceInputStream.read what to decode, and each is built on the first
     * readFrom and reused after that.
     */
    static ArrayList<VideoSDKMaterial> cache_vMaterial;
    static ArrayList<VideoSDKMaterialClass> cache_vSubClass;
    /**
     * iMaterialCount is stored and transmitted as its own number, and nothing in this class ties
     * it to vMaterial.size().
     */
    public int iMaterialCount;
    public String sId = "";
    public String sName = "";
    public ArrayList<VideoSDKMaterial> vMaterial;
    public ArrayList<VideoSDKMaterialClass> vSubClass;

    /**
     * Both lists start as null rather than empty, so a default instance writes no tag 2 or 3, and
     * callers must check for null before iterating.
     */
    public VideoSDKMaterialClass() {
        this.sId = "";
        this.sName = "";
        this.vMaterial = null;
        this.vSubClass = null;
        this.iMaterialCount = 0;
    }

    public VideoSDKMaterialClass(String sId, String sName, ArrayList<VideoSDKMaterial> vMaterial, ArrayList<VideoSDKMaterialClass> vSubClass, int iMaterialCount) {
        this.sId = sId;
        this.sName = sName;
        this.vMaterial = vMaterial;
        this.vSubClass = vSubClass;
        this.iMaterialCount = iMaterialCount;
    }

    public String className() {
        return "HUYA.VideoSDKMaterialClass";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VideoSDKMaterialClass";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String sId = this.sId;
        if (sId != null) {
            jceOutputStream.write(sId, 0);
        }
        String sName = this.sName;
        if (sName != null) {
            jceOutputStream.write(sName, 1);
        }
        // A list is skipped only when it is null; an empty non-null list is still written, so null
        // and empty produce different encoded output.
        ArrayList<VideoSDKMaterial> vMaterial = this.vMaterial;
        if (vMaterial != null) {
            jceOutputStream.write(vMaterial, 2);
        }
        ArrayList<VideoSDKMaterialClass> vSubClass = this.vSubClass;
        if (vSubClass != null) {
            jceOutputStream.write(vSubClass, 3);
        }
        jceOutputStream.write(this.iMaterialCount, 4);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sId, "sId");
        jceDisplayer.display(this.sName, "sName");
        jceDisplayer.display(this.vMaterial, "vMaterial");
        jceDisplayer.display(this.vSubClass, "vSubClass");
        jceDisplayer.display(this.iMaterialCount, "iMaterialCount");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoSDKMaterialClass videoSDKMaterialClass = (VideoSDKMaterialClass) obj;
        // The getClass check excludes subclasses, and the two lists are compared through
        // JceUtil.equals along with the three scalar fields.
        return JceUtil.equals(this.sId, videoSDKMaterialClass.sId) && JceUtil.equals(this.sName, videoSDKMaterialClass.sName) && JceUtil.equals(this.vMaterial, videoSDKMaterialClass.vMaterial) && JceUtil.equals(this.vSubClass, videoSDKMaterialClass.vSubClass) && JceUtil.equals(this.iMaterialCount, videoSDKMaterialClass.iMaterialCount);
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.sId)), Integer.valueOf(JceUtil.hashCode(this.sName)), Integer.valueOf(JceUtil.hashCode(this.vMaterial)), Integer.valueOf(JceUtil.hashCode(this.vSubClass)), Integer.valueOf(JceUtil.hashCode(this.iMaterialCount))});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.sId = jceInputStream.readString(0, false);
        this.sName = jceInputStream.readString(1, false);
        // The prototype list needs at least one element, because that element is what identifies
        // the type of each decoded entry.
        if (cache_vMaterial == null) {
            cache_vMaterial = new ArrayList<>();
            cache_vMaterial.add(new VideoSDKMaterial());
        }
        this.vMaterial = (ArrayList) jceInputStream.read(cache_vMaterial, 2, false);
        if (cache_vSubClass == null) {
            cache_vSubClass = new ArrayList<>();
            // The prototype for child nodes is itself a VideoSDKMaterialClass, so decoding each
            // child runs this readFrom again, down to whatever nesting depth the data holds.
            cache_vSubClass.add(new VideoSDKMaterialClass());
        }
        this.vSubClass = (ArrayList) jceInputStream.read(cache_vSubClass, 3, false);
        // If tag 4 is absent, the current iMaterialCount is kept, which is zero for a freshly
        // constructed instance.
        this.iMaterialCount = jceInputStream.read(this.iMaterialCount, 4, false);
    }

    public Object clone() {
        try {
            // super.clone copies field references, so the clone and the original share the same
            // vMaterial and vSubClass list objects, and a change made to a list through one of
            // them is seen by the other.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // The entire tree, including every material and every nested subclass, is serialized into
        // the single byte array that goes into the parcel.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<VideoSDKMaterialClass> CREATOR = new Creator<VideoSDKMaterialClass>() {
        @Override // android.os.Parcelable.Creator
        public VideoSDKMaterialClass createFromParcel(Parcel parcel) {
            // This mirrors writeToParcel: the byte array is wrapped and decoded by readFrom, which
            // also rebuilds the nested lists.
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            VideoSDKMaterialClass videoSDKMaterialClass = new VideoSDKMaterialClass();
            videoSDKMaterialClass.readFrom(jceInputStream);
            return videoSDKMaterialClass;
        }

        @Override // android.os.Parcelable.Creator
        public VideoSDKMaterialClass[] newArray(int i) {
            return new VideoSDKMaterialClass[i];
        }
    };
}
