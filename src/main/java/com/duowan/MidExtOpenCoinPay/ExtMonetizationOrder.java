/*
 * Holds one order record and converts it to and from the JCE tagged binary form. The record has
 * identifiers, a quantity, money amounts kept as strings, product details, create/pay/delivery
 * statuses and times, and failure messages. writeTo and readFrom must agree on the tag of each
 * field: tags 0 to 2 and 4 to 24 are used and tag 3 by neither. The Android Parcelable methods
 * reuse that encoding, with writeToParcel storing the JCE bytes as one byte array and CREATOR
 * decoding them through readFrom. Any change to the tag layout therefore changes the parcel format
 * as well.
 */
package com.duowan.MidExtOpenCoinPay;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * All 24 fields are public and mutable. The same 24 fields appear in the constructor, writeTo,
 * readFrom, display, equals and hashCode, so a new field has to be added to each of them.
 */
public class ExtMonetizationOrder extends JceStruct implements Cloneable, Parcelable
{
    /**
    * 开发者自己的订单号
    */
    public String outerPurchaseOrderId = "";

    /**
    * 订单id
    */
    public String purchaseOrderId = "";

    /**
    * 支付id
    */
    public String purchaseOrderPayId = "";

    /**
    * 数量
    */
    public int quantity = 0;

    /**
    * 额外信息
    */
    public String extendInfo = "";

    /**
    * 货币类型
    */
    public String feeType = "";

    /**
    * 金额
    */
    public String feeAmount = "";

    /**
    * 价格
    */
    public String price = "";

    /**
    * 订单描述
    */
    public String orderDecs = "";

    /**
    * 订单类型
    */
    public String orderType = "";

    /**
    * 产品类型
    */
    public String productType = "";

    /**
    * 商品id
    */
    public String productId = "";

    /**
    * 商品名字
    */
    public String productName = "";

    /**
    * 商品描述
    */
    public String productDetail = "";

    /**
    * 商品logo
    */
    public String productLogo = "";

    /**
    * 订单创建时间
    */
    public int createTime = 0;

    /**
    * 支付结果
    */
    public int payStatus = 0;

    /**
    * 支付完成时间
    */
    public int payTime = 0;

    /**
    * 发货结果
    */
    public int sendStatus = 0;

    /**
    * 发货完成时间
    */
    public int sendTime = 0;

    /**
    * 发货订单号
    */
    public String sendOrderId = "";

    /**
    * 创建订单的随机数
    */
    public String createOrderNonce = "";

    /**
    * 支付失败的信息
    */
    public String payFailMsg = "";

    /**
    * 发货失败信息
    */
    public String sendFailMsg = "";

    /**
     * Leaves every field at its declared default, "" for strings and 0 for ints. CREATOR builds an
     * empty instance with this constructor and then fills it through readFrom.
     */
    public ExtMonetizationOrder()
    {
    }

    /**
     * Assigns all 24 fields in declaration order with no checks. A null string argument is stored
     * as given, and writeTo then leaves that field's tag out.
     */
    public ExtMonetizationOrder(String outerPurchaseOrderId, String purchaseOrderId, String purchaseOrderPayId, int quantity, String extendInfo, String feeType, String feeAmount, String price, String orderDecs, String orderType, String productType, String productId, String productName, String productDetail, String productLogo, int createTime, int payStatus, int payTime, int sendStatus, int sendTime, String sendOrderId, String createOrderNonce, String payFailMsg, String sendFailMsg)
    {
        this.outerPurchaseOrderId = outerPurchaseOrderId;
        this.purchaseOrderId = purchaseOrderId;
        this.purchaseOrderPayId = purchaseOrderPayId;
        this.quantity = quantity;
        this.extendInfo = extendInfo;
        this.feeType = feeType;
        this.feeAmount = feeAmount;
        this.price = price;
        this.orderDecs = orderDecs;
        this.orderType = orderType;
        this.productType = productType;
        this.productId = productId;
        this.productName = productName;
        this.productDetail = productDetail;
        this.productLogo = productLogo;
        this.createTime = createTime;
        this.payStatus = payStatus;
        this.payTime = payTime;
        this.sendStatus = sendStatus;
        this.sendTime = sendTime;
        this.sendOrderId = sendOrderId;
        this.createOrderNonce = createOrderNonce;
        this.payFailMsg = payFailMsg;
        this.sendFailMsg = sendFailMsg;
    }

    /**
     * Short name without the package prefix, paired with fullClassName below. Both are fixed
     * literals, so moving or renaming the class leaves them unchanged.
     */
    public String className()
    {
        return "MidExtOpenCoinPay.ExtMonetizationOrder";
    }

    public String fullClassName()
    {
        return "com.duowan.MidExtOpenCoinPay.ExtMonetizationOrder";
    }

    /**
     * Writes each field under its numeric tag. A string field is written only when it is non-null,
     * so a null string is absent from the output. The six int fields are written every time, even
     * when they are 0.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.outerPurchaseOrderId)
        {
            _os.write(this.outerPurchaseOrderId, 0);
        }
        if (null != this.purchaseOrderId)
        {
            _os.write(this.purchaseOrderId, 1);
        }
        if (null != this.purchaseOrderPayId)
        {
            _os.write(this.purchaseOrderPayId, 2);
        }
        // quantity goes to tag 4, directly after tag 2. readFrom also reads it from tag 4, so the
        // two places must change together.
        _os.write(this.quantity, 4);
        if (null != this.extendInfo)
        {
            _os.write(this.extendInfo, 5);
        }
        if (null != this.feeType)
        {
            _os.write(this.feeType, 6);
        }
        if (null != this.feeAmount)
        {
            _os.write(this.feeAmount, 7);
        }
        if (null != this.price)
        {
            _os.write(this.price, 8);
        }
        if (null != this.orderDecs)
        {
            _os.write(this.orderDecs, 9);
        }
        if (null != this.orderType)
        {
            _os.write(this.orderType, 10);
        }
        if (null != this.productType)
        {
            _os.write(this.productType, 11);
        }
        if (null != this.productId)
        {
            _os.write(this.productId, 12);
        }
        if (null != this.productName)
        {
            _os.write(this.productName, 13);
        }
        if (null != this.productDetail)
        {
            _os.write(this.productDetail, 14);
        }
        if (null != this.productLogo)
        {
            _os.write(this.productLogo, 15);
        }
        // createTime, payStatus, payTime, sendStatus and sendTime take consecutive tags 16 to 20,
        // matching the reads in readFrom.
        _os.write(this.createTime, 16);
        _os.write(this.payStatus, 17);
        _os.write(this.payTime, 18);
        _os.write(this.sendStatus, 19);
        _os.write(this.sendTime, 20);
        if (null != this.sendOrderId)
        {
            _os.write(this.sendOrderId, 21);
        }
        if (null != this.createOrderNonce)
        {
            _os.write(this.createOrderNonce, 22);
        }
        if (null != this.payFailMsg)
        {
            _os.write(this.payFailMsg, 23);
        }
        if (null != this.sendFailMsg)
        {
            _os.write(this.sendFailMsg, 24);
        }
    }

    /**
     * Appends every field with its name through JceDisplayer at the given indent level, in the
     * same order as writeTo. It has no effect on the encoded bytes.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.outerPurchaseOrderId, "outerPurchaseOrderId");
        _ds.display(this.purchaseOrderId, "purchaseOrderId");
        _ds.display(this.purchaseOrderPayId, "purchaseOrderPayId");
        _ds.display(this.quantity, "quantity");
        _ds.display(this.extendInfo, "extendInfo");
        _ds.display(this.feeType, "feeType");
        _ds.display(this.feeAmount, "feeAmount");
        _ds.display(this.price, "price");
        _ds.display(this.orderDecs, "orderDecs");
        _ds.display(this.orderType, "orderType");
        _ds.display(this.productType, "productType");
        _ds.display(this.productId, "productId");
        _ds.display(this.productName, "productName");
        _ds.display(this.productDetail, "productDetail");
        _ds.display(this.productLogo, "productLogo");
        _ds.display(this.createTime, "createTime");
        _ds.display(this.payStatus, "payStatus");
        _ds.display(this.payTime, "payTime");
        _ds.display(this.sendStatus, "sendStatus");
        _ds.display(this.sendTime, "sendTime");
        _ds.display(this.sendOrderId, "sendOrderId");
        _ds.display(this.createOrderNonce, "createOrderNonce");
        _ds.display(this.payFailMsg, "payFailMsg");
        _ds.display(this.sendFailMsg, "sendFailMsg");
    }

    /**
     * Matches only another object of exactly this class; getClass is used, so a subclass instance
     * never matches. All 24 fields must then compare equal through JceUtil.equals, and the &&
     * chain stops at the first field that differs.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        if (getClass() != o.getClass())
            return false;
        ExtMonetizationOrder t
            = (ExtMonetizationOrder)o;
        return (JceUtil.equals(this.outerPurchaseOrderId, t.outerPurchaseOrderId)) 
            && (JceUtil.equals(this.purchaseOrderId, t.purchaseOrderId)) 
            && (JceUtil.equals(this.purchaseOrderPayId, t.purchaseOrderPayId)) 
            && (JceUtil.equals(this.quantity, t.quantity)) 
            && (JceUtil.equals(this.extendInfo, t.extendInfo)) 
            && (JceUtil.equals(this.feeType, t.feeType)) 
            && (JceUtil.equals(this.feeAmount, t.feeAmount)) 
            && (JceUtil.equals(this.price, t.price)) 
            && (JceUtil.equals(this.orderDecs, t.orderDecs)) 
            && (JceUtil.equals(this.orderType, t.orderType)) 
            && (JceUtil.equals(this.productType, t.productType)) 
            && (JceUtil.equals(this.productId, t.productId)) 
            && (JceUtil.equals(this.productName, t.productName)) 
            && (JceUtil.equals(this.productDetail, t.productDetail)) 
            && (JceUtil.equals(this.productLogo, t.productLogo)) 
            && (JceUtil.equals(this.createTime, t.createTime)) 
            && (JceUtil.equals(this.payStatus, t.payStatus)) 
            && (JceUtil.equals(this.payTime, t.payTime)) 
            && (JceUtil.equals(this.sendStatus, t.sendStatus)) 
            && (JceUtil.equals(this.sendTime, t.sendTime)) 
            && (JceUtil.equals(this.sendOrderId, t.sendOrderId)) 
            && (JceUtil.equals(this.createOrderNonce, t.createOrderNonce)) 
            && (JceUtil.equals(this.payFailMsg, t.payFailMsg)) 
            && (JceUtil.equals(this.sendFailMsg, t.sendFailMsg));
    }

    public int hashCode()
    {
        // Collects one hash per field, covering the same fields as equals, so equal orders get
        // equal hashes. Arrays.hashCode folds them as 31 * result + h starting from 1. For
        // example, two hashes 5 and 7 give (31 + 5) * 31 + 7 = 1123.
        int[] i = {JceUtil.hashCode(this.outerPurchaseOrderId), JceUtil.hashCode(this.purchaseOrderId), JceUtil.hashCode(this.purchaseOrderPayId), JceUtil.hashCode(this.quantity), JceUtil.hashCode(this.extendInfo), JceUtil.hashCode(this.feeType), JceUtil.hashCode(this.feeAmount), JceUtil.hashCode(this.price), JceUtil.hashCode(this.orderDecs), JceUtil.hashCode(this.orderType), JceUtil.hashCode(this.productType), JceUtil.hashCode(this.productId), JceUtil.hashCode(this.productName), JceUtil.hashCode(this.productDetail), JceUtil.hashCode(this.productLogo), JceUtil.hashCode(this.createTime), JceUtil.hashCode(this.payStatus), JceUtil.hashCode(this.payTime), JceUtil.hashCode(this.sendStatus), JceUtil.hashCode(this.sendTime), JceUtil.hashCode(this.sendOrderId), JceUtil.hashCode(this.createOrderNonce), JceUtil.hashCode(this.payFailMsg), JceUtil.hashCode(this.sendFailMsg)};
        return Arrays.hashCode(i);
    }

    /**
     * Shallow copy through Object.clone. The fields are ints and immutable Strings, so the copy
     * shares nothing that can change. The empty catch makes the method return null if the
     * exception is ever thrown.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    /**
     * Reads the fields back from the same tags writeTo used, with no field required, so a missing
     * tag does not throw. Each int read passes the field's current value as the fallback for an
     * absent tag. readString takes no fallback, so its result replaces the string field in every
     * case.
     */
    public void readFrom(JceInputStream _is)
    {
        this.outerPurchaseOrderId = _is.readString(0, false);
        this.purchaseOrderId = _is.readString(1, false);
        this.purchaseOrderPayId = _is.readString(2, false);
        this.quantity = _is.read(this.quantity, 4, false);
        this.extendInfo = _is.readString(5, false);
        this.feeType = _is.readString(6, false);
        this.feeAmount = _is.readString(7, false);
        this.price = _is.readString(8, false);
        this.orderDecs = _is.readString(9, false);
        this.orderType = _is.readString(10, false);
        this.productType = _is.readString(11, false);
        this.productId = _is.readString(12, false);
        this.productName = _is.readString(13, false);
        this.productDetail = _is.readString(14, false);
        this.productLogo = _is.readString(15, false);
        this.createTime = _is.read(this.createTime, 16, false);
        this.payStatus = _is.read(this.payStatus, 17, false);
        this.payTime = _is.read(this.payTime, 18, false);
        this.sendStatus = _is.read(this.sendStatus, 19, false);
        this.sendTime = _is.read(this.sendTime, 20, false);
        this.sendOrderId = _is.readString(21, false);
        this.createOrderNonce = _is.readString(22, false);
        this.payFailMsg = _is.readString(23, false);
        this.sendFailMsg = _is.readString(24, false);
    }

    /**
     * 0 tells Android that the parcel carries no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes the order through writeTo into a fresh JCE stream, then writes the bytes as one byte
     * array. The flags argument is not used.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream tos = new JceOutputStream();
        writeTo(tos);
        parcel.writeByteArray(tos.toByteArray());
    }

    /**
     * Android finds this static field by name to rebuild an order from a parcel. It must read
     * exactly the byte array that writeToParcel wrote.
     */
    public static final Parcelable.Creator<ExtMonetizationOrder> CREATOR = new Parcelable.Creator<ExtMonetizationOrder>()
    {
        public ExtMonetizationOrder createFromParcel(Parcel parcel)
        {
            // createByteArray returns the array written by writeToParcel. warp hands those bytes
            // to the stream, and readFrom decodes them into a default-constructed order.
            byte[] data = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            ExtMonetizationOrder tObj = new ExtMonetizationOrder();
            tObj.readFrom(is);
            return tObj;
        }

        // Returns an array of the requested size with every element null, as Parcelable.Creator
        // expects.
        public ExtMonetizationOrder[] newArray(int size)
        {
            return new ExtMonetizationOrder[size];
        }
    };
}
