/*
 * A response that readFrom decodes from tags 0 to 8 in field order; callers read it through
 * getters only, since there are no setters. writeTo and display use the same tags and order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The answer to sending an item: the pay result code, what was sent to whom, and the pay confirm url, item info and content.
 */
public class SendCardPackageItemRsp extends JceStruct implements Cloneable {

    /**
     * Tag 0. The int and long fields start at 0 and the strings at empty text, so a fresh object
     * holds those values before readFrom.
     */
    public int iPayRespCode = 0;
    public int iItemType = 0;
    public int iItemCount = 0;
    public int iItemGroup = 0;
    public int iItemCountByGroup = 0;
    public long lPresenterUid = 0;
    /**
     * Tags 6 to 8 are the only reference fields, and writeTo leaves each one out when it is null.
     */
    public String strPayConfirmUrl = "";
    public String strPayItemInfo = "";
    public String strSendContent = "";

    public SendCardPackageItemRsp() {
    }

    public String className() {
        return "HUYA.SendCardPackageItemRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SendCardPackageItemRsp";
    }

    public int getIPayRespCode() {
        return iPayRespCode;
    }

    public int getIItemType() {
        return iItemType;
    }

    public int getIItemCount() {
        return iItemCount;
    }

    public int getIItemGroup() {
        return iItemGroup;
    }

    public int getIItemCountByGroup() {
        return iItemCountByGroup;
    }

    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public String getStrPayConfirmUrl() {
        return strPayConfirmUrl;
    }

    public String getStrPayItemInfo() {
        return strPayItemInfo;
    }

    public String getStrSendContent() {
        return strSendContent;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Numbers always go out, zero included, so tags 0 to 5 are present in every encoding.
        os.write(this.iPayRespCode, 0);
        os.write(this.iItemType, 1);
        os.write(this.iItemCount, 2);
        os.write(this.iItemGroup, 3);
        os.write(this.iItemCountByGroup, 4);
        os.write(this.lPresenterUid, 5);
        if (this.strPayConfirmUrl != null) {
            os.write(this.strPayConfirmUrl, 6);
        }
        if (this.strPayItemInfo != null) {
            os.write(this.strPayItemInfo, 7);
        }
        if (this.strSendContent != null) {
            os.write(this.strSendContent, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Fields are read in ascending tag order, matching writeTo. Each read passes the field's
        // current value as the default for a missing tag.
        this.iPayRespCode = is.read(this.iPayRespCode, 0, false);
        this.iItemType = is.read(this.iItemType, 1, false);
        this.iItemCount = is.read(this.iItemCount, 2, false);
        this.iItemGroup = is.read(this.iItemGroup, 3, false);
        this.iItemCountByGroup = is.read(this.iItemCountByGroup, 4, false);
        this.lPresenterUid = is.read(this.lPresenterUid, 5, false);
        // Strings use the same read-with-default form as the numbers here, not readString, so a
        // missing string tag keeps what the field held before.
        this.strPayConfirmUrl = is.read(this.strPayConfirmUrl, 6, false);
        this.strPayItemInfo = is.read(this.strPayItemInfo, 7, false);
        this.strSendContent = is.read(this.strSendContent, 8, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // The output lists the nine fields in tag order under their field names.
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iPayRespCode, "iPayRespCode");
        displayer.display(this.iItemType, "iItemType");
        displayer.display(this.iItemCount, "iItemCount");
        displayer.display(this.iItemGroup, "iItemGroup");
        displayer.display(this.iItemCountByGroup, "iItemCountByGroup");
        displayer.display(this.lPresenterUid, "lPresenterUid");
        displayer.display(this.strPayConfirmUrl, "strPayConfirmUrl");
        displayer.display(this.strPayItemInfo, "strPayItemInfo");
        displayer.display(this.strSendContent, "strSendContent");
    }
}
