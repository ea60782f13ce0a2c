/*
 * Holds a summary request made of a user id, a nested ShopAppInfo and an integer time type, and
 * encodes it in JCE tagged form. The two nested structs are decoded with the help of static
 * prototype objects. These are created on first read, shared by every instance, and tell the
 * stream which type sits at tags 0 and 1. Writing skips any nested struct that is null, so a
 * request from the no-argument constructor carries only timeType at tag 2. Parceling stores the
 * bytes from writeTo and rebuilds the object through readFrom.
 */
package com.duowan.ShopPresenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.ShopApp.ShopAppInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PresenterDataSummaryReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * These are type prototypes used by readFrom; they are shared by every instance and created
     * the first time they are needed.
     */
    static UserId cache_userId;
    static ShopAppInfo cache_shopAppInfo;
    public UserId userId;
    public ShopAppInfo shopAppInfo;
    public int timeType;

    public PresenterDataSummaryReq() {
        this.userId = null;
        this.shopAppInfo = null;
        this.timeType = 0;
    }

    public PresenterDataSummaryReq(UserId userId, ShopAppInfo shopAppInfo, int timeType) {
        this.userId = userId;
        this.shopAppInfo = shopAppInfo;
        this.timeType = timeType;
    }

    public String className() {
        return "ShopPresenter.PresenterDataSummaryReq";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return o;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The prototype must exist before the read call, because the stream uses its type to
        // decode the nested struct at this tag.
        if (cache_userId == null) {
            cache_userId = new UserId();
        }
        this.userId = (UserId) jceInputStream.read(cache_userId, 0, false);
        if (cache_shopAppInfo == null) {
            cache_shopAppInfo = new ShopAppInfo();
        }
        this.shopAppInfo = (ShopAppInfo) jceInputStream.read(cache_shopAppInfo, 1, false);
        // timeType passes its current value as the fallback for a missing tag 2.
        this.timeType = jceInputStream.read(this.timeType, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.userId;
        // A null nested struct is omitted instead of being written, so tags 0 and 1 are optional
        // on the wire.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        ShopAppInfo shopAppInfo = this.shopAppInfo;
        if (shopAppInfo != null) {
            jceOutputStream.write(shopAppInfo, 1);
        }
        jceOutputStream.write(this.timeType, 2);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.userId, "userId");
        jceDisplayer.display(this.shopAppInfo, "shopAppInfo");
        jceDisplayer.display(this.timeType, "timeType");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PresenterDataSummaryReq PresenterDataSummaryReq = (PresenterDataSummaryReq) obj;
        // Compares the same three fields that hashCode combines, with the nested structs compared
        // through JceUtil.
        return JceUtil.equals(this.userId, PresenterDataSummaryReq.userId) && JceUtil.equals(this.shopAppInfo, PresenterDataSummaryReq.shopAppInfo) && JceUtil.equals(this.timeType, PresenterDataSummaryReq.timeType);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // With all three field hashes 0, the result goes from 1 to 31, then 961, then 29791.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.userId), JceUtil.hashCode(this.shopAppInfo), JceUtil.hashCode(this.timeType)});
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The parcel holds only the JCE bytes, and the nested UserId and ShopAppInfo travel inside
     * them, not as separate parcel entries.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _out = new JceOutputStream();
        this.writeTo(_out);
        out.writeByteArray(_out.toByteArray());
    }

    public static final Parcelable.Creator<PresenterDataSummaryReq> CREATOR = new Parcelable.Creator<PresenterDataSummaryReq>() {
        public PresenterDataSummaryReq createFromParcel(Parcel in) {
            byte _t[] = in.createByteArray();
            JceInputStream _in = new JceInputStream();
            _in.warp(_t);
            PresenterDataSummaryReq _o = new PresenterDataSummaryReq();
            _o.readFrom(_in);
            return _o;
        }

        public PresenterDataSummaryReq[] newArray(int size) {
            return new PresenterDataSummaryReq[size];
        }
    };
}
