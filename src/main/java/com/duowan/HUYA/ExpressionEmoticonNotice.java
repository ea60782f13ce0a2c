/*
 * Carries a long id, one decoration response and a list of emoticon messages, encoded in JCE tags
 * 0 to 2. To decode the nested types, readFrom passes static prototype objects: cache_tDecoration,
 * and a one-element list holding an ExpressionEmoticonMsg. These prototypes are built on first use
 * and then shared by every instance. Parcel support stores the same JCE bytes, so writeTo and
 * readFrom define both the wire form and the parcel form.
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

public class ExpressionEmoticonNotice extends JceStruct implements Cloneable, Parcelable {
    public long lPid = 0L;
    public DecorationInfoRsp tDecoration = null;
    /**
     * Null by default; writeTo omits tag 2 while it stays null.
     */
    public ArrayList<ExpressionEmoticonMsg> vEmoticon = null;

    public String className() {
        return "HUYA.ExpressionEmoticonNotice";
    }

    /**
     * super.clone copies references only, so the clone and the original share the same
     * DecorationInfoRsp and list, and a change made through one is seen through the other.
     */
    public Object clone() {
        try {
            return (ExpressionEmoticonNotice) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void readFrom(JceInputStream jce) {
        this.lPid = jce.read(this.lPid, 0, false);
        // Created once and reused; it only tells the stream which struct type to decode at tag 1.
        if (cache_tDecoration == null)
            cache_tDecoration = new DecorationInfoRsp();
        this.tDecoration = ((DecorationInfoRsp) jce.read(cache_tDecoration, 1, false));
        // The prototype list needs one ExpressionEmoticonMsg element so the reader knows what type
        // each decoded element must be.
        if (cache_vEmoticon == null) {
            cache_vEmoticon = new ArrayList();
            ExpressionEmoticonMsg msg = new ExpressionEmoticonMsg();
            cache_vEmoticon.add(msg);
        }
        this.vEmoticon = ((ArrayList) jce.read(cache_vEmoticon, 2, false));
    }

    public void writeTo(JceOutputStream jce) {
        // lPid is written even when it is 0, while the two reference fields are written only when
        // non-null.
        jce.write(this.lPid, 0);
        if (this.tDecoration != null) {
            jce.write(this.tDecoration, 1);
        }
        if (this.vEmoticon != null) {
            jce.write(this.vEmoticon, 2);
        }
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        jd.display(this.lPid, "lPid");
        jd.display(this.tDecoration, "tDecoration");
        jd.display(this.vEmoticon, "vEmoticon");
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if ((obj == null) || (getClass() != obj.getClass()))
            return false;
        ExpressionEmoticonNotice other = (ExpressionEmoticonNotice) obj;
        return (JceUtil.equals(this.lPid, other.lPid)) && (JceUtil.equals(this.tDecoration, other.tDecoration)) && (JceUtil.equals(this.vEmoticon, other.vEmoticon));
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.tDecoration), JceUtil.hashCode(this.vEmoticon)});
    }

    public ExpressionEmoticonNotice() {
    }

    public ExpressionEmoticonNotice(long lPid, DecorationInfoRsp tDecoration, ArrayList<ExpressionEmoticonMsg> vEmoticon) {
        this.lPid = lPid;
        this.tDecoration = tDecoration;
        this.vEmoticon = vEmoticon;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ExpressionEmoticonNotice";
    }

    public static final Parcelable.Creator<ExpressionEmoticonNotice> CREATOR = new Parcelable.Creator<ExpressionEmoticonNotice>() {
        // Decodes the byte array written by writeToParcel; readFrom sets up the static prototypes
        // if this is the first decode.
        public ExpressionEmoticonNotice createFromParcel(Parcel parcel) {
            ExpressionEmoticonNotice notice = new ExpressionEmoticonNotice();
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            notice.readFrom(stream);
            return notice;
        }

        public ExpressionEmoticonNotice[] newArray(int size) {
            return new ExpressionEmoticonNotice[size];
      }
   };

   /**
    * Static type templates created lazily by readFrom and shared by all instances; they hold no
    * per-message data.
    */
   static DecorationInfoRsp cache_tDecoration;
   static ArrayList<ExpressionEmoticonMsg> cache_vEmoticon;
}
