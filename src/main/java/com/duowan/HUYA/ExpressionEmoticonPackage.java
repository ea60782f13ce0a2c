/*
 * Describes an emoticon package: ids and names, a cover, lists of available and unavailable
 * emoticons, a lock flag with its message, and a list of string ids. All of it is encoded as JCE
 * tags 0 to 8. readFrom decodes the three lists by passing static one-element prototype lists,
 * created on first use, so the stream knows each element type. writeTo emits the same tags in the
 * same order. The parcel methods wrap that JCE byte array, so one encoding serves both uses.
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

public class ExpressionEmoticonPackage extends JceStruct implements Cloneable, Parcelable {
    public String sPackageId = "";
    public String sName = "";
    public int iType = 0;
    public String sCoverUrl = "";
    /**
     * Null by default, like the other two lists, so a default-constructed package writes no tag 4,
     * 5 or 8.
     */
    public ArrayList<ExpressionEmoticon> vEmoticon = null;
    public ArrayList<UnavailEmoticon> vUnavailEmoticon = null;
    public int iIsLocked = 0;
    public String sLockedMsg = "";
    public ArrayList<String> vUnDisplayableId = null;

    public String className() {
        return "HUYA.ExpressionEmoticonPackage";
    }

    /**
     * Shallow copy: the three lists are shared with the original, while the strings and ints are
     * effectively independent.
     */
    public Object clone() {
        try {
            return (ExpressionEmoticonPackage) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Tag numbers 0 to 8 must stay aligned with writeTo; a mismatch would place decoded values in
     * the wrong fields.
     */
    public void readFrom(JceInputStream jce) {
        this.sPackageId = jce.readString(0, false);
        this.sName = jce.readString(1, false);
        this.iType = jce.read(this.iType, 2, false);
        this.sCoverUrl = jce.readString(3, false);
        // The prototype holds one ExpressionEmoticon so the reader can decode tag 4 elements as
        // that struct.
        if (cache_vEmoticon == null) {
            cache_vEmoticon = new ArrayList();
            ExpressionEmoticon emoticon = new ExpressionEmoticon();
            cache_vEmoticon.add(emoticon);
        }
        this.vEmoticon = ((ArrayList) jce.read(cache_vEmoticon, 4, false));
        if (cache_vUnavailEmoticon == null) {
            cache_vUnavailEmoticon = new ArrayList();
            UnavailEmoticon unavailEmoticon = new UnavailEmoticon();
            cache_vUnavailEmoticon.add(unavailEmoticon);
        }
        this.vUnavailEmoticon = ((ArrayList) jce.read(cache_vUnavailEmoticon, 5, false));
        this.iIsLocked = jce.read(this.iIsLocked, 6, false);
        this.sLockedMsg = jce.readString(7, false);
        // A single empty string marks the element type of tag 8 as String.
        if (cache_vUnDisplayableId == null) {
            cache_vUnDisplayableId = new ArrayList();
            cache_vUnDisplayableId.add("");
        }
        this.vUnDisplayableId = ((ArrayList) jce.read(cache_vUnDisplayableId, 8, false));
    }

    /**
     * The two ints are always written, and every other field only when non-null. For example, a
     * default-constructed package writes tags 0, 1, 3 and 7 as empty strings, tags 2 and 6 as 0,
     * and skips tags 4, 5 and 8.
     */
    public void writeTo(JceOutputStream jce) {
        if (this.sPackageId != null) {
            jce.write(this.sPackageId, 0);
        }
        if (this.sName != null) {
            jce.write(this.sName, 1);
        }
        jce.write(this.iType, 2);
        if (this.sCoverUrl != null) {
            jce.write(this.sCoverUrl, 3);
        }
        if (this.vEmoticon != null) {
            jce.write(this.vEmoticon, 4);
        }
        if (this.vUnavailEmoticon != null) {
            jce.write(this.vUnavailEmoticon, 5);
        }
        jce.write(this.iIsLocked, 6);
        if (this.sLockedMsg != null) {
            jce.write(this.sLockedMsg, 7);
        }
        if (this.vUnDisplayableId != null) {
            jce.write(this.vUnDisplayableId, 8);
        }
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        jd.display(this.sPackageId, "sPackageId");
        jd.display(this.sName, "sName");
        jd.display(this.iType, "iType");
        jd.display(this.sCoverUrl, "sCoverUrl");
        jd.display(this.vEmoticon, "vEmoticon");
        jd.display(this.vUnavailEmoticon, "vUnavailEmoticon");
        jd.display(this.iIsLocked, "iIsLocked");
        jd.display(this.sLockedMsg, "sLockedMsg");
        jd.display(this.vUnDisplayableId, "vUnDisplayableId");
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if ((obj == null) || (getClass() != obj.getClass()))
            return false;
        ExpressionEmoticonPackage local = (ExpressionEmoticonPackage) obj;
        // Exact class match, then all nine fields compared through JceUtil in declaration order.
        return (JceUtil.equals(this.sPackageId, local.sPackageId)) && (JceUtil.equals(this.sName, local.sName)) && (JceUtil.equals(this.iType, local.iType)) && (JceUtil.equals(this.sCoverUrl, local.sCoverUrl)) && (JceUtil.equals(this.vEmoticon, local.vEmoticon)) && (JceUtil.equals(this.vUnavailEmoticon, local.vUnavailEmoticon)) && (JceUtil.equals(this.iIsLocked, local.iIsLocked)) && (JceUtil.equals(this.sLockedMsg, local.sLockedMsg)) && (JceUtil.equals(this.vUnDisplayableId, local.vUnDisplayableId));
    }

    public int hashCode() {
        // Hashes the same nine fields that equals compares, so two equal packages produce the same
        // hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sPackageId), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.sCoverUrl), JceUtil.hashCode(this.vEmoticon), JceUtil.hashCode(this.vUnavailEmoticon), JceUtil.hashCode(this.iIsLocked), JceUtil.hashCode(this.sLockedMsg), JceUtil.hashCode(this.vUnDisplayableId)});
    }

    public ExpressionEmoticonPackage() {
    }

    /**
     * Stores the given list references as they are, so later changes by the caller to those lists
     * show up in this package.
     */
    public ExpressionEmoticonPackage(String sPackageId, String sName, int iType, String sCoverUrl, ArrayList<ExpressionEmoticon> vEmoticon, ArrayList<UnavailEmoticon> vUnavailEmoticon, int iIsLocked, String sLockedMsg, ArrayList<String> vUnDisplayableId) {
        this.sPackageId = sPackageId;
        this.sName = sName;
        this.iType = iType;
        this.sCoverUrl = sCoverUrl;
        this.vEmoticon = vEmoticon;
        this.vUnavailEmoticon = vUnavailEmoticon;
        this.iIsLocked = iIsLocked;
        this.sLockedMsg = sLockedMsg;
        this.vUnDisplayableId = vUnDisplayableId;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ExpressionEmoticonPackage";
    }

    public static final Parcelable.Creator<ExpressionEmoticonPackage> CREATOR = new Parcelable.Creator<ExpressionEmoticonPackage>() {
        // Rebuilds a package from the byte array that writeToParcel stored, by decoding it with
        // readFrom.
        public ExpressionEmoticonPackage createFromParcel(Parcel parcel) {
            ExpressionEmoticonPackage emoticonPackage = new ExpressionEmoticonPackage();
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            emoticonPackage.readFrom(stream);
            return emoticonPackage;
        }

        public ExpressionEmoticonPackage[] newArray(int size) {
            return new ExpressionEmoticonPackage[size];
      }
   };

   /**
    * Lazily filled by readFrom and shared across all instances; these lists serve only as
    * element-type templates.
    */
   static ArrayList<ExpressionEmoticon> cache_vEmoticon;
   static ArrayList<UnavailEmoticon> cache_vUnavailEmoticon;
   static ArrayList<String> cache_vUnDisplayableId;
}
