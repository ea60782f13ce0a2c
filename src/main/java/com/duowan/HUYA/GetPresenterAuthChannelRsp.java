/*
 * Response struct holding a list of AuthChannelInfo at tag 0. It is written only when non-null and
 * decoded through a static one-element template, and getVAuthChannelInfo returns the decoded list.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The sub channels the presenter is authorised for.
 */
public class GetPresenterAuthChannelRsp extends JceStruct implements Cloneable {

    static ArrayList<AuthChannelInfo> cache_vAuthChannelInfo;

    public ArrayList<AuthChannelInfo> vAuthChannelInfo = null;

    public GetPresenterAuthChannelRsp() {
    }

    public String className() {
        return "HUYA.GetPresenterAuthChannelRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterAuthChannelRsp";
    }

    /**
     * Returns the field itself, not a copy, so changes made through the returned list alter this
     * response.
     */
    public ArrayList<AuthChannelInfo> getVAuthChannelInfo() {
        return vAuthChannelInfo;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.vAuthChannelInfo != null) {
            os.write(this.vAuthChannelInfo, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        // Created on the first readFrom and shared by all instances. Its single AuthChannelInfo
        // element tells the reader what each list item is.
        if (cache_vAuthChannelInfo == null) {
            cache_vAuthChannelInfo = new ArrayList<AuthChannelInfo>();
            cache_vAuthChannelInfo.add(new AuthChannelInfo());
        }
        this.vAuthChannelInfo = (ArrayList<AuthChannelInfo>) is.read(cache_vAuthChannelInfo, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.vAuthChannelInfo, "vAuthChannelInfo");
    }
}
