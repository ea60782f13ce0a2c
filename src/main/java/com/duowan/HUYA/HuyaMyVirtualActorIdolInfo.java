/*
 * Holds one virtual-actor record (an id, a gender code, a name, image bytes, an app name and a
 * list of HuyaVirtualActorEditItem) and converts it to and from the tagged JCE binary form under
 * tags 0 through 5. writeTo and readFrom must agree on every tag number and type. writeToParcel
 * and CREATOR reuse that same pair, so an Android Parcel carries the record as one JCE-encoded
 * byte array. readFrom depends on two static prototype objects, built lazily on the first read and
 * then shared by every instance, to tell the stream which types to decode.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.auk.NoProguard;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class HuyaMyVirtualActorIdolInfo extends JceStruct implements Parcelable, NoProguard, Cloneable {
    /**
     * Prototype passed to the stream when tag 3 is read, so the stream knows to decode a byte
     * array; it is built as a one-element array on the first readFrom call and reused after that.
     */
    static byte[] cache_actorImage;
    /**
     * Prototype list for tag 5; its single HuyaVirtualActorEditItem tells the stream which element
     * type to build for each decoded entry.
     */
    static ArrayList<HuyaVirtualActorEditItem> cache_vecMaterial;
    public String actorId = "";
    public int gender = 0;
    public String actorName = "";
    /**
     * Null until it is set or read; while it is null, writeTo leaves tag 3 out entirely.
     */
    public byte[] actorImage = null;
    public String appName = "";
    /**
     * Null by default, so an untouched instance writes no tag 5.
     */
    public ArrayList<HuyaVirtualActorEditItem> vecMaterial = null;

    /**
     * Struct name this type reports; its namespace, HuyaVirtualActor, differs from the Java
     * package com.duowan.HUYA.
     */
    public String className() {
        return "HuyaVirtualActor.HuyaMyVirtualActorIdolInfo";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaMyVirtualActorIdolInfo";
    }

    /**
     * Runs each field's initializer value back through its setter, so a new instance holds empty
     * strings, gender 0, and a null image and list.
     */
    public HuyaMyVirtualActorIdolInfo() {
        setActorId(this.actorId);
        setGender(this.gender);
        setActorName(this.actorName);
        setActorImage(this.actorImage);
        setAppName(this.appName);
        setVecMaterial(this.vecMaterial);
    }

    /**
     * Every argument is stored through the setters with no checks; the array and the list are kept
     * by reference, not copied.
     */
    public HuyaMyVirtualActorIdolInfo(String actorId, int gender, String actorName, byte[] actorImage, String appName, ArrayList<HuyaVirtualActorEditItem> vecMaterial) {
        setActorId(actorId);
        setGender(gender);
        setActorName(actorName);
        setActorImage(actorImage);
        setAppName(appName);
        setVecMaterial(vecMaterial);
    }

    public String getActorId() {
        return this.actorId;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getActorName() {
        return this.actorName;
    }

    public void setActorName(String actorName) {
        this.actorName = actorName;
    }

    public byte[] getActorImage() {
        return this.actorImage;
    }

    public void setActorImage(byte[] actorImage) {
        this.actorImage = actorImage;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public ArrayList<HuyaVirtualActorEditItem> getVecMaterial() {
        return this.vecMaterial;
    }

    public void setVecMaterial(ArrayList<HuyaVirtualActorEditItem> vecMaterial) {
        this.vecMaterial = vecMaterial;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals an instance of
        // this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HuyaMyVirtualActorIdolInfo huyaMyVirtualActorIdolInfo = (HuyaMyVirtualActorIdolInfo) obj;
        // Compares all six fields with JceUtil.equals in tag order; any single mismatch makes the
        // result false.
        if (!(JceUtil.equals(this.actorId, huyaMyVirtualActorIdolInfo.actorId) && JceUtil.equals(this.gender, huyaMyVirtualActorIdolInfo.gender) && JceUtil.equals(this.actorName, huyaMyVirtualActorIdolInfo.actorName) && JceUtil.equals(this.actorImage, huyaMyVirtualActorIdolInfo.actorImage) && JceUtil.equals(this.appName, huyaMyVirtualActorIdolInfo.appName) && JceUtil.equals(this.vecMaterial, huyaMyVirtualActorIdolInfo.vecMaterial))) {
            z = false;
        }
        return z;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same six fields that equals compares, so two equal records produce the same
        // hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.actorId), JceUtil.hashCode(this.gender), JceUtil.hashCode(this.actorName), JceUtil.hashCode(this.actorImage), JceUtil.hashCode(this.appName), JceUtil.hashCode(this.vecMaterial)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Object.clone copies the fields shallowly, so the clone shares the original's
            // actorImage array and vecMaterial list; a change to either is seen through both
            // objects.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each reference field is written only when it is non-null, so a null field is missing
        // from the output instead of being encoded as empty.
        String actorId = this.actorId;
        if (actorId != null) {
            jceOutputStream.write(actorId, 0);
        }
        // gender is a primitive and is always written under tag 1.
        jceOutputStream.write(this.gender, 1);
        String actorName = this.actorName;
        if (actorName != null) {
            jceOutputStream.write(actorName, 2);
        }
        byte[] actorImage = this.actorImage;
        if (actorImage != null) {
            jceOutputStream.write(actorImage, 3);
        }
        String appName = this.appName;
        if (appName != null) {
            jceOutputStream.write(appName, 4);
        }
        ArrayList<HuyaVirtualActorEditItem> vecMaterial = this.vecMaterial;
        if (vecMaterial != null) {
            jceOutputStream.write(vecMaterial, 5);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Reads the tags in the same order writeTo writes them; each read passes false, so the tag
        // is treated as optional.
        setActorId(jceInputStream.readString(0, false));
        // The current gender is passed in as the fallback, so a missing tag 1 leaves the value as
        // it was (0 on a new instance).
        setGender(jceInputStream.read(this.gender, 1, false));
        setActorName(jceInputStream.readString(2, false));
        // Builds the byte-array prototype lazily; its content only steers decoding and is not the
        // value that gets stored.
        if (cache_actorImage == null) {
            byte[] defaultImage = new byte[1];
            cache_actorImage = defaultImage;
            defaultImage[0] = 0;
        }
        setActorImage((byte[]) jceInputStream.read(cache_actorImage, 3, false));
        setAppName(jceInputStream.readString(4, false));
        // Uses the same lazy pattern for the list prototype, which needs one element so the stream
        // can tell the item type.
        if (cache_vecMaterial == null) {
            cache_vecMaterial = new ArrayList<>();
            cache_vecMaterial.add(new HuyaVirtualActorEditItem());
        }
        // The stream returns a plain Object shaped like the prototype, hence the raw ArrayList
        // cast.
        setVecMaterial((ArrayList) jceInputStream.read(cache_vecMaterial, 5, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        // Appends each field with its label to sb, at the nesting level given by i.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.actorId, "actorId");
        jceDisplayer.display(this.gender, "gender");
        jceDisplayer.display(this.actorName, "actorName");
        jceDisplayer.display(this.actorImage, "actorImage");
        jceDisplayer.display(this.appName, "appName");
        jceDisplayer.display(this.vecMaterial, "vecMaterial");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the record through writeTo into a new JceOutputStream and writes the result as one
     * byte array; the flags argument i is not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Reverses writeToParcel: it reads back the single byte array and decodes it into a new
     * instance.
     */
    public static final Parcelable.Creator<HuyaMyVirtualActorIdolInfo> CREATOR = new Parcelable.Creator<HuyaMyVirtualActorIdolInfo>() {

        public HuyaMyVirtualActorIdolInfo createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        public HuyaMyVirtualActorIdolInfo[] newArray(int i) {
            return createArray(i);
        }

        public HuyaMyVirtualActorIdolInfo readFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            // Decodes into a freshly constructed object, so no values carry over from another
            // record.
            HuyaMyVirtualActorIdolInfo huyaMyVirtualActorIdolInfo = new HuyaMyVirtualActorIdolInfo();
            huyaMyVirtualActorIdolInfo.readFrom(jceInputStream);
            return huyaMyVirtualActorIdolInfo;
        }

        // Returns an array of nulls of the requested size, as Parcelable.Creator.newArray expects.
        public HuyaMyVirtualActorIdolInfo[] createArray(int i) {
            return new HuyaMyVirtualActorIdolInfo[i];
        }
    };
}
