/*
 * Holds a request of three fields: a user id struct at tag 0, a keyword string at tag 1 and a page
 * number int at tag 2. readFrom reads those tags in the order writeTo writes them, and equals and
 * hashCode cover all three fields. Parcel transport reuses the same encoding as one byte array,
 * decoded again by CREATOR.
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

/**
 * 话题搜索请求
 * */
public class GetPostMomentTopicSearchReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static type sample for the tag 0 read, created on the first readFrom and shared by every
     * instance.
     */
    static UserId cache_tId;
    public UserId tId;
    public String sKeyword;
    public int iPage;

    /**
     * A default request omits tId, since it is null, but still writes the empty keyword and page
     * 0.
     */
    public GetPostMomentTopicSearchReq() {
        this.tId = null;
        this.sKeyword = "";
        this.iPage = 0;
    }

    public GetPostMomentTopicSearchReq(UserId tId, String sKeyword, int iPage) {
        this.tId = tId;
        this.sKeyword = sKeyword;
        this.iPage = iPage;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String className() {
        return "HUYA.GetPostMomentTopicSearchReq";
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sKeyword, "sKeyword");
        jceDisplayer.display(this.iPage, "iPage");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPostMomentTopicSearchReq getPostMomentTopicSearchReq = (GetPostMomentTopicSearchReq) obj;
        // All three fields must match for equality, the same three that hashCode combines.
        return JceUtil.equals(this.tId, getPostMomentTopicSearchReq.tId) && JceUtil.equals(this.sKeyword, getPostMomentTopicSearchReq.sKeyword) && JceUtil.equals(this.iPage, getPostMomentTopicSearchReq.iPage);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPostMomentTopicSearchReq";
    }

    @Override
    public int hashCode() {
        // With field hashes a, b and c, Arrays.hashCode gives ((31 + a) * 31 + b) * 31 + c, that
        // is 29791 + 961a + 31b + c.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sKeyword), JceUtil.hashCode(this.iPage)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The cached UserId only tells the stream which type to decode at tag 0; the result is
        // what gets stored in tId.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.sKeyword = jceInputStream.readString(1, false);
        // The current iPage is the default, so a stream without tag 2 leaves the page unchanged.
        this.iPage = jceInputStream.read(this.iPage, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The struct and string are written only when non-null, so a null value reaches the reader
        // as an absent tag.
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String str = this.sKeyword;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
        // iPage is a primitive and is always written, so page 0 still appears under tag 2.
        jceOutputStream.write(this.iPage, 2);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is unused; the parcel holds only the JCE bytes.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetPostMomentTopicSearchReq> CREATOR = new Parcelable.Creator<GetPostMomentTopicSearchReq>() {
        @Override
        public GetPostMomentTopicSearchReq createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // The stream must wrap the bytes before readFrom runs, since readFrom reads from that
            // stream.
            jceInputStream.warp(byteArray);
            GetPostMomentTopicSearchReq getPostMomentTopicSearchReq = new GetPostMomentTopicSearchReq();
            getPostMomentTopicSearchReq.readFrom(jceInputStream);
            return getPostMomentTopicSearchReq;
        }

        @Override
        public GetPostMomentTopicSearchReq[] newArray(int i) {
            return new GetPostMomentTopicSearchReq[i];
        }
    };
}
