/*
 * Carries the reply with the task completion toast: a return code, the toast text, a list of prize
 * items and an int under tag 3. writeTo always emits the two ints and emits the text and list only
 * when non-null; readFrom reads tags 0 to 3 back in order, all as optional. A static template list
 * tells the reader the element type of the prize list. Parcel support stores the same JCE bytes as
 * one byte array and decodes them with readFrom.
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

/**
 * Tag numbers 0 to 3 match the field order below and must stay the same in writeTo and readFrom.
 */
public class GetPresenterTaskToastRsp extends JceStruct implements Cloneable, Parcelable
{
    // 返回码
    public int iReturnCode = 0;

    //每条toast需要提示的文字
    public String sToast = "";

    /**
     * Written under tag 2 only when non-null; null by default, so a new object encodes no prize
     * list.
     */
    public ArrayList<PresenterPrizeItem> vItem = null;

    /**
     * Primitive, so it is always written under tag 3, even when 0.
     */
    public int iTask = 0;

    public GetPresenterTaskToastRsp()
    {
    }

    /**
     * Stores vItem by reference without copying the list.
     */
    public GetPresenterTaskToastRsp(int iReturnCode, String sToast, ArrayList<PresenterPrizeItem> vItem, int iTask)
    {
        this.iReturnCode = iReturnCode;
        this.sToast = sToast;
        this.vItem = vItem;
        this.iTask = iTask;
    }

    public String className()
    {
        return "HUYA.GetPresenterTaskToastRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GetPresenterTaskToastRsp";
    }

    // display格式化输出目录，便于调试
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iReturnCode, "iReturnCode");
        _ds.display(sToast, "sToast");
        _ds.display(vItem, "vItem");
        _ds.display(iTask, "iTask");
    }

    // Object对象对其中所有的成员进行比较
    public boolean equals(Object _o)
    {
        if (this == _o)
        {
            return true;
        }
        if (_o == null || getClass() != _o.getClass())
        {
            return false;
        }
        GetPresenterTaskToastRsp t = (GetPresenterTaskToastRsp) _o;
        return (JceUtil.equals(iReturnCode, t.iReturnCode))
                && (JceUtil.equals(sToast, t.sToast))
                && (JceUtil.equals(vItem, t.vItem))
                && (JceUtil.equals(iTask, t.iTask));
    }

    public int hashCode()
    {
        // For field hashes h0..h3 the result is (((31+h0)*31+h1)*31+h2)*31+h3, covering the same
        // fields equals checks.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iReturnCode), JceUtil.hashCode(sToast),
                JceUtil.hashCode(vItem), JceUtil.hashCode(iTask)});
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        // Null only when super.clone throws, since the exception is discarded.
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(iReturnCode, 0);
        // A null sToast or vItem leaves its tag out entirely; readFrom tolerates this because all
        // its reads are optional.
        if (null != sToast)
        {
            _os.write(sToast, 1);
        }
        if (null != vItem)
        {
            _os.write(vItem, 2);
        }
        _os.write(iTask, 3);
    }

    /**
     * Template list shared by every instance and filled once with one placeholder element.
     */
    static ArrayList<PresenterPrizeItem> cache_vItem;

    // 用read方法对成员依次赋值
    public void readFrom(JceInputStream _is)
    {
        iReturnCode = _is.read(iReturnCode, 0, false);
        sToast = _is.readString(1, false);
        // The placeholder PresenterPrizeItem gives the reader an element to take the element type
        // from, which erasure hides from the list itself.
        if (null == cache_vItem) {
            cache_vItem = new ArrayList<PresenterPrizeItem>();
            PresenterPrizeItem item = new PresenterPrizeItem();
            cache_vItem.add(item);
        }
        // The raw ArrayList cast is unchecked; the element type comes from the template list
        // above.
        vItem = (ArrayList) _is.read(cache_vItem, 2, false);
        // The current iTask is the default, so a missing tag 3 leaves it unchanged (0 on a new
        // object).
        iTask = _is.read(iTask, 3, false);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream _jos = new JceOutputStream();

        writeTo(_jos);
        byte[] _ret = _jos.toByteArray();

        // The parcel holds only this byte array, which createFromParcel reads back with
        // createByteArray.
        parcel.writeByteArray(_ret);
    }

    public static final Creator<GetPresenterTaskToastRsp> CREATOR = new Creator<GetPresenterTaskToastRsp>()
    {
        public GetPresenterTaskToastRsp createFromParcel(Parcel source)
        {
            GetPresenterTaskToastRsp _jt = null;

            byte[] b = source.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(b);
            _jt = new GetPresenterTaskToastRsp();
            _jt.readFrom(_jis);
            return _jt;
        }

        public GetPresenterTaskToastRsp[] newArray(int size)
        {
            return new GetPresenterTaskToastRsp[size];
        }
    };

}
