/*
 * Holds a summary response and encodes it in JCE tagged form with tags 0 through 5. In tag order
 * it carries a status code, a message, an update message, one order item, a list of goods items
 * and a list of user items. Decoding uses static prototypes, created on first read and shared by
 * all instances, which give the stream the type of the nested struct and of each list's elements.
 * Writing skips any null string, struct or list, so a freshly constructed response carries only
 * tags 0, 1 and 2. Parceling stores the bytes from writeTo and rebuilds the object through
 * readFrom.
 */
package com.duowan.ShopPresenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class PresenterDataSummaryRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * These are type prototypes for readFrom; each list prototype holds a single element whose
     * class marks the list's element type.
     */
    static SummaryDataOrderItem cache_orderItem;
    static ArrayList<SummaryDataGoodsItem> cache_goodsItems;
    static ArrayList<SummaryDataUserItem> cache_userItems;
    public int code;
    public String message;
    public String updateMsg;
    public SummaryDataOrderItem orderItem;
    public ArrayList<SummaryDataGoodsItem> goodsItems;
    public ArrayList<SummaryDataUserItem> userItems;

    /**
     * Strings default to empty and the struct and both lists default to null, which decides which
     * tags writeTo emits.
     */
    public PresenterDataSummaryRsp() {
        this.code = 0;
        this.message = "";
        this.updateMsg = "";
        this.orderItem = null;
        this.goodsItems = null;
        this.userItems = null;
    }

    public PresenterDataSummaryRsp(int code, String message, String updateMsg, SummaryDataOrderItem orderItem, ArrayList<SummaryDataGoodsItem> goodsItems, ArrayList<SummaryDataUserItem> userItems) {
        this.code = code;
        this.message = message;
        this.updateMsg = updateMsg;
        this.orderItem = orderItem;
        this.goodsItems = goodsItems;
        this.userItems = userItems;
    }

    public String className() {
        return "ShopPresenter.PresenterDataSummaryRsp";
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
        this.code = jceInputStream.read(this.code, 0, false);
        this.message = jceInputStream.readString(1, false);
        this.updateMsg = jceInputStream.readString(2, false);
        // The prototype is created before the read because the stream needs a typed object to
        // decode tag 3 into.
        if (cache_orderItem == null) {
            cache_orderItem = new SummaryDataOrderItem();
        }
        this.orderItem = (SummaryDataOrderItem) jceInputStream.read(cache_orderItem, 3, false);
        // The single sample element gives the stream the element type for the list at tag 4.
        if (cache_goodsItems == null) {
            cache_goodsItems = new ArrayList<>();
            cache_goodsItems.add(new SummaryDataGoodsItem());
        }
        // The cast is unchecked, and the element type follows the prototype element.
        this.goodsItems = (ArrayList) jceInputStream.read(cache_goodsItems, 4, false);
        // User items at tag 5 use the same prototype approach.
        if (cache_userItems == null) {
            cache_userItems = new ArrayList<>();
            cache_userItems.add(new SummaryDataUserItem());
        }
        this.userItems = (ArrayList) jceInputStream.read(cache_userItems, 5, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // code is a primitive and is always written; each of the other five fields is written only
        // when non-null.
        jceOutputStream.write(this.code, 0);
        String message = this.message;
        if (message != null) {
            jceOutputStream.write(message, 1);
        }
        String updateMsg = this.updateMsg;
        if (updateMsg != null) {
            jceOutputStream.write(updateMsg, 2);
        }
        SummaryDataOrderItem summaryDataOrderItem = this.orderItem;
        if (summaryDataOrderItem != null) {
            jceOutputStream.write(summaryDataOrderItem, 3);
        }
        ArrayList<SummaryDataGoodsItem> goodsItems = this.goodsItems;
        // An empty, non-null list is still written at tag 4; only a null list is skipped.
        if (goodsItems != null) {
            jceOutputStream.write(goodsItems, 4);
        }
        ArrayList<SummaryDataUserItem> userItems = this.userItems;
        if (userItems != null) {
            jceOutputStream.write(userItems, 5);
        }
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.code, "code");
        jceDisplayer.display(this.message, "message");
        jceDisplayer.display(this.updateMsg, "updateMsg");
        jceDisplayer.display(this.orderItem, "orderItem");
        jceDisplayer.display(this.goodsItems, "goodsItems");
        jceDisplayer.display(this.userItems, "userItems");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PresenterDataSummaryRsp PresenterDataSummaryRsp = (PresenterDataSummaryRsp) obj;
        return JceUtil.equals(this.code, PresenterDataSummaryRsp.code) && JceUtil.equals(this.message, PresenterDataSummaryRsp.message) && JceUtil.equals(this.updateMsg, PresenterDataSummaryRsp.updateMsg) && JceUtil.equals(this.orderItem, PresenterDataSummaryRsp.orderItem) && JceUtil.equals(this.goodsItems, PresenterDataSummaryRsp.goodsItems) && JceUtil.equals(this.userItems, PresenterDataSummaryRsp.userItems);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the six field hashes in the order that equals compares them; with all of them 0
        // the result is 31^6 = 887503681, which still fits in an int.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.code), JceUtil.hashCode(this.message), JceUtil.hashCode(this.updateMsg), JceUtil.hashCode(this.orderItem), JceUtil.hashCode(this.goodsItems), JceUtil.hashCode(this.userItems)});
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The nested struct and both lists are carried inside the single JCE byte array, not as
     * separate parcel entries.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _out = new JceOutputStream();
        this.writeTo(_out);
        out.writeByteArray(_out.toByteArray());
    }

    public static final Parcelable.Creator<PresenterDataSummaryRsp> CREATOR = new Parcelable.Creator<PresenterDataSummaryRsp>() {
        // Reads the array back in the form writeToParcel wrote it; decoding goes through readFrom
        // and therefore through the shared prototypes.
        public PresenterDataSummaryRsp createFromParcel(Parcel in) {
            byte _t[] = in.createByteArray();
            JceInputStream _in = new JceInputStream();
            _in.warp(_t);
            PresenterDataSummaryRsp _o = new PresenterDataSummaryRsp();
            _o.readFrom(_in);
            return _o;
        }

        public PresenterDataSummaryRsp[] newArray(int size) {
            return new PresenterDataSummaryRsp[size];
        }
    };
}
