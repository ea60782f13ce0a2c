/*
 * Carries a flash tip made of an integer type code, a content string and a list of string
 * parameters, encoded as JCE tags 0, 1 and 2. writeTo and readFrom must use the same tag numbers,
 * and display follows the same order. readFrom relies on a static prototype list to tell the
 * stream what element type tag 2 holds. The type code is a plain int, and this class does not
 * check it against the named codes in UserTipsType.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * kk头部的闪现提示信息
 */

public final class UserTips extends JceStruct implements Cloneable {


    /**
     * 获取类名
     */
    public String className() {
        return "HUYA.UserTips";
    }

    /**
     * 获取类名
     */

    public String fullClassName() {
        return "com.duowan.HUYA.UserTips";
    }

    /**
     * Replays the field initializers through the setters, so a new tip has type 0, empty content
     * and a null parameter list.
     */
    public UserTips() {

        setITipsType(this.iTipsType);

        setSTipsContent(this.sTipsContent);

        setVTipsParam(this.vTipsParam);

    }

    public UserTips(int iTipsType, String sTipsContent, ArrayList<String> vTipsParam) {

        setITipsType(iTipsType);

        setSTipsContent(sTipsContent);

        setVTipsParam(vTipsParam);

    }


    /**
     * 参考UserTipsType
     */
    public int iTipsType = 0;


    /**
     * 参考UserTipsType
     */
    public int getITipsType() {
        return this.iTipsType;
    }


    /**
     * 参考UserTipsType
     */
    public void setITipsType(int iTipsType) {
        this.iTipsType = iTipsType;
    }

    /**
     * 闪现内容
     */
    public String sTipsContent = "";


    /**
     * 闪现内容
     */
    public String getSTipsContent() {
        return this.sTipsContent;
    }


    /**
     * 闪现内容
     */
    public void setSTipsContent(String sTipsContent) {
        this.sTipsContent = sTipsContent;
    }

    /**
     * 多语言替换参数
     */
    public ArrayList<String> vTipsParam = null;


    /**
     * 多语言替换参数
     */
    public ArrayList<String> getVTipsParam() {
        return this.vTipsParam;
    }


    /**
     * 多语言替换参数
     */
    public void setVTipsParam(ArrayList<String> vTipsParam) {
        this.vTipsParam = vTipsParam;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserTips t = (UserTips) o;
        return (
                JceUtil.equals(this.iTipsType, t.iTipsType) &&
                        JceUtil.equals(this.sTipsContent, t.sTipsContent) &&
                        JceUtil.equals(this.vTipsParam, t.vTipsParam)
        );
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone is shallow, so the copy and the original share one parameter list, and
            // a change made through either is visible in both.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }


    public void writeTo(JceOutputStream _os) {

        _os.write(this.iTipsType, 0);

        // Null content and a null parameter list are skipped, which leaves their tags absent in
        // the output; the int type is always written.
        if (null != this.sTipsContent) {

            _os.write(this.sTipsContent, 1);

        }

        if (null != this.vTipsParam) {

            _os.write(this.vTipsParam, 2);

        }

    }

    /**
     * Prototype for decoding tag 2, shared by every instance; its single empty-string element
     * tells the stream that each list item is a String.
     */
    static ArrayList<String> cache_vTipsParam;


    public void readFrom(JceInputStream _is) {

        this.setITipsType(_is.read(this.iTipsType, 0, false));

        this.setSTipsContent(_is.readString(1, false));

        // Built lazily on the first readFrom call and then reused by all later calls.
        if (null == cache_vTipsParam) {

            cache_vTipsParam = new ArrayList<String>();

            String new_elem = "";

            cache_vTipsParam.add(new_elem);

        }

        // The cast is unchecked; the element type comes from the prototype handed to the stream.
        this.setVTipsParam((ArrayList<String>) _is.read(cache_vTipsParam, 2, false));

    }

    /**
     * 用于显示对象数据到StringBuilder中，跟toString()的区别在于此方法可实现显示基本对象另外，此方法需等同于writeTo
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.iTipsType, "iTipsType");

        _ds.display(this.sTipsContent, "sTipsContent");

        _ds.display(this.vTipsParam, "vTipsParam");

    }

}
